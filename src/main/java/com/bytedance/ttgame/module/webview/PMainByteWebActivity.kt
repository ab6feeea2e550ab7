/*
 * Extends MainByteWebActivity with no members of its own, so all behaviour is inherited.
 */
package com.bytedance.ttgame.module.webview

class PMainByteWebActivity : MainByteWebActivity() {
}
