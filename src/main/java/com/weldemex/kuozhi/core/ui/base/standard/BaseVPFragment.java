/*
 * Inflates a view binding for each page, keeps it for the page's life and gives subclasses
 * initView as the one place to set up views. onCreateView must run before getBinding returns
 * anything.
 */
package com.weldemex.kuozhi.core.ui.base.standard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.ui.base.IBasePresenter;

/**
 * A fragment for a view pager page: it inflates the binding named by VB and hands its root to
 * initView.
 */
public abstract class BaseVPFragment<VB extends ViewBinding, P extends IBasePresenter> extends Fragment {
    private VB mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so that getBinding reaches the same binding whose root is returned below.
        mBinding = BaseActivity.inflateBinding(this, inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void initView(View view) {
    }

    /**
     * Null until onCreateView has run.
     */
    protected VB getBinding() {
        return mBinding;
    }
}
