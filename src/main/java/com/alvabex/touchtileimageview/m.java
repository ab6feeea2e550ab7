/*
 * The touch tile image view library's tile holder (com.alvabex.touchtileimageview,
 * named as the callers name it): the decoded tiles a page may hand to the next
 * screen; this view decodes the whole image, so it holds none.
 */
package com.alvabex.touchtileimageview;

/**
 * Has no members, so passing one carries no tiles.
 */
public class m {
}
