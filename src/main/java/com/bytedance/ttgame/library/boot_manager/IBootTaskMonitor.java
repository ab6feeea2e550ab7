package com.bytedance.ttgame.library.boot_manager;

/**
 * 启动任务监控: the optional monitor a BootConfig can carry.
 */
public interface IBootTaskMonitor {
}
