/*
 * Declares the view and presenter roles for the feedback screen. The presenter takes an image path
 * or the form fields, and reports results through the view's success, empty and error callbacks
 * plus hideLoading.
 */
package com.drarivel.android.ui.feedback.contract;

import com.drarivel.android.base.BaseContract;
import com.drarivel.android.network.bean.IBaseResponse;

public interface FeedbackContract extends BaseContract {
    interface View extends BaseContract.ContextProvider {
        void onFeedbackEmpty();
        void onFeedbackError();
        void onFeedbackSubmitted(IBaseResponse<String> response);
        void onImageEmpty();
        void onImageError();
        void onImageUploaded(IBaseResponse<String> imgStr);
        void hideLoading();
    }

    /** The feedback screen's name for its view. */
    interface View2 extends View {
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void uploadImage(String filePath);
        /**
         * imgUrl is passed unchanged, together with the other four fields, into the feedback
         * request.
         */
        void submitFeedback(String type, String remark, String contact, String imgUrl
                , String payType);
    }
}
