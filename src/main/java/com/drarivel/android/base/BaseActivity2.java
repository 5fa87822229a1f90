/*
 * Extends the data-bound base activity with a presenter lifecycle. onPreInit reads launch data
 * through three empty hooks, then builds the presenter through the getPresenter,
 * getPresenterConfig, createPresenter chain and attaches this activity as its view. onDestroy
 * detaches that presenter before the base teardown runs. Back handling goes through
 * onBackPressedHandle, so a screen can intercept it.
 */
package com.drarivel.android.base;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

/**
 * BaseActivity with a presenter: before the layout is set it reads the launch extras
 * (readIntentExtras, parseArguments, onLoadData) and creates the presenter, attached to this
 * screen as its view.
 */
public abstract class BaseActivity2<B extends ViewDataBinding, P> extends BaseActivity<B>
        implements BaseContract.ContextProvider {

    protected P presenter;
    private int pageState;

    @Override
    protected void onPreInit() {
        // The three data hooks run before initPresenter, so presenter is still null inside them,
        // and data read here is ready when the presenter is created.
        readIntentExtras();
        parseArguments();
        onLoadData();
        initPresenter();
        if (isFullScreen()) {
            setFullScreen(true);
        }
        if (useImmersiveBar()) {
            initStatusBar();
        }
    }

    @Override
    protected void onDestroy() {
        // The instanceof test also skips a null presenter, so a screen without one goes straight
        // to super.onDestroy.
        if (presenter instanceof BaseContract.BasePresenter) {
            ((BaseContract.BasePresenter) presenter).detachView();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected void initPresenter() {
        BaseContract.BasePresenter created = getPresenter();
        // The cast to P is unchecked and erased, so a presenter of the wrong type is not caught
        // here but where presenter is used as P.
        presenter = (P) created;
        // With the default createPresenter returning null, presenter stays null and nothing is
        // attached.
        if (created != null) {
            created.attachView(this);
        }
    }

    /**
     * Screens override one of getPresenter, getPresenterConfig or createPresenter.
     */
    protected BaseContract.BasePresenter getPresenter() {
        return getPresenterConfig();
    }

    protected BaseContract.BasePresenter getPresenterConfig() {
        return createPresenter();
    }

    protected BaseContract.BasePresenter createPresenter() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public Context getContext2() {
        return getContext();
    }

    @Override
    public void handleBackPressed() {
        onBackPressedHandle();
    }

    /**
     * A screen that must not be left by the back key overrides this with nothing.
     */
    public void onBackPressedHandle() {
        // Runs the base activity's own back handling; handleBackPressed above routes here first.
        super.handleBackPressed();
    }

    protected void onBack() {
        onBackPressed();
    }

    protected void readIntentExtras() {
    }

    protected void parseArguments() {
    }

    protected void onLoadData() {
    }

    protected void onRetry() {
    }

    /** A call screen's hook before it shows its first state. */
    protected void prepareCallView() {
    }

    public void onLoadComplete() {
    }

    protected void setPageState(int state) {
        pageState = state;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean useImmersiveBar() {
        return false;
    }

    /**
     * Options a screen sets for itself; this base draws no toolbar or default title and has no
     * swipe-back, so it does not act on them.
     */
    protected boolean hasToolbar() {
        return false;
    }

    protected boolean useToolbar() {
        return hasToolbar();
    }

    protected boolean useDefaultTitle() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean isFeatureEnabled() {
        return true;
    }

    protected void setupWindow() {
        initStatusBar();
    }

    protected void initBaseViews() {
        initStatusBar();
    }

    protected boolean isActivityInvalid() {
        return isFinishingOrDestroyed();
    }

    /**
     * True once the activity is finishing or destroyed; callers can test it before touching views
     * after asynchronous work.
     */
    protected boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }
}
