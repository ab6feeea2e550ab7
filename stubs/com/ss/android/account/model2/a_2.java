package com.ss.android.account.model2;

/* Stand-in for the mainland passport's bound platform (com.ss.android.account.model2, obfuscated name a_2) (outside code, not rebuilt): the platform's name and the user's nickname there. */
public class a_2 {
    public String mName;
    public String mNickname;
}
