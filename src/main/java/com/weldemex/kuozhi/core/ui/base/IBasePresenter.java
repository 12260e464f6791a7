/*
 * Lifecycle hooks that a screen calls to start and stop a presenter's work.
 */
package com.weldemex.kuozhi.core.ui.base;

public interface IBasePresenter {

    void subscribe();

    void unsubscribe();
}
