package com.ss.android.account.sec;

import android.content.Context;

/* Stand-in for the passport's security SDK's initializer type (obfuscated name a_2) (outside code, not rebuilt): the SDK starts through it and is told whether it may go on. */
public interface a_2 {

    boolean init(Context context);
}
