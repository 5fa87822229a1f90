/*
 * Drives the feedback screen's two network calls: uploadImage sends a local file as a multipart
 * part while logging upload progress, and submitFeedback posts the form fields. Both first cancel
 * whatever call the shared disposable holds and stop with error callbacks when the device is
 * offline. Otherwise they subscribe on the io scheduler and deliver results on the main thread.
 * Each handler reports to a non-null view, calls hideLoading and disposes the stored subscription.
 */
package com.drarivel.android.ui.feedback.presenter;

import android.text.TextUtils;

import com.drarivel.android.base.BasePresenter;
import com.drarivel.android.base.common.util.NetworkUtils;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.feedback.contract.FeedbackContract;
import com.drarivel.android.ui.register.bean.RegisterInfo2;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {
    /**
     * Single subscription slot shared by upload and submit, so starting either one cancels the
     * other if it is still running.
     */
    Disposable disposable;
    /**
     * 上传图片
     *
     * @param imagePath 本地图片路径
     */
    @Override
    public void uploadImage(String imagePath) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        ///////////////////////////////////////////////////////////////////////////
        // 检查网络
        ///////////////////////////////////////////////////////////////////////////
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.hideLoading();
            view.onImageError();
            return;
        }
        // An empty or null path sends nothing and calls nothing on the view, not even hideLoading.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // This observer only logs; UploadRequestBody calls its notifyProgress as bytes are
            // written, and that turns byte counts into a percentage for onProgress.
            ProgressObserver<RegisterInfo2> observer= createUploadObserver();
            UploadRequestBody<RegisterInfo2> uploadRequestBody = new UploadRequestBody<>(requestFile, observer);
            String fileName = file.getName();
            // The name is URL-encoded in UTF-8 for the multipart header, e.g. a space becomes +;
            // if encoding throws, the raw name set above is kept.
            try {
                fileName= URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The part goes under the form field name file, with the progress-reporting body in
            // place of the plain file body.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName, uploadRequestBody);
            // ApiParams is built from the stored token; its timestamp and nonce go to uploadImg
            // alongside the part.
            ApiParams baseParams = ApiParams.create(AppPrefs.getInstance().getToken());
            disposable = ApiClient.getApi(baseParams).uploadImg(baseParams.timestamp, baseParams.nonce, part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleUploadResponse, this::handleUploadError);
        }
    }
    /**
     * A non-null response goes to onImageUploaded, otherwise onImageEmpty; hideLoading follows
     * either way, and the subscription is disposed even when view is null.
     */
    private void handleUploadResponse(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onImageUploaded(response);
            } else {
                view.onImageEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }
    /**
     * Errors hide loading and report onImageError, then dispose and log the throwable's message.
     */
    private void handleUploadError(Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.onImageError();
        }
        RxUtils.disposeQuietly(disposable);
        Logger.debug("onFailure",t.getMessage());
    }

    /**
     * Progress, success and failure are only logged; none of them reaches the view.
     */
    private ProgressObserver<RegisterInfo2> createUploadObserver() {
        return new ProgressObserver<RegisterInfo2>() {
            @Override
            public void onProgress(int progress) {
                Logger.info("onProgress",progress);
            }

            @Override
            public void onSuccess(RegisterInfo2 result) {
                Logger.debug("RxProgressObserver",result.getName());
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.debug("onFailure",e.getMessage());
            }
        };
    }

    /**
     * 提交反馈内容
     *
     * @param type    反馈类型
     * @param remark  反馈内容
     * @param contact 联系方式
     * @param imgUrl  图片url
     * @param payType 支付方式
     */
    @Override
    public void submitFeedback(String type, String remark, String contact, String imgUrl, String payType) {
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.disposeQuietly(disposable);
        }
        ///////////////////////////////////////////////////////////////////////////
        // 检查网络
        ///////////////////////////////////////////////////////////////////////////
        if (ObjectUtils.isNotNull(view) && !NetworkUtils.isConnected(getContext())) {
            view.hideLoading();
            view.onImageError();
            return;
        }
           // Each submission sends a fresh random UUID string and the current time in milliseconds
           // alongside the five form fields.
           disposable  = ApiClient.getDefaultApi().feedbackRequst(type,remark,
                contact,imgUrl,payType,UUID.randomUUID().toString(),System.currentTimeMillis())
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(this::handleSubmitResponse, this::handleSubmitError);

    }
    /**
     * Same pattern as handleUploadResponse: onFeedbackSubmitted for a non-null response,
     * onFeedbackEmpty otherwise, then hideLoading and disposal.
     */
    private void handleSubmitResponse(IBaseResponse response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.onFeedbackSubmitted(response);
            } else {
                view.onFeedbackEmpty();
            }
            view.hideLoading();
        }
        RxUtils.disposeQuietly(disposable);
    }

    /**
     * Failure calls hideLoading then onFeedbackError; unlike the upload path, nothing is logged.
     */
    private void handleSubmitError(Throwable t) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.onFeedbackError();
        }
        RxUtils.disposeQuietly(disposable);
    }
}
