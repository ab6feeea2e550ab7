/*
 * Subclasses the imported channel factory, adding only a constructor that passes the Context
 * upward.
 */
package com.bytedance.ug.sdk.share.keep.impl;

import android.content.Context;

import com.bytedance.ug.sdk.share.channel.kakao.impl.KakaoChannelFactory;

public class KakaoShareImpl extends KakaoChannelFactory {

    public KakaoShareImpl(Context context) {
        super(context);
    }

}
