/*
 * Stores the view given to attachView and clears it on detachView, so getContext returns null once
 * the view is detached.
 */
package com.drarivel.android.base;

import android.content.Context;

/**
 * Holds the attached view; requests check it is still attached before they report back.
 */
public abstract class BasePresenter<V extends BaseContract.ContextProvider> implements BaseContract.BasePresenter {

    protected V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseContract.ContextProvider view) {
        // The cast to V is unchecked and erased, so a view of another type fails only where view
        // is used as V.
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    protected Context getContext() {
        return view == null ? null : view.getContext2();
    }
}
