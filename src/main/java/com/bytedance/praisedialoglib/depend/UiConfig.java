/*
 * Host-supplied dialog appearance: drawable resources as int IDs, titles and button labels as
 * Strings, colors also as Strings, and text sizes as ints, with three separate middle-image
 * resource getters.
 */
package com.bytedance.praisedialoglib.depend;

public interface UiConfig {
    int getMiddleImageStyle2ResId();
    int getMiddleImageStyle3ResId();
    int getMiddleImageResId();
    String getMainTitleString();
    String getSecondTitleString();
    int getMainBackgroundResId();
    String getPositiveBtnText();
    String getNegativeBtnText();
    int getPositiveBtnResId();
    int getNegativeBtnResId();
    String getMainTitleStrColor();
    String getSecondTitleStrColor();
    String getPositiveBtnTextColor();
    String getNegativeBtnTextColor();
    int getMainTitleStrSize();
    int getSecondTitleStrSize();
    int getPositiveBtnTextSize();
    int getNegativeBtnTextSize();
}
