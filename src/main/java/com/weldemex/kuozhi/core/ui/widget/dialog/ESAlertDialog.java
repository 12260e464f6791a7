/*
 * Builds an AlertDialog from four strings kept in the fragment's arguments, with an optional
 * confirm listener and a touch-outside setting. The strings are read in onCreateDialog, so
 * instances must come from newInstance. The listener and the touch-outside flag are plain fields
 * that the setters fill before the dialog is shown.
 */
package com.weldemex.kuozhi.core.ui.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * An alert with a message and a confirm button. A null title or cancel text leaves that part out.
 */
public class ESAlertDialog extends DialogFragment {
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String CONFIRM = "confirm";
    private static final String CANCEL = "cancel";

    private DialogButtonClickListener mConfirmListener;
    /**
     * Defaults to true, so a tap outside closes the dialog unless setCanceledOnTouchOutside(false)
     * was called.
     */
    private boolean mCanceledOnTouchOutside = true;

    public interface DialogButtonClickListener {
        void onClick(DialogFragment dialog);
    }

    public static ESAlertDialog newInstance(String title, String message, String confirm, String cancel) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(CONFIRM, confirm);
        args.putString(CANCEL, cancel);
        ESAlertDialog dialog = new ESAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /**
     * Acts on the DialogFragment; when false, neither back nor outside taps cancel the dialog.
     */
    public ESAlertDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public ESAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(args.getString(CONFIRM), (dialog, which) -> {
                    if (mConfirmListener != null) {
                        mConfirmListener.onClick(this);
                    }
                });
        if (args.getString(TITLE) != null) {
            builder.setTitle(args.getString(TITLE));
        }
        if (args.getString(CANCEL) != null) {
            // A null listener still closes the dialog, since AlertDialog dismisses on any button.
            builder.setNegativeButton(args.getString(CANCEL), null);
        }
        AlertDialog dialog = builder.create();
        // Applied to the built dialog, because this Builder chain sets no touch-outside option.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }
}
