package com.bytedance.crash.service;

/**
 * A service a monitor can be given (BaseMonitor.setService); the monitor only holds it.
 */
public class CrashService {
}
