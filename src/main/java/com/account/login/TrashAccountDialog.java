/*
 * Confirms account deletion in up to two stages. The fragment's confirm and cancel buttons report
 * to the DestroyAccountListener given at construction. When the product config sets a positive
 * trash time, confirming hides the fragment's root view and opens a separate non-cancelable Dialog
 * built from the same layout. That dialog's buttons dismiss it before reporting the final choice.
 * Back presses are not consumed by this fragment.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;

public final class TrashAccountDialog extends BaseDialogFragment {
    private View rootView;
    /**
     * Required non-null; it receives onConfirm or onCancel from whichever stage the user finishes
     * in.
     */
    private final DestroyAccountListener listener;

    public interface DestroyAccountListener {
        void onCancel();

        void onConfirm();
    }

    public TrashAccountDialog(DestroyAccountListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Inflates the fragment's own layout again, so the same button IDs are found; the content text
     * is the trash_time_tips format string from the SDK context, filled with trashTime.
     */
    private final void showCountdownDialog(Context context, int trashTime) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.qg_fragment_trash_account, null);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        Button positiveButton = dialogView.findViewById(R.id.hw_btn_destroy_account_yes);
        Button negativeButton = dialogView.findViewById(R.id.hw_btn_destroy_account_no);
        if (tvContent != null) {
            String format = SDKImpl.getInstance().getContext().getString(R.string.trash_time_tips);
            Intrinsics.checkNotNullExpressionValue(format, "getString(...)");
            String text = String.format(format, trashTime);
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            tvContent.setText(text);
        }
        final Dialog dialog = new Dialog(context, R.style.hw_activityDialog);
        dialog.setContentView(dialogView);
        // Not cancelable, so back presses and outside taps cannot close it, and the user must
        // choose one of the two buttons.
        dialog.setCancelable(false);
        positiveButton.setOnClickListener(view -> onCountdownConfirmClick(dialog, this, view));
        negativeButton.setOnClickListener(view -> onCountdownCancelClick(dialog, this, view));
        dialog.show();
    }

    private static final void onCountdownConfirmClick(Dialog dialog, TrashAccountDialog trashAccountDialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(trashAccountDialog, "this$0");
        // The dialog is closed before the listener runs, so listener code always sees it
        // dismissed.
        dialog.dismiss();
        trashAccountDialog.listener.onConfirm();
    }

    private static final void onCountdownCancelClick(Dialog dialog, TrashAccountDialog trashAccountDialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(trashAccountDialog, "this$0");
        dialog.dismiss();
        trashAccountDialog.listener.onCancel();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets FragmentUtils move on to the next fragment or to the back stack.
        return false;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Kept so a confirm with a trash period can hide this content while the countdown dialog
        // is shown.
        this.rootView = view.findViewById(R.id.ll_root);
        Button confirmButton = view.findViewById(R.id.hw_btn_destroy_account_yes);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(v -> onConfirmClick(this, v));
        }
        Button cancelButton = view.findViewById(R.id.hw_btn_destroy_account_no);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> onCancelClick(this, v));
        }
    }

    // With a trash period configured, ask again before confirming
    private static final void onConfirmClick(TrashAccountDialog trashAccountDialog, View it) {
        Intrinsics.checkNotNullParameter(trashAccountDialog, "this$0");
        // The trash time is read from the shared AgreementHolder init data twice, once to choose
        // the path and once for the message; zero or a negative value confirms at once.
        if (AgreementHolder.INSTANCE.getInitData().getProductConfig().getTrashTime() > 0) {
            View view = trashAccountDialog.rootView;
            if (view != null) {
                // The first view disappears but the fragment stays attached.
                view.setVisibility(View.GONE);
            }
            FragmentActivity activity = trashAccountDialog.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            trashAccountDialog.showCountdownDialog(activity, AgreementHolder.INSTANCE.getInitData().getProductConfig().getTrashTime());
            return;
        }
        trashAccountDialog.listener.onConfirm();
    }

    private static final void onCancelClick(TrashAccountDialog trashAccountDialog, View it) {
        Intrinsics.checkNotNullParameter(trashAccountDialog, "this$0");
        trashAccountDialog.listener.onCancel();
    }

    @Override
    public int getLayoutResId() {
        // The same layout that showCountdownDialog inflates for its second-stage dialog.
        return R.layout.qg_fragment_trash_account;
    }
}
