/*
 * Lets a user fill up to nine photo slots, each one picked and cropped through the image picker,
 * compressed, uploaded, and then submitted as a comma-separated URL list. Start type 1 restores
 * the user's existing photos and submits them through the profile update API; any other value is
 * the sign-up flow, which sends them with the registration request. A tap on a slot sets
 * currentSlot, and bindCurrentSlot maps that index to the slot's image view, status icon and
 * progress bar; the picker result, the upload callbacks and savePhotoPath all read these shared
 * fields. While an upload runs, the clickable flag blocks taps, so currentSlot cannot move to
 * another slot before the result arrives. Depending on the stored upload type, an upload goes
 * either straight to an OBS bucket or through the presenter's requestVerifyCode.
 */
package com.drarivel.android.ui.register.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.analytics.AnalyticsTracker;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.base.common.util.ObjectUtils;
import com.drarivel.android.databinding.PhotosActivityBinding;
import com.drarivel.android.imageloader.GlideImageLoader;
import com.drarivel.android.util.transform.TopCropTransformation;
import com.drarivel.android.imagepicker.ImagePicker;
import com.drarivel.android.imagepicker.bean.ImageItem;
import com.drarivel.android.imagepicker.ui.ImageGridActivity;
import com.drarivel.android.imagepicker.view.CropImageView;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.location.LocationActivity;
import com.drarivel.android.ui.me.bean.MeInfo;
import com.drarivel.android.ui.register.bean.RegisterBean;
import com.drarivel.android.ui.register.bean.RegisterInfo;
import com.drarivel.android.ui.register.contract.RegisterContract;
import com.drarivel.android.ui.register.dialog.PhotosDelDialog;
import com.drarivel.android.ui.register.upload.RegisterPresenter;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.FileUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.RxUtils;
import com.cloud.im.ui.image.GlideRoundTransform;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.PutObjectResult;
import com.umeng.analytics.MobclickAgent;

import id.zelory.compressor.Compressor;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the screen and as the RegisterContract.View2 its presenter reports to. CustomAdapt
 * lets AndroidAutoSize scale this screen against a 667 dp design height, as getSizeInDp and
 * isBaseOnWidth define.
 */
public class RegisterPhotosActivity extends BaseActivity2 implements RegisterContract.View2, CustomAdapt {

