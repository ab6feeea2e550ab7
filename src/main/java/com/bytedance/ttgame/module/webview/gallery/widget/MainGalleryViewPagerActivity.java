/*
 * Reuses the gallery activity unchanged, under its own class name.
 */
package com.bytedance.ttgame.module.webview.gallery.widget;

public class MainGalleryViewPagerActivity extends GalleryViewPagerActivity {

}
