package com.lannora.arrival.tiktokapi;

import com.bytedance.ttgame.module.share.TTBdBaseEntryActivity;

/**
 * Adds no members; all entry handling is inherited from TTBdBaseEntryActivity.
 */
public class TikTokEntryActivity extends TTBdBaseEntryActivity {

}
