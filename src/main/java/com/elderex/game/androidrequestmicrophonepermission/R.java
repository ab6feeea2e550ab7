package com.elderex.game.androidrequestmicrophonepermission;

public final class R {

    private R() { }
}
