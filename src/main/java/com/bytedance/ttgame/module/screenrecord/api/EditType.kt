/*
 * Integer codes that separate purely local edits (1) from remote plus local edits (2).
 */
package com.bytedance.ttgame.module.screenrecord.api

object EditType {

    const val LOCAL_EDIT = 1 //本地编辑（手动截点）

    const val REMOTE_LOCAL = 2 //远程编辑 + 本地编辑（AI截点+手动调整）
}
