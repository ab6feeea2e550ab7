/*
 * Callback for an asynchronous outcome: a result string or an error message.
 */
package com.bytedance.ttgame.module.firebase.api;

public interface IResult {
	void onSuccess(String result);
	void onFailed(String errMsg);
}
