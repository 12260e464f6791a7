/*
 * Overlays a screen with three states: a centred spinner while loading, a retry text after a
 * failure, and hidden. showLoading and showError set both children every time. hideLoading only
 * hides the whole view, so the next show call decides which child appears.
 */
package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldemex.kuozhi.core.R;

/**
 * Covers a screen while its data loads. After a failure it shows a retry text; a tap on it shows
 * the spinner again and calls the reload listener.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar mProgress;
    private final TextView mError;
    private OnClickListener mReloadListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque white so the content below does not show through. Clickable so taps land here and
        // not on the views beneath.
        setBackgroundColor(0xFFFFFFFF);
        setClickable(true);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mError = new TextView(context);
        mError.setText(R.string.loading_error);
        mError.setVisibility(GONE);
        mError.setOnClickListener(v -> {
            // Switches back to the spinner before the reload runs. A reload that fails at once and
            // calls showError therefore ends on the error text.
            showLoading();
            if (mReloadListener != null) {
                mReloadListener.onClick(v);
            }
        });
        addView(mError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setReloadClickListener(OnClickListener listener) {
        mReloadListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mError.setVisibility(GONE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void showError() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mError.setVisibility(VISIBLE);
    }
}