    /**
     * Shared registration state from RegisterInfo.getInstance(). This screen writes the
     * attribution fields and photos into it, then passes all of its fields to submitRegister.
     */
    private RegisterInfo registerInfo;
    /**
     * currentImageView, statusImageView and progressBar belong to the slot that currentSlot
     * selects. They stay null until bindCurrentSlot first runs, and the progress and result
     * callbacks below dereference them without a null check.
     */
    private ImageView currentImageView;
    private ImageView statusImageView;
    private ProgressBar progressBar;
    private ImagePicker imagePicker;
    /**
     * The last picker result. It is handed back to ImageGridActivity under "IMAGES" on the next
     * open and is null before the first pick.
     */
    List<ImageItem> selectedImages;
    /**
     * Slot index from 0 to 8: 0 is the home slot (ivPhotoHome) and k is ivPhotok. Its path is
     * stored in photoPath(k+1).
     */
    private int currentSlot;
    private MeInfo meInfo;
    private Disposable updateDisposable;
    /**
     * 1 means the screen was opened from the profile, as initView notes; 0, the default when the
     * extra is missing, and any other value mean sign-up.
     */
    private int startType;
    /**
     * Uploaded URLs by slot: photoPath1 holds slot 0 and photoPath9 holds slot 8. An empty slot is
     * null (never set) or "" (cleared), and every join skips both through TextUtils.isEmpty.
     */
    private String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6;
    private String photoPath7, photoPath8, photoPath9;
    /**
     * The delete dialog, kept so clearPhoto and onDestroy can dismiss it.
     */
    private PhotosDelDialog photoDialog;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }


    /**
     * Only the "start_type" extra carries state into the screen; initView reads it back.
     */
    public static void start(Context context, int startType) {
        context.startActivity(new Intent(context, RegisterPhotosActivity.class)
                .putExtra("start_type", startType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photos_activity;
    }

    @Override
    protected boolean useDefaultTitle() {
        return false;
    }

    @Override
    protected void initView() {
        initStatusBar();
        // A missing extra yields 0, which runs the sign-up flow.
        startType = getIntent().getIntExtra("start_type", 0);
        meInfo = MeInfo.getInstance();
        // INVISIBLE keeps the title bar's layout space, while GONE removes the skip button
        // completely, so skipping is only possible during sign-up.
        if (startType == 1) {
            //从个人中心过来
            restorePhotos();
            ((PhotosActivityBinding) binding).titleBar.setVisibility(View.INVISIBLE);
            ((PhotosActivityBinding) binding).tvSkipBtn.setVisibility(View.GONE);
        } else {
            ((PhotosActivityBinding) binding).titleBar.setVisibility(View.VISIBLE);
            ((PhotosActivityBinding) binding).tvSkipBtn.setVisibility(View.VISIBLE);
            // Umeng page-view event, sent only in the sign-up flow.
            MobclickAgent.onEvent(this, "login_photo_page_show");
        }
        // Obtains both singletons after restorePhotos has run. restorePhotos does not use either,
        // so the order does not matter there.
        registerInfo = RegisterInfo.getInstance();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        ((PhotosActivityBinding) binding).rlImgHome.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg1.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg2.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg3.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg4.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg5.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg6.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg7.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).rlImg8.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).tvContinueBtn.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).imgBack.setOnClickListener(view -> onViewClick(view));
        ((PhotosActivityBinding) binding).tvSkipBtn.setOnClickListener(view -> onViewClick(view));
        //图片选择
        imagePicker.setMultiMode(false);
        imagePicker.setCropShape(CropImageView.Style.RECTANGLE);
        // The crop frame fills the screen width at a 9:16 portrait ratio: a 1080 px wide screen
        // gives a 1080 x 1920 frame.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) (getResources().getDisplayMetrics().widthPixels * 16.0F / 9.0F);
        imagePicker.setFocusWidth(width);
        imagePicker.setFocusHeight(height);
        // 360 x 640 keeps the same 9:16 ratio as the crop frame, so the saved crop is scaled down
        // without being distorted.
        imagePicker.setOutputWidth(360);//保存文件的宽度。单位像素
        imagePicker.setOutputHeight(640);//保存文件的高度。单位像素
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);//是否按矩形区域保存
        imagePicker.setRotateEnabled(true);
        // Syncs the Continue button with the slot drawables as they stand right now. In sign-up
        // mode every slot is still empty at this point.
        updateSubmitButton();
        // Copies the stored attribution values into registerInfo, because submitRegister reads
        // afStatus, mediaSource and campaign from there.
        registerInfo.afStatus = AppPrefs.getInstance().getStatusValue();
        registerInfo.mediaSource = AppPrefs.getInstance().getMediaSource();
        registerInfo.campaign = AppPrefs.getInstance().getCampaign();
        Logger.info("AppFlayer ", AppPrefs.getInstance().getMediaSource() + "-" + AppPrefs.getInstance().getCampaign() + "-" + AppPrefs.getInstance().getStatusValue());
    }

    /**
     * Fills the slots from the user's existing image URLs in list order. Each URL is copied into
     * the matching photoPath field and loaded into the matching view. For example, three URLs set
     * photoPath1 to photoPath3 and load the home slot and slots 1 and 2.
     */
    private void restorePhotos() {
        List<ImageView> images = new ArrayList<>();
        images.add(((PhotosActivityBinding) binding).ivPhotoHome);
        images.add(((PhotosActivityBinding) binding).ivPhoto1);
        images.add(((PhotosActivityBinding) binding).ivPhoto2);
        images.add(((PhotosActivityBinding) binding).ivPhoto3);
        images.add(((PhotosActivityBinding) binding).ivPhoto4);
        images.add(((PhotosActivityBinding) binding).ivPhoto5);
        images.add(((PhotosActivityBinding) binding).ivPhoto6);
        images.add(((PhotosActivityBinding) binding).ivPhoto7);
        images.add(((PhotosActivityBinding) binding).ivPhoto8);
        // With an empty list, every slot stays empty and every path stays null.
        if (meInfo.getImgsUrl().size() > 0) {
            int sizeMax = 0;
            // Only nine views exist, so any URLs after the ninth are ignored. This keeps
            // images.get(i) in range.
            if (meInfo.getImgsUrl().size() > 9) {
                sizeMax = 9;
            } else {
                sizeMax = meInfo.getImgsUrl().size();
            }
            for (int i = 0; i < sizeMax; i++) {
                if (i == 0) {
                    photoPath1 = meInfo.getImgsUrl().get(i);
                } else if (i == 1) {
                    photoPath2 = meInfo.getImgsUrl().get(i);
                } else if (i == 2) {
                    photoPath3 = meInfo.getImgsUrl().get(i);
                } else if (i == 3) {
                    photoPath4 = meInfo.getImgsUrl().get(i);
                } else if (i == 4) {
                    photoPath5 = meInfo.getImgsUrl().get(i);
                } else if (i == 5) {
                    photoPath6 = meInfo.getImgsUrl().get(i);
                } else if (i == 6) {
                    photoPath7 = meInfo.getImgsUrl().get(i);
                } else if (i == 7) {
                    photoPath8 = meInfo.getImgsUrl().get(i);
                } else if (i == 8) {
                    photoPath9 = meInfo.getImgsUrl().get(i);
                }
                // Applies TopCropTransformation and then 10 px rounded corners. Both listener
                // methods return false, so Glide still sets the image or the error state on the
                // view.
                Glide.with(this).load(meInfo.getImgsUrl().get(i)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.photo_zw).centerCrop().transform(new Transformation[]{new TopCropTransformation(), new GlideRoundTransform(this, 10)})).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }
                }).into(images.get(i));
            }
            // Builds the same comma-joined string that submitPhotos builds. Here it is only
            // logged, and the count decides whether the button is refreshed.
            List<String> strings = new ArrayList<>();
            strings.add(photoPath1);
            strings.add(photoPath2);
            strings.add(photoPath3);
            strings.add(photoPath4);
            strings.add(photoPath5);
            strings.add(photoPath6);
            strings.add(photoPath7);
            strings.add(photoPath8);
            strings.add(photoPath9);
            StringBuffer stringBuffer = new StringBuffer();
            int length = 0;
            for (int i = 0; i < strings.size(); i++) {
                if (!TextUtils.isEmpty(strings.get(i))) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                        stringBuffer.append(strings.get(i));
                        length = length + 1;
                    } else {
                        stringBuffer.append(strings.get(i));
                        length = length + 1;
                    }
                }
            }
            Logger.info("stringBuffer -- ", stringBuffer.toString());
            if (length > 0) {
                updateSubmitButton();
            }
        }
    }

    /**
     * Enables Continue when at least one of the nine views holds any drawable; otherwise the
     * button is disabled with the inactive background. It checks the views, not the photoPath
     * fields.
     */
    public void updateSubmitButton() {
        if (((PhotosActivityBinding) binding).ivPhotoHome.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto1.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto2.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto3.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto4.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto5.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto6.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto7.getDrawable() == null && ((PhotosActivityBinding) binding).ivPhoto8.getDrawable() == null) {
            ((PhotosActivityBinding) binding).tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_n);
            ((PhotosActivityBinding) binding).tvContinueBtn.setEnabled(false);
        } else {
            ((PhotosActivityBinding) binding).tvContinueBtn.setBackgroundResource(R.drawable.login_register_btn_s);
            ((PhotosActivityBinding) binding).tvContinueBtn.setEnabled(true);
        }
    }

    /**
     * Does nothing while clickable is false, which showProgress2 sets during an upload. A slot tap
     * records its index before opening the picker, because openImagePicker and every later
     * callback read currentSlot.
     */
    private void onViewClick(View view) {
        if (!clickable) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_img_home:
                currentSlot = 0;
                openImagePicker();
                break;
            case R.id.rl_img1:
                currentSlot = 1;
                openImagePicker();
                break;
            case R.id.rl_img2:
                currentSlot = 2;
                openImagePicker();
                break;
            case R.id.rl_img3:
                currentSlot = 3;
                openImagePicker();
                break;
            case R.id.rl_img4:
                currentSlot = 4;
                openImagePicker();
                break;
            case R.id.rl_img5:
                currentSlot = 5;
                openImagePicker();
                break;
            case R.id.rl_img6:
                currentSlot = 6;
                openImagePicker();
                break;
            case R.id.rl_img7:
                currentSlot = 7;
                openImagePicker();
                break;
            case R.id.rl_img8:
                currentSlot = 8;
                openImagePicker();
                break;
            case R.id.tv_continue_btn:
                // isFastDoubleClick(2000L) drops repeat taps that come within two seconds, so a
                // double tap cannot send two submissions.
                if (!ObjectUtils.isFastDoubleClick(2000L)) {
                    submitPhotos(0);
                }
                break;
            case R.id.tv_skip_btn:
                if (!ObjectUtils.isFastDoubleClick(2000L)) {
                    submitPhotos(1);
                    MobclickAgent.onEvent(this, "login_photo_skip");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Joins the non-empty paths in slot order with commas and counts them. For example, photoPath1
     * "a", photoPath2 "" and photoPath3 "c" give "a,c" and a count of 2. Status 0 (Continue) needs
     * at least one photo; status 1 (Skip) always submits the registration.
     */
    public void submitPhotos(int status) {
        List<String> photoPaths = new ArrayList<>();
        photoPaths.add(photoPath1);
        photoPaths.add(photoPath2);
        photoPaths.add(photoPath3);
        photoPaths.add(photoPath4);
        photoPaths.add(photoPath5);
        photoPaths.add(photoPath6);
        photoPaths.add(photoPath7);
        photoPaths.add(photoPath8);
        photoPaths.add(photoPath9);
        StringBuffer stringBuffer = new StringBuffer();
        int length = 0;
        for (int i = 0; i < photoPaths.size(); i++) {
            if (!TextUtils.isEmpty(photoPaths.get(i))) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                    stringBuffer.append(photoPaths.get(i));
                    length = length + 1;
                } else {
                    stringBuffer.append(photoPaths.get(i));
                    length = length + 1;
                }
            }
        }
        if (status == 0) {
            if (length > 0) {
                // Sign-up stores the list in registerInfo and registers. The profile flow instead
                // updates the shared MeInfo and calls the update API.
                if (startType != 1) {
                    registerInfo.photos = stringBuffer.toString();
                    ((RegisterContract.Presenter) presenter).submitRegister(registerInfo.openId, registerInfo.type, registerInfo.country, registerInfo.afStatus, registerInfo.mediaSource, registerInfo.campaign, registerInfo.firstName, registerInfo.birthday, registerInfo.gender, registerInfo.photos);
                } else {
                    // Profile flow: the screen finishes once the update result or error arrives.
                    // onUpdateInfoResult logs analytics and posts the refresh event.
                    meInfo.setImgStr("");
                    meInfo.setImgStr(stringBuffer.toString());
                    // onUpdateInfoResult sends its analytics only when the update type is 3, and
                    // it reads the type back from this shared MeInfo.
                    meInfo.setUpdateType(3);
                    updateUserInfo();
                    Logger.info("meInfo setimg ", meInfo.getImgStr());
                }
            } else {
                // Continue with no uploaded photo stays on the screen and shows a dialog.
                DialogUtils.showDialog(false, getString(R.string.please_keep_least), R.drawable.icon_new_fault);
            }
        } else {
            // Skip sends an empty photos string when nothing has been uploaded, and otherwise
            // sends whatever has already been uploaded.
            if (length <= 0) {
                registerInfo.photos = "";
            } else {
                registerInfo.photos = stringBuffer.toString();
            }
            ((RegisterContract.Presenter) presenter).submitRegister(registerInfo.openId, registerInfo.type, registerInfo.country, registerInfo.afStatus, registerInfo.mediaSource, registerInfo.campaign, registerInfo.firstName, registerInfo.birthday, registerInfo.gender, registerInfo.photos);
        }
    }

    /**
     * Sends the photo string, name, birthday, a fresh random UUID and the current time in
     * milliseconds, with null as the third argument. The request runs on the IO scheduler and the
     * result arrives on the main thread. The disposable is kept so onDestroy can cancel it.
     */
    private void updateUserInfo() {
        updateDisposable = ApiClient.getInstance()
                .updateInfo(meInfo.getImgStr(), meInfo.getUserName(), null, meInfo.getBirthday(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onUpdateInfoResult(response);
                }, (e) -> {
                    onUpdateError(e);
                });
    }

    /**
     * Any response finishes the screen, whether or not it succeeded. Only code 200 posts the
     * EventBus string that asks listeners to reload the user info.
     */
    private void onUpdateInfoResult(IBaseResponse response) throws Exception {
        if (response.getCode() == 200) {
            if (meInfo.getUpdateType() == 3) {
                MobclickAgent.onEvent(this, "login_photo_continue_succ");
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }
        } else {
            if (meInfo.getUpdateType() == 3) {
                MobclickAgent.onEvent(this, "login_photo_continue_fail");
            }
        }
        finish();
    }

    private void onUpdateError(Throwable e) throws Exception {
        // A failed update shows nothing to the user; the subscription is released and the screen
        // closes.
        RxUtils.disposeQuietly(updateDisposable);
        finish();
    }

    /**
     * Defaults to "jpg". compressAndUpload sets it from the picked file for each upload, and
     * uploadToObs adds it to the object name.
     */
    private String imageExtension = "jpg";
    /**
     * Set by uploadToObs before the upload starts. putObject on the IO thread and onUploaded on
     * the main thread read it back, so it must not change while an upload is running.
     */
    private String uploadFileName = "";
    /**
     * Set to false by showProgress2 and back to true by every upload outcome: hideStatusIcon and
     * resetUploadUi after success, and hideProgress, showEmptyView and the non-200 branch of
     * onCodeSent after failure.
     */
    private boolean clickable = true;//点击按钮

    /**
     * Empties the current slot's view and sets its path to "", which every join treats as empty.
     * It then dismisses the dialog and refreshes the Continue button, which becomes disabled if
     * that was the last drawable.
     */
    private void clearPhoto() {
        if (currentSlot == 0) {
            ((PhotosActivityBinding) binding).ivPhotoHome.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhotoHome.refreshDrawableState();
            photoPath1 = "";
        } else if (currentSlot == 1) {
            ((PhotosActivityBinding) binding).ivPhoto1.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto1.refreshDrawableState();
            photoPath2 = "";
        } else if (currentSlot == 2) {
            ((PhotosActivityBinding) binding).ivPhoto2.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto2.refreshDrawableState();
            photoPath3 = "";
        } else if (currentSlot == 3) {
            ((PhotosActivityBinding) binding).ivPhoto3.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto3.refreshDrawableState();
            photoPath4 = "";
        } else if (currentSlot == 4) {
            ((PhotosActivityBinding) binding).ivPhoto4.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto4.refreshDrawableState();
            photoPath5 = "";
        } else if (currentSlot == 5) {
            ((PhotosActivityBinding) binding).ivPhoto5.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto5.refreshDrawableState();
            photoPath6 = "";
        } else if (currentSlot == 6) {
            ((PhotosActivityBinding) binding).ivPhoto6.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto6.refreshDrawableState();
            photoPath7 = "";
        } else if (currentSlot == 7) {
            ((PhotosActivityBinding) binding).ivPhoto7.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto7.refreshDrawableState();
            photoPath8 = "";
        } else if (currentSlot == 8) {
            ((PhotosActivityBinding) binding).ivPhoto8.setImageDrawable(null);
            ((PhotosActivityBinding) binding).ivPhoto8.refreshDrawableState();
            photoPath9 = "";
        }
        if (photoDialog != null) {
            photoDialog.dismiss();
        }
        updateSubmitButton();
    }

    /**
     * Binds the slot views first, because the check below reads currentImageView. Tapping a filled
     * slot offers deletion only when more than one photo has been uploaded; with exactly one, the
     * picker opens to replace it, so Continue keeps a photo. For example, if only photoPath1 is
     * set, tapping the home slot counts 1 and opens the picker.
     */
    private void openImagePicker() {
        bindCurrentSlot();
        if (currentImageView.getDrawable() != null) {
            List<String> photoPaths = new ArrayList<>();
            photoPaths.add(photoPath1);
            photoPaths.add(photoPath2);
            photoPaths.add(photoPath3);
            photoPaths.add(photoPath4);
            photoPaths.add(photoPath5);
            photoPaths.add(photoPath6);
            photoPaths.add(photoPath7);
            photoPaths.add(photoPath8);
            photoPaths.add(photoPath9);
            StringBuffer stringBuffer = new StringBuffer();
            int length = 0;
            for (int i = 0; i < photoPaths.size(); i++) {
                if (!TextUtils.isEmpty(photoPaths.get(i))) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",");
                        stringBuffer.append(photoPaths.get(i));
                        length = length + 1;
                    } else {
                        length = length + 1;
                        stringBuffer.append(photoPaths.get(i));
                    }
                }
            }
            Logger.info("stringBuffer -- ", stringBuffer.toString() + "--length--" + length);
            // The count covers every slot, including the one that was tapped, so a count of 1
            // means the tapped slot holds the only photo.
            if (length > 1) {
                photoDialog = PhotosDelDialog.show(getSupportFragmentManager());
                photoDialog.showDialog();
                photoDialog.setClickListener(view -> onClearClick(view));
            } else {
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", (Serializable) selectedImages);
                // Request code 100 is the only one that onActivityResult handles.
                startActivityForResult(intent, 100);
            }
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("IMAGES", (Serializable) selectedImages);
            startActivityForResult(intent, 100);
        }

    }

    /**
     * The clicked view is ignored; any click from the dialog clears the current slot.
     */
    private void onClearClick(View view) {
        clearPhoto();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    /**
     * Quality passed to the compressor. onActivityResult sets it before each compressAndUpload: 80
     * for profile users of type 5 and 50 for everyone else.
     */
    private int compressQuality = 80;

    /**
     * Binds the slot views again, because the upload that follows writes to them. Only result code
     * 1004 is handled, and any other result code is ignored with no message. A 1004 result with no
     * data or another request code shows the no-photo dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bindCurrentSlot();
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                // Multi mode is off, so only the first item is used.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                File file = new File(selectedImages.get(0).path);
                // If reading the size throws, fileSize stays 0. That is below every minimum, so
                // the too-small dialog appears.
                long fileSize = 0;
                try {
                    fileSize = FileUtils.getFileSize(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.debug("fileSize", fileSize);
                // Size limits: profile users of type 5 need at least 100 KB (102400 bytes),
                // everyone else at least 10 KB (10240 bytes), and all are capped at 5 MB (5242880
                // bytes). A 50 KB file is rejected for type 5 but accepted in every other case.
                if (startType == 1) {
                    int status = AppPrefs.getInstance().getUserInfo().getType();
                    if (status == 5) {
                        compressQuality = 80;
                        if (fileSize < 100 * 1024) {
                            DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text), R.drawable.icon_new_fault);
                        } else {
                            if (fileSize > 5 * 1024 * 1024) {
                                DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text_max), R.drawable.icon_new_fault);
                            } else {
                                Logger.info("images", selectedImages.get(0).path + "---- images size ---" + String.valueOf(fileSize / 1024));
                                // The local file is shown before the upload starts, so the preview
                                // appears while the progress bar runs.
                                showImage(selectedImages.get(0).path, currentImageView);
                                compressAndUpload(selectedImages.get(0).path);
                            }

                        }
                    } else {
                        compressQuality = 50;
                        if (fileSize < 10 * 1024) {
                            DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text), R.drawable.icon_new_fault);
                        } else {
                            if (fileSize > 5 * 1024 * 1024) {
                                DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text_max), R.drawable.icon_new_fault);
                            } else {
                                Logger.info("images", selectedImages.get(0).path + "---- images size ---" + String.valueOf(fileSize));
                                showImage(selectedImages.get(0).path, currentImageView);
                                compressAndUpload(selectedImages.get(0).path);
                            }

                        }
                    }
                } else {
                    compressQuality = 50;
                    if (fileSize < 10 * 1024) {
                        DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text), R.drawable.icon_new_fault);
                    } else {
                        if (fileSize > 5 * 1024 * 1024) {
                            DialogUtils.showDialog(false, getString(R.string.upload_bitmap_size_text_max), R.drawable.icon_new_fault);
                        } else {
                            Logger.info("images", selectedImages.get(0).path + "---- images size ---" + String.valueOf(fileSize));
                            showImage(selectedImages.get(0).path, currentImageView);
                            compressAndUpload(selectedImages.get(0).path);
                        }
                    }
                }
            } else {
                DialogUtils.showDialog(false, getString(R.string.no_photo_date), R.drawable.icon_new_fault);
            }
        }
    }


    /**
     * The extension comes from the picked file's path, with "jpg" when it has none. The file is
     * compressed to WEBP at compressQuality. If the compressor returns no usable file, the
     * original path is uploaded instead.
     */
    private void compressAndUpload(String path) {
        if (TextUtils.isEmpty(FileUtils.getFileExtension(path))) {
            imageExtension = "jpg";
        } else {
            imageExtension = FileUtils.getFileExtension(path);
        }
        // Locks all taps and shows the slot's spinner; one of the upload outcome callbacks has to
        // unlock them.
        showProgress2();
        try {
            File file2 = new Compressor(this).setQuality(compressQuality).setCompressFormat(Bitmap.CompressFormat.WEBP).compressToFile(new File(path));
            String uploadPath;
            if (file2 != null && file2.exists() && !TextUtils.isEmpty(file2.getPath())) {
                MobclickAgent.onEvent(activity, "aws_reduce_success");
                uploadPath = file2.getPath();
            } else {
                MobclickAgent.onEvent(activity, "aws_reduce_error");
                uploadPath = path;
            }
            // TextUtils.equals accepts null. Any upload type other than "obs", including null,
            // uses the presenter upload and records type "2" in analytics.
            if (TextUtils.equals(AppPrefs.getInstance().getObsConfig().getUploadType(), "obs")) {
                uploadToObs(uploadPath);
            } else {
                HashMap<String, String> uploadMethodMap = new HashMap<>();
                uploadMethodMap.put("type", "2");
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "aws_uodate_use_type", uploadMethodMap);
                // uploadPath is always set by this point, so this mainly guards against an empty
                // path from the compressor.
                if (TextUtils.isEmpty(uploadPath)) {
                    ((RegisterContract.Presenter) presenter).requestVerifyCode(path);
                } else {
                    ((RegisterContract.Presenter) presenter).requestVerifyCode(uploadPath);
                }

            }
            // The size is logged in whole kilobytes, because the long division happens before the
            // conversion to Double.
            Logger.info("images", selectedImages.get(0).path + "---- images new size ---" + Double.valueOf(FileUtils.getFileSize(file2) / 1024 + ""));
        } catch (Exception e) {
            //因为大含有错误压缩失败，所以在异常中进行后续操作
            MobclickAgent.onEvent(activity, "aws_reduce_abnormal");
            ((RegisterContract.Presenter) presenter).requestVerifyCode(path);
            e.printStackTrace();
        }
    }

    /**
     * Kept only for the last OBS upload. obsClient is recreated on every call to uploadToObs from
     * the stored access key, secret key and endpoint.
     */
    private Disposable uploadDisposable;
    private ObsClient obsClient;

    /**
     * Uploads under a random 32-character name plus the extension. putObject runs on the IO
     * scheduler and the callbacks run on the main thread. On success the slot's path becomes the
     * configured domain followed by the file name; on error the same file goes through the
     * presenter upload instead.
     */
    public void uploadToObs(String selectedImagesPath) {
        uploadFileName = generateFileName() + "." + imageExtension;
        Logger.info("OBSTest config path--> ", uploadFileName);
        obsClient = new ObsClient(AppPrefs.getInstance().getObsConfig().getAwsAccessKeyId(), AppPrefs.getInstance().getObsConfig().getAwsSecretAccessKey(), AppPrefs.getInstance().getObsConfig().getEndPoint());
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            putObject(selectedImagesPath, emitter);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        uploadDisposable = disposable;
                    }

                    @Override
                    public void onNext(Object response) {
                        onUploaded((PutObjectResult) response);
                    }

                    // Stores the domain and file name joined with no separator added, so the
                    // configured domain must end with its own separator. The object URL and key
                    // from the result are only logged.
                    public void onUploaded(PutObjectResult result) {
                        String path = result.getObjectUrl();
                        String key = result.getObjectKey();
                        Logger.info("OBSTest config onNext path--> ", path);
                        Logger.info("OBSTest config --> ", path + " -- --" + key);
                        MobclickAgent.onEvent(activity, "aws_upload_success");
                        Logger.debug("OBSTest ", uploadFileName + "成功");
                        savePhotoPath(AppPrefs.getInstance().getObsConfig().getDomain() + uploadFileName);
                        updateSubmitButton();
                        progressBar.setVisibility(View.GONE);
                        statusImageView.setBackgroundResource(R.drawable.update_ok);
                        statusImageView.setVisibility(View.VISIBLE);
                        // The Handler is created on the main thread, where onNext is delivered.
                        // After 1000 ms the success icon is hidden and taps are unlocked.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                resetUploadUi();
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    }


                    private void resetUploadUi() {
                        statusImageView.setVisibility(View.GONE);
                        clickable = true;
                    }

                    @Override
                    public void onComplete() {
                        Logger.info("OBSTest onComplete--> ", "onComplete");
                        if (obsClient != null) {
                            try {
                                obsClient.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No unlock happens here. The fallback presenter upload is expected to end
                        // in onCodeSent, hideProgress or showEmptyView, which reset clickable.
                        Logger.info("OBSTest ERROR--> ", throwable.getMessage());
                        ((RegisterContract.Presenter) presenter).requestVerifyCode(selectedImagesPath);
                    }
                });
    }

    /**
     * Emits a single PutObjectResult. An ObsException is sent through onError; any other exception
     * thrown here is routed to onError by Observable.create.
     */
    private void putObject(String selectedImagesPath, ObservableEmitter emitter) throws Exception {
        try {
            emitter.onNext(obsClient.putObject(AppPrefs.getInstance().getObsConfig().getBucket(), uploadFileName, new File(selectedImagesPath)));
        } catch (ObsException e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * A random UUID without its four hyphens: 32 hex characters.
     */
    public String generateFileName() {
        java.util.UUID uuid = java.util.UUID.randomUUID();
        return uuid.toString().replace("-", "");
    }

    /**
     * Slot k is stored in photoPath(k+1). A currentSlot outside 0 to 8 stores nothing.
     */
    private void savePhotoPath(String path) {
        Logger.info("path-- :", path);
        if (currentSlot == 0) {
            photoPath1 = path;
        } else if (currentSlot == 1) {
            photoPath2 = path;
        } else if (currentSlot == 2) {
            photoPath3 = path;
        } else if (currentSlot == 3) {
            photoPath4 = path;
        } else if (currentSlot == 4) {
            photoPath5 = path;
        } else if (currentSlot == 5) {
            photoPath6 = path;
        } else if (currentSlot == 6) {
            photoPath7 = path;
        } else if (currentSlot == 7) {
            photoPath8 = path;
        } else if (currentSlot == 8) {
            photoPath9 = path;
        }
    }

    /**
     * An index outside 0 to 8 leaves the previous slot's views bound.
     */
    private void bindCurrentSlot() {
        if (currentSlot == 0) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhotoHome;
            statusImageView = ((PhotosActivityBinding) binding).ivStateHome;
            progressBar = ((PhotosActivityBinding) binding).pbHome;
        } else if (currentSlot == 1) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto1;
            statusImageView = ((PhotosActivityBinding) binding).ivState1;
            progressBar = ((PhotosActivityBinding) binding).pb1;
        } else if (currentSlot == 2) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto2;
            statusImageView = ((PhotosActivityBinding) binding).ivState2;
            progressBar = ((PhotosActivityBinding) binding).pb2;
        } else if (currentSlot == 3) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto3;
            statusImageView = ((PhotosActivityBinding) binding).ivState3;
            progressBar = ((PhotosActivityBinding) binding).pb3;
        } else if (currentSlot == 4) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto4;
            statusImageView = ((PhotosActivityBinding) binding).ivState4;
            progressBar = ((PhotosActivityBinding) binding).pb4;
        } else if (currentSlot == 5) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto5;
            statusImageView = ((PhotosActivityBinding) binding).ivState5;
            progressBar = ((PhotosActivityBinding) binding).pb5;
        } else if (currentSlot == 6) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto6;
            statusImageView = ((PhotosActivityBinding) binding).ivState6;
            progressBar = ((PhotosActivityBinding) binding).pb6;
        } else if (currentSlot == 7) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto7;
            statusImageView = ((PhotosActivityBinding) binding).ivState7;
            progressBar = ((PhotosActivityBinding) binding).pb7;
        } else if (currentSlot == 8) {
            currentImageView = ((PhotosActivityBinding) binding).ivPhoto8;
            statusImageView = ((PhotosActivityBinding) binding).ivState8;
            progressBar = ((PhotosActivityBinding) binding).pb8;
        }

    }

    /**
     * dismissAllowingStateLoss is used because the activity's state may already be saved by now.
     * The pending profile update request is also cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoDialog != null) {
            photoDialog.dismissAllowingStateLoss();
        }
        Disposable updateDisposable = this.updateDisposable;
        if (updateDisposable != null) {
            RxUtils.disposeQuietly(updateDisposable);
        }
    }

    protected RegisterContract.Presenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void showProgress() {

    }

    /**
     * Shows the error icon on the current slot and unlocks taps. The photo already shown in the
     * slot stays visible, so updateSubmitButton still counts it.
     */
    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        statusImageView.setBackgroundResource(R.drawable.update_error);
        statusImageView.setVisibility(View.VISIBLE);
        clickable = true;
    }

    /**
     * Shows only the service error dialog, and leaves the slot's spinner and the tap lock as they
     * are.
     */
    @Override
    public void showNetworkError() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }


    @Override
    public void showEmptyView() {
        progressBar.setVisibility(View.GONE);
        statusImageView.setBackgroundResource(R.drawable.update_error);
        statusImageView.setVisibility(View.VISIBLE);
        clickable = true;
    }

    /**
     * Result of the presenter upload: the response data is the URL saved into the current slot. A
     * 200 shows the success icon, then hides it and unlocks taps 1000 ms later; any other code
     * shows the error icon and unlocks taps at once.
     */
    @Override
    public void onCodeSent(IBaseResponse<String> response) {
        if (response.getCode() == 200) {
            savePhotoPath(response.getData());
            updateSubmitButton();
            progressBar.setVisibility(View.GONE);
            statusImageView.setBackgroundResource(R.drawable.update_ok);
            statusImageView.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    hideStatusIcon();
                }
            };
            handler.postDelayed(runnable, 1000);
        } else {
            progressBar.setVisibility(View.GONE);
            statusImageView.setBackgroundResource(R.drawable.update_error);
            statusImageView.setVisibility(View.VISIBLE);
            clickable = true;
        }

    }

    private void hideStatusIcon() {
        statusImageView.setVisibility(View.GONE);
        clickable = true;
    }

    /**
     * Counterpart to hideStatusIcon and hideProgress. It blocks slot taps, Continue and Skip until
     * the upload finishes.
     */
    public void showProgress2() {
        clickable = false;
        progressBar.setVisibility(View.VISIBLE);
        statusImageView.setVisibility(View.GONE);
    }

    /**
     * onResourceReady refreshes the Continue button after a successful load, and returning false
     * still lets Glide set the image on the view.
     */
    public void showImage(String path, ImageView imageView) {
        // DiskCacheStrategy.ALL is used for freshly picked local files. The restore path uses
        // DiskCacheStrategy.AUTOMATIC with a placeholder.
        Glide.with(this).load(path).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new Transformation[]{new TopCropTransformation(), new GlideRoundTransform(this, 10)})).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                updateSubmitButton();
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }
        }).into(imageView);

    }

    /**
     * A 200 stores the session, opens the location screen, resets both rating flags and finishes.
     * Code 2001 and every other failure stay on the screen with different dialogs.
     */
    @Override
    public void onRegisterResult(IBaseResponse<RegisterBean> response) {
        if (response.getCode() == 200) {
            // Login type 3 gets its own success event. The other events below fire for every login
            // type.
            if (registerInfo.type == 3) {
                MobclickAgent.onEvent(this, "login_quick_reg_success");
            }
            AnalyticsTracker.getInstance().trackEvent("register_succ");
            // The token and user info are saved before the location step and then the home screen
            // start, so they read the new session.
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(response.getData().getUser().getUserId()));
            // The token and user info are saved before LocationActivity starts, so that screen
            // reads the new session.
            AppPrefs.getInstance().setToken(response.getData().getToken());
            Logger.info("register", "token saved");
            AppPrefs.getInstance().setUserInfo(response.getData().getUser());
            startActivity(new Intent(this, LocationActivity.class));
            AppPrefs.getInstance().setShowRate(0);
            AppPrefs.getInstance().setShowRateDialog(false);
            finish();
        } else if (response.getCode() == 2001) {
            AnalyticsTracker.getInstance().trackEvent("register_failed");
            DialogUtils.showDialog(false, getString(R.string.register_out), R.drawable.icon_new_fault);
        } else {
            AnalyticsTracker.getInstance().trackEvent("register_failed");
            DialogUtils.showDialog(false, getString(R.string.registration_error), R.drawable.icon_new_error);
        }
    }

    /**
     * Uses the fault icon, while the generic failure in onRegisterResult uses the error icon. Only
     * login type 3 also sends the quick-registration error event.
     */
    @Override
    public void showPhoneError() {
        AnalyticsTracker.getInstance().trackEvent("register_failed");
        DialogUtils.showDialog(false, getString(R.string.registration_error), R.drawable.icon_new_fault);
        if (registerInfo.type == 3) {
            MobclickAgent.onEvent(this, "login_quick_reg_error");
        }
    }

    @Override
    public void showCodeError() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    /**
     * Returns the activity field from the base class rather than this.
     */
    @Override
    public Context getContext2() {
        return activity;
    }

    /**
     * A 667 dp design height, the basis for scaling because isBaseOnWidth returns false.
     */
    @Override
    public float getSizeInDp() {
        return 667.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
