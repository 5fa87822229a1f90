/*
 * Works out whether the page is visible from three inputs: resumed state, the hidden flag and the
 * pager's user-visible hint. It reacts only when the result changes. The first change to visible
 * after a view is created runs initOnce before onVisible. The fragment is registered with the
 * default EventBus for as long as its view exists.
 */
package com.drarivel.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose layout is bound into {@link #binding}. The page counts as visible while it is
 * resumed, not hidden and the current page of its pager: initOnce runs the first time it is seen
 * after its view was created, onVisible each time.
 */
public abstract class BaseLazyFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;
    protected Context context;
    protected FragmentActivity activity;
    private boolean visible;
    private boolean shownOnce;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects a subscriber without @Subscribe methods, which onMessageEvent below
        // provides; the unregister in onDestroyView keeps a recreated view from registering twice,
        // which EventBus would also reject.
        EventBus.getDefault().register(this);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clearing both flags makes the next view's first show count as first again.
        visible = false;
        shownOnce = false;
        super.onDestroyView();
    }

    private void updateVisibility() {
        // Example: resumed, not hidden and hint true gives visible; a pause then gives not visible
        // and fires onPageHidden once, and later calls with no change return early.
        boolean nowVisible = isResumed() && !isHidden() && getUserVisibleHint();
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            // shownOnce is set after the call, so first is true only for the first show since the
            // view was created.
            onPageShown(!shownOnce);
            shownOnce = true;
        } else {
            onPageHidden();
        }
    }

    void onPageShown(boolean first) {
        if (first) {
            initOnce();
        }
        onVisible();
    }

    void onPageHidden() {
    }

    protected void initView(View view) {
    }

    protected void initOnce() {
    }

    protected void onVisible() {
    }

    protected Context getSafeContext() {
        return context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
    }
}
