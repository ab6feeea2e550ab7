/*
 * Empty activity: onCreate only calls the superclass and sets no content or state.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.os.Bundle;

/**
 * 此文件作为占位，勿删
 */
public class ReplayDouYinEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
