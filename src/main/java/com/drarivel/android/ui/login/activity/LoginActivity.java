/*
 * Runs the login screen: three sign-in routes each end by passing an id and a numeric type to the
 * presenter's login call. The device button sends a hash of the Android id straight away. The
 * Facebook route waits until a ProfileTracker reports a profile. The Google route waits for the
 * activity result for request 1001, then swaps the account for a Firebase credential before
 * calling login. Every route first writes its type and id into the shared RegisterInfo instance,
 * and onLoginResult then opens home, opens registration or shows an error dialog. A SurfaceHolder
 * and MediaPlayer pair keeps the playback position across pause and surface loss.
 */
package com.drarivel.android.ui.login.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.drarivel.android.R;
import com.drarivel.android.SocialApplication;
import com.drarivel.android.base.BaseActivity2;
import com.drarivel.android.base.BaseContract;
import com.drarivel.android.databinding.VideoPlayerBinding;
import com.drarivel.android.links.AppLinks;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.login.contract.LoginContract;
import com.drarivel.android.ui.register.activity.RegisterFirstNameActivity;
import com.drarivel.android.ui.register.bean.RegisterBean;
import com.drarivel.android.ui.register.bean.RegisterInfo;
import com.drarivel.android.util.DeviceUtils;
import com.drarivel.android.util.DialogUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.WindowUtils;
import com.drarivel.android.widget.LoadingDialog;
import com.drarivel.android.widget.WebViewManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;

public class LoginActivity extends BaseActivity2 implements LoginContract.LoginView {

    /**
     * Every use checks for null first, so the video methods do nothing while no player exists.
     */
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;

    /**
     * Set and cleared by the surface callbacks; onRestart rebuilds the surface callback only while
     * this is false.
     */
    boolean surfaceReady;
    /**
     * Milliseconds read from getCurrentPosition just before the player is paused or stopped.
     */
    int playbackPosition;

    /**
     * Singleton fetched in initView; each login route sets type and openId on it before calling
     * the presenter.
     */
    RegisterInfo registerInfo;

    /**
     * Replaced on every Facebook attempt; its callback, not the LoginResult, triggers the login
     * request.
     */
    ProfileTracker profileTracker;
    /**
     * Stays null until the first Facebook attempt; onActivityResult forwards results only once it
     * exists.
     */
    CallbackManager callbackManager;

    /**
     * Created once in initView and shared by the device and Google routes.
     */
    LoadingDialog loadingDialog;


    /**
     * Delegates to the protected newPresenter factory, so the presenter class can be swapped by
     * overriding that one method.
     */
    @Override
    protected BaseContract.Presenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        WindowUtils.setFullScreen(this);

        loadingDialog = LoadingDialog.newInstance(getSupportFragmentManager());
        findViewById(R.id.term_of_service).setOnClickListener(this::onTermsOfServiceClick);
        findViewById(R.id.privacy_policy).setOnClickListener(this::onPrivacyPolicyClick);
        findViewById(R.id.policy).setOnClickListener(this::onPolicyClick);
        ((VideoPlayerBinding) binding).facebookButton.setOnClickListener(this::onFaceBookClick);
        ((VideoPlayerBinding) binding).googleButton.setOnClickListener(this::onGoogleClick);
        ((VideoPlayerBinding) binding).moreButton.setOnClickListener(this::onLoginOptionsClick);
        ((VideoPlayerBinding) binding).deviceButton.setOnClickListener(this::onEmailLoginClick);

        // Must be assigned before any click handler runs, because every route writes to it.
        registerInfo = RegisterInfo.getInstance();

