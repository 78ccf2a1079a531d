/*
 * Shares a local video or image file through the system chooser with an ACTION_SEND intent that
 * grants read access. Both paths stop with a log when the file is missing, then build a
 * FileProvider content Uri on API 24 and later or a plain file Uri before that. shareImage only
 * wraps the path in a File and passes it to shareImageFile, which hands the Uri to shareImageUri.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public final class MediaShareUtil {
    public static final MediaShareUtil INSTANCE = new MediaShareUtil();

    private MediaShareUtil() {
    }

    /**
     * Any exception while building or starting the intent, such as an undeclared provider
     * authority, is logged and shown as a short toast rather than thrown.
     */
    public static final void shareVideo(Activity activity, String mediaPath) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(mediaPath, "mediaPath");
        try {
            File videoFile = new File(mediaPath);
            if (!videoFile.exists()) {
                Log.d("GSImageShareUtil", "video file not found");
                return;
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            Uri videoUri;
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getUriForFile throws when no provider with this authority is declared; images
                // use a different suffix, ".qgFileProvider".
                videoUri = FileProvider.getUriForFile(activity,activity.getPackageName() + ".provider",videoFile);
            } else {
                videoUri = Uri.fromFile(videoFile);
            }
            Intrinsics.checkNotNull(videoUri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            activity.startActivity(Intent.createChooser(shareIntent, "Share video via"));
        } catch (Exception e) {
            Log.e("ShareError", "Sharing video error: " + e.getMessage());
            Toast.makeText(activity, "Error sharing video: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The read-permission flag lets the chosen target open the Uri; the chooser is given an empty
     * title.
     */
    private final void shareImageUri(Context context, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    public static final void shareImageFile(Context context, File imageFile) {
        Intrinsics.checkNotNullParameter(context, "context");
        Uri imageUri;

        // Unlike shareVideo, nothing here catches exceptions, so a provider or chooser failure
        // propagates to the caller.
        if (imageFile != null && imageFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context,context.getPackageName() + ".qgFileProvider",imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }

            Intrinsics.checkNotNull(imageUri);
            INSTANCE.shareImageUri(context, imageUri);
        } else {
            Log.d("GSImageShareUtil", "image file is null or not exists");
        }
    }

    public static final void shareImage(Context context, String imageFilePath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageFilePath, "imageFilePath");
        File imageFile = new File(imageFilePath);
        shareImageFile(context, imageFile);
    }
}
