/*
 * Groups the interfaces the base screens share: screens implement ContextProvider, and presenters
 * implement BasePresenter so a screen can attach and detach itself.
 */
package com.drarivel.android.base;

import android.content.Context;

import com.drarivel.android.base.contract.IBasePresenter;

/**
 * Root of the screen contracts: a contract extends it and names its view (a ContextProvider) and
 * its presenter (a Presenter of that view).
 */
public interface BaseContract {

    /**
     * Any presenter a screen creates: the screen attaches itself as the view and detaches when
     * its view goes away. Contracts also name Presenter raw, so the view is passed as the
     * ContextProvider every view is.
     */
    interface BasePresenter {
        void attachView(ContextProvider view);

        void detachView();
    }

    /**
     * Presenter of a V view.
     */
    interface Presenter<V> extends IBasePresenter {
    }

    /**
     * Adds nothing to Presenter; the V parameter only labels the view type and no method uses it.
     */
    interface IPresenter<V> extends Presenter<V> {
    }

    /**
     * A view gives its presenter the context requests and checks run with.
     */
    interface ContextProvider {
        Context getContext2();
    }
}
