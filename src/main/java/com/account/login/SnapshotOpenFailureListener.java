/*
 * Logs a failed snapshot open with its exception; it notifies no callback, so reporting is left to
 * later stages of the task chain.
 */
package com.account.login;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

public final class SnapshotOpenFailureListener implements OnFailureListener {

  SnapshotOpenFailureListener() {}

  @Override
  public void onFailure(Exception e) {
    Intrinsics.checkNotNullParameter(e, "e");
    Log.e("GSPlayGameV2Manager", "Error while loadSnapshotByteArray opening Snapshot.", e);
  }
}
