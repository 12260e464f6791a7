package com.weldemex.kuozhi.core.ui.base;

/**
 * The base of the app's presenters. The testpaper intro presenter holds its view itself and
 * needs nothing more from it.
 */
public abstract class BaseRecyclePresenter<V extends IBaseView> {
}
