/*
 * A single instance keeps every full-screen ad by placement and creates it lazily. loadAd builds
 * the interstitial for a placement once, reuses it afterwards, and triggers a load on each call.
 * The interstitial's listener fans each event out to the callback and listeners held for that
 * placement at the moment the event arrives, so they can be set before or after loadAd. A ready
 * flag turns true on the main thread, and code that asked to wait for it runs then. The maps are
 * plain collections with no locking.
 */
package com.drarivel.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide manager of the full-screen ads (interstitials and rewarded videos), one ad per
 * placement. Each placement has one callback (setCallback) and any number of listeners
 * (registerListener); both hear onLoaded(true) when its ad is ready, onLoaded(false) and
 * onLoadFailed() when the load fails, and onClosed(true) when the shown ad is closed.
 */
public class SplashAds {

    /**
     * onLoadFailed is not abstract, so only callbacks that need a separate failure hook override
     * it.
     */
    public abstract static class AdCallback {
        public abstract void onLoaded(boolean success);

        public abstract void onClosed(boolean completed);

        public void onLoadFailed() {
        }
    }

    /**
     * Created lazily by getManager and never replaced.
     */
    private static SplashAds manager;

    private final Context context;
    /**
     * Stays false until the posted runnable in the constructor runs on the main looper.
     */
    private boolean ready;
    /**
     * Insertion order is kept, so waiting listeners run in the order their keys were first added.
     * Re-putting a key swaps the runnable but keeps its place.
     */
    private final Map<String, Runnable> readyListeners = new LinkedHashMap<>();
    /**
     * One interstitial per placement, kept after it is shown so later loads reuse it.
     */
    private final Map<String, MoPubInterstitial> ads = new HashMap<>();
    private final Map<String, AdCallback> callbacks = new HashMap<>();
    private final Map<String, List<AdCallback>> listeners = new HashMap<>();

    public static synchronized SplashAds getManager(Context context) {
        if (manager == null) {
            // The application context stops the singleton from holding on to an activity.
            manager = new SplashAds(context.getApplicationContext());
        }
        return manager;
    }

    /**
     * Becomes ready on the main thread once set up, then runs the listeners that waited.
     */
    private SplashAds(Context context) {
        this.context = context;
        // Because this is posted, ready stays false until the current main-thread message has
        // finished. A listener added right after getManager therefore waits instead of running at
        // once.
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            for (Runnable listener : readyListeners.values()) {
                listener.run();
            }
            // The listeners are cleared after their single run. Later ones run directly, because
            // ready is now true.
            readyListeners.clear();
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Runs once the manager is ready; a later listener under the same key replaces this one. */
    public void addReadyListener(String key, Runnable listener) {
        if (ready) {
            // Once the manager is ready, the listener runs synchronously on the caller's thread
            // and is not stored.
            listener.run();
            return;
        }
        readyListeners.put(key, listener);
    }

    public void loadAd(String placement) {
        MoPubInterstitial ad = ads.get(placement);
        if (ad == null) {
            // The placement string is used as the ad unit passed to the interstitial.
            ad = new MoPubInterstitial(context, placement);
            ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    // callbacksOf builds a new list per event. A callback that unregisters itself
                    // during this loop does not disturb the iteration.
                    for (AdCallback callback : callbacksOf(placement)) {
                        callback.onLoaded(true);
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    AdLog.logInfo("ad " + placement + " failed: " + errorCode);
                    for (AdCallback callback : callbacksOf(placement)) {
                        // Each receiver hears onLoaded(false) first and then onLoadFailed.
                        callback.onLoaded(false);
                        callback.onLoadFailed();
                    }
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    for (AdCallback callback : callbacksOf(placement)) {
                        // A dismissal is always reported as completed true, whatever the user did
                        // in the ad.
                        callback.onClosed(true);
                    }
                }
            });
            ads.put(placement, ad);
        }
        // load runs on every call, including when the placement's ad is already loaded.
        ad.load();
    }

    public void loadInterstitial(String placement) {
        loadAd(placement);
    }

    public void loadRewarded(String placement) {
        loadAd(placement);
    }

    public boolean isAdLoaded(String placement) {
        MoPubInterstitial ad = ads.get(placement);
        // A placement never loaded has no interstitial, so it reads as not loaded.
        return ad != null && ad.isReady();
    }

    public boolean isAdReady(String placement) {
        return isAdLoaded(placement);
    }

    public boolean isInterstitialReady(String placement) {
        return isAdLoaded(placement);
    }

    public boolean isRewardedReady(String placement) {
        return isAdLoaded(placement);
    }

    /**
     * Shows the placement's ad; when none is ready a load starts, so the callbacks hear how it
     * went.
     */
    public void showAd(String placement) {
        // The first check guarantees ads.get is non-null before show is called. A show that
        // returns false also starts a new load.
        if (!isAdLoaded(placement) || !ads.get(placement).show()) {
            loadAd(placement);
        }
    }

    public void showInterstitial(String placement) {
        showAd(placement);
    }

    public void showRewarded(String placement) {
        showAd(placement);
    }

    public void setCallback(String placement, AdCallback callback) {
        // Replaces the earlier callback. A null callback is skipped by callbacksOf, so it silences
        // this slot.
        callbacks.put(placement, callback);
    }

    public void setAdCallback(String placement, AdCallback callback) {
        setCallback(placement, callback);
    }

    public void registerListener(String placement, AdCallback listener) {
        List<AdCallback> list = listeners.get(placement);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(placement, list);
        }
        // contains uses equals, so the same listener registered twice is notified only once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterListener(String placement, AdCallback listener) {
        List<AdCallback> list = listeners.get(placement);
        if (list != null) {
            // Removing a listener that was never registered does nothing.
            list.remove(listener);
        }
    }

    private List<AdCallback> callbacksOf(String placement) {
        List<AdCallback> all = new ArrayList<>();
        // The single callback comes first, then the listeners in registration order.
        if (callbacks.get(placement) != null) {
            all.add(callbacks.get(placement));
        }
        if (listeners.get(placement) != null) {
            all.addAll(listeners.get(placement));
        }
        return all;
    }
}
