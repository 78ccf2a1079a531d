package app.activity;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.base.BaseActivity;

public abstract class ResultLaunchActivity extends BaseActivity {

    public static void launchForResult(Activity activity) {
        // The caller's onActivityResult receives this result under request code 1024.
        activity.startActivityForResult(new Intent(activity, ResultLaunchActivity.class), 1024);
    }

}
