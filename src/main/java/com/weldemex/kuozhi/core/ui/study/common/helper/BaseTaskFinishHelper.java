/*
 * Gives task screens a single call, onInvoke, which the concrete helper fills in with its report.
 */
package com.weldemex.kuozhi.core.ui.study.common.helper;

import android.app.Activity;

/**
 * Reports a task's learning state to the school when its screen opens.
 */
public abstract class BaseTaskFinishHelper {

    public abstract void onInvoke(Activity activity);
}