        // handleGoogleAccount dereferences this field without a check, so it has to be set here
        // before a Google result can arrive.
        firebaseAuth = FirebaseAuth.getInstance();
    }

    private void onTermsOfServiceClick(View view){
        WebViewManager.start(this, AppLinks.termsUrl, getString(R.string.web_service));
    }

    private void onPrivacyPolicyClick(View view){
        WebViewManager.start(this, AppLinks.privacyUrl, getString(R.string.web_private));
    }

    /**
     * Opens the same privacy URL and title as onPrivacyPolicyClick.
     */
    private void onPolicyClick(View view){
        WebViewManager.start(this, AppLinks.privacyUrl, getString(R.string.web_private));
    }

    /**
     * Type 3 route: the hashed Android id acts as openId, and it is computed twice, once for
     * RegisterInfo and once for the login call.
     */
    private void onEmailLoginClick(View view){
        loadingDialog.configure();
        registerInfo.type = 3;
        registerInfo.openId = DeviceUtils.getAndroidIdHash(SocialApplication.getAppContext());
        ((LoginContract.LoginPresenter) presenter).login(DeviceUtils.getAndroidIdHash(SocialApplication.getAppContext()), registerInfo.type);
    }

    /**
     * Swaps the more button for the Google button and logs the event; the Facebook button's
     * visibility is left as it is.
     */
    private void onLoginOptionsClick(View view){
        ((VideoPlayerBinding) binding).moreButton.setVisibility(View.GONE);
        ((VideoPlayerBinding) binding).googleButton.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(this,"login_options");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    protected LoginContract.LoginPresenter newPresenter(){
        return new com.drarivel.android.ui.login.presenter.LoginPresenter();
    }

    public void onFaceBookClick(View view) {
        registerInfo.type = 1;
        startSocialLogin();
    }

    public void onGoogleClick(View view){
        registerInfo.type = 2;
        startSocialLogin();
    }

    /**
     * Any type other than 1 takes the Google branch, so callers must set type first; only the
     * Google branch calls configure on the loading dialog.
     */
    public void startSocialLogin(){
        if (registerInfo.type == 1) {
            MobclickAgent.onEvent(this,"login_facebook");
            startFacebookLogin();
        } else {
            MobclickAgent.onEvent(this,"login_gmail");
            loadingDialog.configure();
            startGoogleLogin();
        }
    }

    /**
     * Each call creates a new CallbackManager and registers a fresh callback on the LoginManager
     * singleton, then builds a new tracker before logging out and starting the permission request.
     */
    public void startFacebookLogin(){
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only logs; the login request comes later from the profile tracker.
                handleFacebookResult(loginResult);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                MobclickAgent.onEvent(LoginActivity.this,"login_facebook_error");
            }
        });

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                // The logOut call below clears the current profile, which reaches this callback as
                // a null newProfile and is skipped.
                if (newProfile != null) {
                    showFacebookProfile(newProfile);
                }
            }
        };

        // The order matters: the tracker already exists, so logging out first makes the SDK run a
        // fresh login rather than reuse the cached session.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile,email"));

    }

    public void handleFacebookResult (LoginResult loginResult){
        AccessToken accessToken = loginResult.getAccessToken();
        Logger.debug("facebook id = " + accessToken.getUserId());
        MobclickAgent.onEvent(this,"login_facebook_reg");
    }

    /**
     * The picture URL is trimmed and then only logged; login uses the profile id alone, with type
     * still 1 from onFaceBookClick.
     */
    @SuppressLint("CheckResult")
    private void showFacebookProfile (Profile profile) {
        if (profile == null) {
            return;
        }

        Uri url = profile.getProfilePictureUri(300, 300);
        String headPic = null;
        if (url != null) {
            headPic = url.toString();
        }

        // strip the query part of the picture url
        if (!TextUtils.isEmpty(headPic) && headPic.contains("?")) {
            // The substring runs from the first '?' to the end, so "pic?h=300" becomes "pic".
            headPic = headPic.replace(headPic.substring(headPic.indexOf("?")), "");
        }

        final String picUrl = headPic;

        Logger.debug("fb id = " + profile.getId());
        Logger.debug("fb name = " + profile.getName());
        Logger.debug("fb headPic = " + picUrl);

        registerInfo.openId = profile.getId();

        ((LoginContract.LoginPresenter) presenter).login(registerInfo.openId , registerInfo.type);
    }


    /**
     * Rebuilt on every Google attempt with the options from startGoogleLogin.
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * Signs out of Firebase and the Google client before launching, so the sign-in intent shows
     * the account picker again; request code 1001 must match onActivityResult.
     */
    public void startGoogleLogin(){
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(SocialApplication.getAppContext(),signInOptions);
        FirebaseAuth.getInstance().signOut();
        googleSignInClient.signOut();
        startActivityForResult(googleSignInClient.getSignInIntent(), 1001);
    }



    /**
     * A static variant that builds a client with only the id token and email options and signs out
     * of Firebase before the Google client.
     */
    public static void signOutGoogle(String serverClientId){
        FirebaseAuth.getInstance().signOut();
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(SocialApplication.getAppContext() , signInOptions);
        mGoogleSignInClient.signOut();
    }


    private FirebaseAuth firebaseAuth;
    /**
     * A null account shows the service error dialog and returns without contacting Firebase.
     */
    private void handleGoogleAccount(GoogleSignInAccount googleSignInAccount) {
        if (googleSignInAccount == null) {
            DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
            return;
        }

        // The Google id token becomes a Firebase credential; the null second argument is the
        // access token.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(googleSignInAccount.getIdToken(), null);

        firebaseAuth.signInWithCredential(authCredential)
                .addOnCompleteListener(this, task -> {
                    if(task.isSuccessful()) {
                        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                        // On success the Firebase user's uid, not the Google account id, becomes
                        // the openId sent to login.
                        showGoogleUser(firebaseUser);
                        loadingDialog.dismissAllowingStateLoss();
                    } else {
                        MobclickAgent.onEvent(this,"login_gmail_firbase_error");
                        loadingDialog.dismissAllowingStateLoss();
                        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void showGoogleUser (FirebaseUser firebaseUser) {
        if (firebaseUser == null) {
            return;
        }

        Uri url = firebaseUser.getPhotoUrl();
        String headPic = null;
        if (url != null) {
            headPic = url.toString();
        }

        Logger.debug("googleinfo openid = " + firebaseUser.getUid());
        Logger.debug("googleinfo name = " + firebaseUser.getDisplayName());
        Logger.debug("googleinfo headPic = " + headPic);

        registerInfo.openId = firebaseUser.getUid();
        ((LoginContract.LoginPresenter) presenter).login(registerInfo.openId , registerInfo.type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed sign-in makes getResult throw ApiException; its status code is sent as a string
        // in the analytics map, then the loader is dismissed and the error dialog shown.
        if (requestCode == 1001){
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                handleGoogleAccount(account);
            } catch (ApiException e) {
                e.printStackTrace();

                HashMap map = new HashMap();
                map.put("error_code" , String.valueOf(e.getStatusCode()));
                MobclickAgent.onEvent(SocialApplication.getAppContext(),"login_gmail_error_code", map);
                loadingDialog.dismissAllowingStateLoss();
                DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
            }
        }

        // Forwarded for every request code, including 1001, once a Facebook attempt has created
        // the manager.
        if(callbackManager != null)
            callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void showServiceError() {
        DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    /**
     * Status 200 turns off the rate dialog flag, stores the token and user when data is present,
     * and opens home; status 2000 opens RegisterFirstNameActivity with 0 and keeps this screen
     * open; any other status shows the error dialog.
     */
    @Override
    public void onLoginResult(IBaseResponse<RegisterBean> response) {
        if (response.getStatus() == 200) {
            AppPrefs.getInstance().setShowRateDialog(false);
            if (response.getData() != null) {
                AppPrefs.getInstance().setToken(response.getData().getToken());
                AppPrefs.getInstance().setUserInfo(response.getData().getUser());
            }
            // NEW_TASK with CLEAR_TASK clears the whole task, so back from home cannot return to
            // this screen.
            startActivity(new Intent(LoginActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            if (response.getStatus() == 2000) {
                RegisterFirstNameActivity.start(LoginActivity.this, 0);
            } else {
                DialogUtils.showDialog(false, getString(R.string.service_error), R.drawable.icon_new_fault);
            }
        }
    }

    @Override
    public Context getContext2() {
        return context;
    }

    /**
     * Called only from onRestart while surfaceReady is false; each call adds one more callback to
     * the holder.
     */
    private void setupVideoSurface() {
        surfaceHolder = ((VideoPlayerBinding) binding).startSurface.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaches the display only if a player already exists; otherwise only the flag
                // changes.
                surfaceReady = true;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The flag is cleared first so that onRestart rebuilds the callback even if
                // stopping the player throws.
                surfaceReady = false;

                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        // Stop rather than pause, so the player must be prepared again before it
                        // can play from playbackPosition.
                        mediaPlayer.stop();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Setting the field to null afterwards makes every later null check skip the released player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pausing keeps the player prepared, unlike the stop in surfaceDestroyed, and records the
     * position first.
     */
    private void pauseVideo() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playbackPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs when the activity comes back from stopped and the surface is not marked ready.
        if (!surfaceReady) {
            setupVideoSurface();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here, after the base teardown.
        releaseMediaPlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key down finishes this screen directly and consumes the event, so the base
        // handler never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean isFeatureEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }
}
