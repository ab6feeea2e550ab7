package com.bytedance.ttgame.base;

/**
 * Base of the modules' error code tables; each module lists its codes as constants in a subclass.
 */
public class ErrorCode {
}
