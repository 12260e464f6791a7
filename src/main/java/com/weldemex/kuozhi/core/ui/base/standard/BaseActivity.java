/*
 * Screens extend this with their binding and presenter types: onCreate runs the subclass hooks,
 * onDestroy stops the presenter, and inflateBinding finds the binding class by reflection from the
 * type arguments.
 */
package com.weldemex.kuozhi.core.ui.base.standard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

/**
 * The template of the app's screens: the binding named by VB becomes the content view, then the
 * intent's data is read, the presenter made, the views set up and the data loaded, in that order.
 */
public abstract class BaseActivity<VB extends ViewBinding, P extends IBasePresenter>
        extends AppCompatActivity implements IBaseView {

    /**
     * Set by createPresenter and may be null, which onDestroy allows for.
     */
    protected P mPresenter;
    protected Context mContext;
    private VB mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, where window features must be requested.
        doBeforeSetContentView();
        // With no parent, setContentView then sizes the root to fill the window.
        mBinding = inflateBinding(this, getLayoutInflater(), null);
        setContentView(mBinding.getRoot());
        // Comes before createPresenter, so the presenter can be built from the intent's values.
        initIntentData(getIntent());
        mPresenter = createPresenter();
        initView();
        // A screen that closed itself while setting up loads nothing.
        if (!isFinishing()) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Requests still running are dropped, so none of them reaches the closed screen.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    protected void doBeforeSetContentView() {
    }

    protected void initIntentData(Intent intent) {
    }

    protected abstract P createPresenter();

    protected void initView() {
    }

    protected void loadData() {
    }

    protected VB getBinding() {
        return mBinding;
    }

    /**
     * Null when the intent lacks the key; callers cast the result.
     */
    protected Serializable getSerializable(String key) {
        return getIntent().getSerializableExtra(key);
    }

    protected void initToolBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setToolbarDivider(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        // Only ever lowers the elevation to 0, so passing true leaves it unchanged.
        if (actionBar != null && !show) {
            actionBar.setElevation(0);
        }
    }

    public void close() {
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Inflates the ViewBinding class that the owner's class gives as its first type argument.
     */
    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflateBinding(Object owner, LayoutInflater inflater, ViewGroup parent) {
        // Reads the owner class's direct generic superclass, so this works only for a class
        // declared like X extends BaseActivity<XBinding, XPresenter>; for a subclass of X that
        // superclass is a plain Class, and the ParameterizedType cast throws ClassCastException.
        // Index 0 is VB.
        Class<?> type = (Class<?>) ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // Calls the static three-argument inflate that each binding class declares, with
            // attach false, since setContentView attaches the root afterwards.
            return (VB) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            // A failure inside inflate, such as bind's missing-view NullPointerException, arrives
            // wrapped in InvocationTargetException and becomes the cause of this exception.
            throw new IllegalStateException("Cannot inflate " + type.getName(), e);
        }
    }
}
