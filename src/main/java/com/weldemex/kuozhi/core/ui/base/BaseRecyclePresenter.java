/*
 * Collects a presenter's subscriptions in one composite.
 */
package com.weldemex.kuozhi.core.ui.base;

import rx.subscriptions.CompositeSubscription;

/**
 * The base of the app's presenters. It keeps the presenter's requests, so that the screen can
 * drop them when it is destroyed; the testpaper intro presenter holds its view itself.
 */
public abstract class BaseRecyclePresenter<V extends IBaseView> {
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void unsubscribe() {
        // Uses clear, not unsubscribe, so the composite stays usable and requests added later
        // still run.
        mSubscriptions.clear();
    }
}
