package com.bytedance.ttgame.module.screenrecord.api

/**
 * 独立包 - 处理侧对应
 */
interface IIndieProcessService
