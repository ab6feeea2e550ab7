/*
 * Stand-in for Google Play services' OnCompleteListener, outside code: told when a Task finishes.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
