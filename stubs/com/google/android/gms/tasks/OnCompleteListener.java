/*
 * Stand-in for GMS Tasks' OnCompleteListener: told when the task is done, either way.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
