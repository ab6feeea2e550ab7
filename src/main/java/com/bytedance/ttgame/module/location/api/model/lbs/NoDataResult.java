package com.bytedance.ttgame.module.location.api.model.lbs;

/**
 * The result of a call that succeeds without data.
 */
public class NoDataResult {
}
