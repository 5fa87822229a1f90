/*
 * Adds a presenter and a fixed order of setup and teardown hooks to the lazy fragment. In
 * onViewCreated the presenter is built and attached, then initData runs, then the base registers
 * with EventBus and calls initView, then initViews and loadData run. onDestroyView detaches the
 * presenter and runs four release hooks before the base unregisters. Visibility changes from the
 * base fan out to several named hooks, and every context getter returns the context saved in
 * onAttach.
 */
package com.drarivel.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

/**
 * BaseLazyFragment with an optional presenter, attached to the fragment as its view. Once the
 * view exists it runs initData, initView, initViews and loadData.
 */
public abstract class BaseFragment<B extends ViewDataBinding, P> extends BaseLazyFragment<B>
        implements BaseContract.ContextProvider {

    /**
     * The same page binding under the other names screens read it by.
     */
    protected ViewDataBinding mBinding;
    protected ViewDataBinding viewBinding;
    protected ViewDataBinding fragmentBinding;
    protected P presenter;
    protected BaseContract.BasePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance, before any view exists, so arguments read here are
        // ready for the view hooks.
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The three aliases are set after super has inflated the layout and point to the same
        // object as binding, typed as plain ViewDataBinding.
        mBinding = binding;
        viewBinding = binding;
        fragmentBinding = binding;
        return root;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter is created and attached before initData and the view hooks, so each of
        // them can use it; a null result leaves both fields null and skips attachView.
        mPresenter = initPresenter();
        presenter = (P) mPresenter;
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initData();
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume may already have fired onPageShown, so the visibility hooks run before
        // onFragmentResume.
        onFragmentResume();
        onResumeView();
    }

    @Override
    public void onDestroyView() {
        // Detaching first leaves a BasePresenter's view null while the release hooks run; the
        // field itself is not cleared, and the next onViewCreated builds a new presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        onFragmentDestroyView();
        onReleased();
        release();
        releaseData();
        super.onDestroyView();
    }

    @Override
    void onPageShown(boolean first) {
        // On the first show the order is onFirstVisible, onLazyLoad, then the base's initOnce and
        // onVisible, then the four tab and fragment hooks; later shows replace the first two with
        // onReload.
        if (first) {
            onFirstVisible();
            onLazyLoad();
        } else {
            onReload();
        }
        super.onPageShown(first);
        onTabVisible();
        onTabSelected();
        onFragmentShown();
        onFragmentShow();
    }

    @Override
    void onPageHidden() {
        // The base onPageHidden is empty, so not calling super skips nothing.
        onFragmentHidden();
        onFragmentHide();
    }

    /**
     * Screens override one of initPresenter, providePresenter, getPresenter or createPresenter.
     */
    protected BaseContract.BasePresenter initPresenter() {
        return providePresenter();
    }

    protected BaseContract.BasePresenter providePresenter() {
        return getPresenter();
    }

    protected BaseContract.BasePresenter getPresenter() {
        return createPresenter();
    }

    protected BaseContract.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public Context getContext2() {
        return getViewContext();
    }

    public Context getViewContext() {
        // Set in onAttach and not cleared here, so it is null before the fragment is attached.
        return context;
    }

    protected Context getHostContext() {
        return context;
    }

    protected Context getFragmentContext() {
        return context;
    }

    protected Context getActivityContext() {
        return context;
    }

    protected Context getAttachedContext() {
        return context;
    }

    protected FragmentActivity getHostActivity() {
        return activity;
    }

    protected void readArguments() {
    }

    protected void initData() {
    }

    protected void initViews(View view) {
    }

    protected void loadData() {
    }

    /**
     * First time the page is seen after its view was created; onReload on each later return.
     */
    protected void onFirstVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void onReload() {
    }

    protected void onTabVisible() {
    }

    protected void onTabSelected() {
    }

    protected void onFragmentShown() {
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHidden() {
    }

    protected void onFragmentHide() {
    }

    protected void onFragmentResume() {
    }

    protected void onResumeView() {
    }

    protected void refreshOnResume() {
    }

    protected void updateVipViewVisibility() {
    }

    protected void onFragmentDestroyView() {
    }

    protected void onReleased() {
    }

    protected void release() {
    }

    protected void releaseData() {
    }
}
