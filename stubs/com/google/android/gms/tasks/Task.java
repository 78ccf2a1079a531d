/*
 * Stand-in for GMS Tasks' Task: a result or failure that arrives once. Every listener and
 * continuation runs on the main thread, also when it is added after the task is done.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> pending = new ArrayList<>();

    Task() {
    }

    public final synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public final synchronized Exception getException() {
        return exception;
    }

    /** Throws when the task is not done yet, or failed (the failure as the cause). */
    public final synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Failed is a private type, whereas the library's getResult throws
            // RuntimeExecutionException for a failed task, so a caller catching that type catches
            // nothing here.
            throw new Failed(exception);
        }
        return result;
    }

    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                pending.add(listener);
                return this;
            }
        }
        onMain(listener);
        return this;
    }

    public final Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.result);
            }
        });
    }

    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                listener.onFailure(task.exception);
            }
        });
    }

    /** The next task gets what the continuation returns, or fails with what it throws. */
    public final <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        Task<R> next = new Task<>();
        addOnCompleteListener(task -> {
            try {
                next.complete(continuation.then(task), null);
            } catch (Exception e) {
                next.complete(null, unwrap(e));
            }
        });
        return next;
    }

    /** The next task ends as the task that the continuation returns ends. */
    public final <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        addOnCompleteListener(task -> {
            try {
                Task<R> inner = continuation.then(task);
                if (inner == null) {
                    next.complete(null, new NullPointerException("Continuation returned null"));
                } else {
                    inner.addOnCompleteListener(done -> next.complete(done.result, done.exception));
                }
            } catch (Exception e) {
                next.complete(null, unwrap(e));
            }
        });
        return next;
    }

    final void complete(TResult value, Exception failure) {
        List<OnCompleteListener<TResult>> listeners;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (OnCompleteListener<TResult> listener : listeners) {
            onMain(listener);
        }
    }

    private void onMain(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }

    private static Exception unwrap(Exception e) {
        return e instanceof Failed ? (Exception) e.getCause() : e;
    }

    /** What getResult throws for a failed task; a continuation that lets it through fails with the cause. */
    private static final class Failed extends RuntimeException {
        Failed(Exception cause) {
            super(cause);
        }
    }
}
