package com.lannora.arrival.tiktokapi;

/**
 * Adds no members; all entry handling is inherited from the share module's entry page.
 */
public class TikTokEntryActivity extends com.bytedance.ttgame.module.share.TikTokEntryActivity {

}
