/*
 * Integer codes for a video's edit state, running from 0 to 5, from purely remote edits through
 * local edits combined with different remote states.
 */
package com.bytedance.ttgame.module.screenrecord.api

object EditStatus {

    const val REMOTE_EDIT = 0 //客户端远程编辑（远程方式生产的未编辑视频）

    const val LOCAL_EDIT = 1 //本地编辑，未上传（客户端本地编辑）

    const val MIX_LOCAL_EDIT_REMOTE_NO_ONLINE = 2 //含本地编辑.远程未上线

    const val MIX_LOCAL_EDIT_REMOTE_ONLINE = 3 //含本地编辑.远程已上线

    const val MIX_LOCAL_EDIT_GENERATING_REMOTE = 4 //含本地编辑.远程生成中

    const val MIX_REMOTE_EDIT = 5 //含远程编辑
}
