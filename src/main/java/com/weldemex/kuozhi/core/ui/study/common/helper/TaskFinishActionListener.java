/*
 * Receives the outcome of a task report on the main thread: either the event the school answered
 * with, or the parsed error.
 */
package com.weldemex.kuozhi.core.ui.study.common.helper;

import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;

public interface TaskFinishActionListener {

    /** The school recorded the event: doing or finish. */
    void onReported(String event);

    void onError(ErrorResult.Error error);
}
