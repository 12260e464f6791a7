/*
 * Ignores both the reported event and any error. A caller can pass it where TaskFinishHelper's
 * builder needs a listener.
 */
package com.weldemex.kuozhi.core.ui.study.common.helper;

import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;

/**
 * For screens that need no answer to the report.
 */
public class SimpleTaskFinishActionListener implements TaskFinishActionListener {

    @Override
    public void onReported(String event) {
    }

    @Override
    public void onError(ErrorResult.Error error) {
    }
}
