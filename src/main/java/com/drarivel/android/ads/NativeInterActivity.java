/*
 * Shows one native ad full screen in its own activity. onCreate lays out a close button, then
 * builds a view binder that maps the ad layout's view ids. It requests an ad from the splash unit.
 * On success, showAd puts the rendered ad into the container and attaches impression and click
 * logging. On failure, the activity finishes at once, so the user never sees an empty page.
 */
package com.drarivel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.drarivel.android.R;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

/**
 * The app's own interstitial: one native ad over the whole screen with a close button. It closes
 * by itself when no ad can be had.
 */
public class NativeInterActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NativeInterActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, needs a
            // new task; without this flag, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_inter);
        findViewById(R.id.native_inter_close).setOnClickListener(v -> finish());

        // The same binder goes to the renderer and to AdapterHelper, so both fill the same title,
        // text, images and call-to-action views.
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_inter)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .callToActionId(R.id.native_cta)
                .build();
        MoPubNative moPubNative = new MoPubNative(this, AdUnitIds.splashUnitId, new NativeLoadListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                AdLog.logInfo("MoPub native inter onNativeLoad");
                showAd(nativeAd, viewBinder);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                AdLog.logInfo("MoPub native inter onNativeFail error: " + errorCode);
                // Finishing here closes the page as soon as the request fails.
                finish();
            }
        });
        // The renderer must be registered before makeRequest; without it, the placer could not
        // build a view for the loaded ad.
        moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));
        moPubNative.makeRequest();
    }

    private void showAd(NativeAd nativeAd, ViewBinder viewBinder) {
        // The load can arrive after the user has closed the page, so a finishing activity skips
        // showing the ad.
        if (isFinishing()) {
            return;
        }
        ViewGroup container = findViewById(R.id.native_inter_container);
        // Removing old views first keeps only one ad in the container.
        container.removeAllViews();
        // AdapterHelper builds the ad view from the binder's layout. A null convert view means a
        // new view is made each time.
        container.addView(new AdapterHelper(this, 0, 1).getAdView(null, container, nativeAd, viewBinder));
        // prepare registers the container for impression and click tracking, and those events
        // reach the listener set below.
        nativeAd.prepare(container);
        nativeAd.renderAdView(container);
        nativeAd.setMoPubNativeEventListener(new NativeEventListener() {
            @Override
            public void onImpression(View view) {
                AdLog.logEvent("MoPub native inter onImpression");
            }

            @Override
            public void onClick(View view) {
                AdLog.logEvent("MoPub native inter onClick");
            }
        });
    }
}
