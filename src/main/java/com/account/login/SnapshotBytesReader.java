/*
 * Continuation that turns a snapshot open result into the snapshot's bytes, or into null when the
 * result, its data or its contents are missing or reading fails.
 */
package com.account.login;

import com.google.android.gms.tasks.Continuation;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public final class SnapshotBytesReader implements Continuation {
  SnapshotBytesReader() {}

  @Override
  public byte[] then(Task task) {
    Intrinsics.checkNotNullParameter(task, "task");

    byte[] bytes = null;
    Snapshot snapshot = null;
    // getResult throws if the open task failed, so the continued task fails with that exception.
    SnapshotsClient.DataOrConflict result = (SnapshotsClient.DataOrConflict)task.getResult();
    if (result != null) {
      // getData is null when the open reported a conflict, so a conflict yields null bytes.
      snapshot = (Snapshot)result.getData();
    }

    if (snapshot != null) {
        try {
        SnapshotContents snapshotContents = snapshot.getSnapshotContents();
        if (snapshotContents != null) {
          Intrinsics.checkNotNull(snapshotContents);
          bytes = snapshotContents.readFully();
        }
  
        } catch (IOException e) {
        // The IOException is swallowed, so the caller sees a successful task whose result is null.
        Log.e("GSPlayGameV2Manager", "Error while reading Snapshot.", e);
        }
    }

    return bytes;
  }
}
