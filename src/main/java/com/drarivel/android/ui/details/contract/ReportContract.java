/*
 * Declares the report screen's contract: the presenter files a report on a user with a reason code
 * and text, and the view shows the result, loading state and errors.
 */
package com.drarivel.android.ui.details.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;

public interface ReportContract extends BaseContract {

    interface ReportPresenter extends BaseContract.Presenter<ReportView> {

        void addReport(long userId, int reason, String content);
    }

    interface ReportView extends BaseContract.ContextProvider {

        void showReportResult(IBaseResponse<String> response);

        void showLoading();

        void hideLoading();

        void showError();
    }
}
