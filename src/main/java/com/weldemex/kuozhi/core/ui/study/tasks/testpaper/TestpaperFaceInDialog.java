/*
 * Shows a one-button notice that the test needs face verification and hands the button's tap to a
 * listener set by the caller.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.core.R;

/**
 * Tells the user that this test needs face verification, with one button.
 */
public class TestpaperFaceInDialog extends DialogFragment {
    private ClickListener mClickListener;

    public interface ClickListener {
        void onClick(DialogFragment dialog, View view);
    }

    public static TestpaperFaceInDialog newInstance() {
        return new TestpaperFaceInDialog();
    }

    public TestpaperFaceInDialog setClickListener(ClickListener listener) {
        mClickListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.testpaper_facein)
                .setPositiveButton(R.string.testpaper_facein_confirm, null)
                .create();
        // getButton returns the button only once the dialog is shown, hence the show listener.
        // Setting the click listener directly replaces the dialog's own dismissing handler, so a
        // tap leaves the dialog open and the listener decides whether to close it.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // With no listener set, the tap does nothing.
            if (mClickListener != null) {
                mClickListener.onClick(this, view);
            }
        }));
        return dialog;
    }
}
