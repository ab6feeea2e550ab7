package com.ss.ugc.android.tiktok.r21e;

public final class R {

    private R() {

    }

}
