/*
 * Stand-in for the touch tile image view library's tile holder (com.alvabex.touchtileimageview,
 * named as the callers name it), outside code: the decoded tiles a page may hand to the next
 * screen; this stand-in decodes the whole image, so it holds none.
 */
package com.alvabex.touchtileimageview;

public class m {
}
