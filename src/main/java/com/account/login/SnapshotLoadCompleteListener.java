/*
 * Final stage of the snapshot byte load: passes non-null bytes to the DataCallBack's onSuccess,
 * and otherwise reports onFailure with the task's exception message.
 */
package com.account.login;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.torrora.android.sdk.listener.DataCallBack;

public final class SnapshotLoadCompleteListener implements OnCompleteListener {
    final DataCallBack callBack;

    SnapshotLoadCompleteListener(DataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onComplete(Task task) {
      Intrinsics.checkNotNullParameter(task, "task");
      Log.d("GSPlayGameV2Manager", "loadSnapshotByteArray onComplete");
      // A successful task with a null result, for example from a conflict or unreadable contents,
      // takes the failure branch with no exception, so the reported message is the text "null".
      if (task.isSuccessful() && task.getResult() != null) {
        Object result = task.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
        callBack.onSuccess(result);
      } else {
        Exception exception = task.getException();
        Log.e("GSPlayGameV2Manager", "loadSnapshotByteArray onComplete " + (exception != null ? exception.getMessage() : null));
        StringBuilder message = (new StringBuilder()).append("");
        Exception failure = task.getException();
        callBack.onFailure(message.append(failure != null ? failure.getMessage() : null).toString());
      }

    }
}
