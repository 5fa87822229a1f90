/*
 * Adds nothing to BaseContract.BasePresenter; contract Presenter types reach attachView and
 * detachView through it.
 */
package com.drarivel.android.base.contract;

import com.drarivel.android.base.BaseContract;

public interface IBasePresenter extends BaseContract.BasePresenter {
}
