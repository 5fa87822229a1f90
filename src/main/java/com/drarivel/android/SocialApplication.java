/*
 * Application entry point that, in onCreate, starts the SDKs the app relies on (Firebase, the IM
 * socket factory, the Zego audio engine, Umeng, AppsFlyer, Xiaomi push, FileDownloader) and
 * applies the user's chosen language. A static instance set in onCreate backs getAppContext and
 * the lazily built image loader, so neither may be used before onCreate runs. The locale is
 * applied when the base context is attached and again on every configuration change. An activity
 * monitor shows or hides the floating audio-room window and stops or restarts the limited-gems
 * timer as the app moves between foreground and background. AppsFlyer conversion data is saved to
 * AppPrefs and forwarded to Umeng as three events.
 */
package com.drarivel.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.drarivel.android.links.ByteConstants;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.audio.AudioRoomActivity;
import com.drarivel.android.ui.audio.floatview.ActivityMonitor;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.floatview.FloatWindow;
import com.drarivel.android.ui.limited.helper.LimitedGemsHelper;
import com.drarivel.android.util.AdIdUtils;
import com.drarivel.android.util.FileUtils;
import com.drarivel.android.util.LocaleUtils;
import com.drarivel.android.util.Logger;
import com.drarivel.android.util.lifecycle.ActivityLifecycleTracker;
import com.drarivel.android.zego.ZegoPathUtils;
import com.drarivel.android.zego.engine.ZegoEngine;
import com.drarivel.android.zego.engine.ZegoEngineSettings;
import com.drarivel.android.zego.log.ZegoLogger;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.drarivel.android.ui.message.ImCallbackImpl;
import com.google.firebase.FirebaseApp;
import com.github.jokar.multilanguages.library.MultiLanguage;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.media.cache.CacheLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 程序主入口
 */
public class SocialApplication extends IMSApplication {
  /**
   * Stays 0 until onCreate sets it to 1.
   */
  public static int processType = 0;
  /**
   * Assigned in onCreate and never cleared; getAppContext and getImageLoader dereference it, so
   * calling them before onCreate throws NullPointerException.
   */
  private static SocialApplication instance;
  /**
   * Not built in onCreate; getImageLoader creates it on first use.
   */
  private CacheLoader imageLoader;

  public static Context getAppContext() {
    return instance.getApplicationContext();
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Runs before onCreate: the system locale is applied to the raw context first, then the
    // context returned by MultiLanguage.setLocal becomes this Application's base context.
    LocaleUtils.applySystemLocale(base);
    super.attachBaseContext(MultiLanguage.setLocal(base));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Re-applies the locale after a configuration change, in the same order as attachBaseContext:
    // LocaleUtils first, then MultiLanguage.
    LocaleUtils.updateLocale(getApplicationContext(), newConfig);
    MultiLanguage.onConfigurationChanged(getApplicationContext());
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set right after super.onCreate so every later step, and any code calling getAppContext,
    // finds it.
    instance = this;
    processType = 1;
    FirebaseApp.initializeApp(this);
    // the IM SDK reaches the app's server (uploads, block list, gifts, translation, push tokens) through it
    ImConfig.newBuilder().setSocketFactory(ImCallbackImpl.getInstance());

    // The floating window starts hidden; it reappears only when the activity monitor sees a
    // non-audio-room activity come to the front while FloatViewHelper reports it showing.
    FloatViewHelper.getInstance().init();
    FloatWindow.getInstance().hide();
    initZegoSdk();
    initUmeng();
    initAppsFlyer();
    registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    initXiaomiPush();
    // Both pay SDK identifiers are added to preferences on every start of the process.
    AppPrefs.getInstance().addPaySdk("1");
    AppPrefs.getInstance().addPaySdk("10");
    initFileDownloader();
    initAdvertisingId();
    initFloatWindow();
    // getAppLocale is registered as the locale source before setApplicationLanguage applies the
    // language to this Application.
    MultiLanguage.init(SocialApplication::getAppLocale);
    MultiLanguage.setApplicationLanguage(this);
  }

  /**
   * Returns the locale the user selected, as kept by LocaleUtils; handed to MultiLanguage as a
   * method reference.
   */
  private static Locale getAppLocale(Context context) {
    return LocaleUtils.getSelectedLocale(context);
  }

  public void initFloatWindow() {
    new ActivityMonitor().register(this, new ActivityMonitor.ActivityCallback() {
      @Override
      public void onForeground(Activity activity) {
        boolean isShow = FloatViewHelper.getInstance().isShowing();
        // On AudioRoomActivity the window is always hidden and the gems timer is left alone; any
        // other activity shows the window only when FloatViewHelper reports it showing, and
        // restarts the timer only if LimitedGemsHelper reports isOnBack.
        if (activity.getClass().equals(AudioRoomActivity.class)) {
          FloatWindow.getInstance().hide();
        } else {
          if (isShow) {
            Logger.info("float isShow -- > ", "前台");
            FloatWindow.getInstance()
                .show(SocialApplication.this.getApplicationContext());
          }
          if (LimitedGemsHelper.getInstance().isOnBack()) {
            LimitedGemsHelper.getInstance().startTimer();
          }
        }
      }

      @Override
      public void onBackground(Activity activity) {
        // Moving to the background always hides the window and stops the gems timer, passing true
        // to stopTimer.
        Logger.info("float isShow -- > ", "后台");
        FloatWindow.getInstance().hide();
        LimitedGemsHelper.getInstance().stopTimer(true);
      }
    });
  }

  private void initAdvertisingId() {
    // Runs loadAdvertisingId on a new single-thread executor, so onCreate does not wait for the
    // lookup.
    Executors.newSingleThreadExecutor().execute(() -> loadAdvertisingId());
  }

  private void loadAdvertisingId() {
    try {
      // Stores the advertising id through setAppsFlyerId; any exception is only printed and leaves
      // the stored value unchanged.
      String adid = AdIdUtils.getAdvertisingId(getApplicationContext());
      Log.e("MainActivity", "adid:  " + adid);
      // TextUtils.isEmpty is true for both null and "", so a missing id is stored as an empty
      // string rather than null.
      if (TextUtils.isEmpty(adid)) {
        AppPrefs.getInstance().setAppsFlyerId("");
      } else {
        AppPrefs.getInstance().setAppsFlyerId(adid);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initXiaomiPush() {
    // Push registers only when the manufacturer is Xiaomi, compared case-insensitively, and only
    // in the main process as decided by isMainProcess.
    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && isMainProcess()) {
      MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }
    // The logger hook is set on every device and process, outside the manufacturer check; setTag
    // is ignored and both log variants forward to Logger.debug under the tag SocialApplication.
    com.drarivel.android.util.Logger.setLogger(this, new LoggerInterface() {
      @Override
      public void setTag(String tag) {
      }

      @Override
      public void log(String content, Throwable t) {
        Logger.debug("SocialApplication", content, t);
      }

      @Override
      public void log(String content) {
        Logger.debug("SocialApplication", content);
      }
    });
  }

  private void initUmeng() {
    // Umeng starts with channel "Umeng", phone device type and a null push secret.
    UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng",
        UMConfigure.DEVICE_TYPE_PHONE,
        null);
    // Page views are collected automatically.
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    AutoSizeConfig.getInstance().setCustomFragment(true);
  }

  /**
   * Sets up the Zego engine with salted resource directories, then initialises it and reports the
   * result to onZegoInit. The salt is the time in ms modulo the time in seconds, which leaves the
   * millisecond part: for 1,700,000,000,123 ms, 1,700,000,000,123 % 1,700,000,000 = 123, giving
   * "-123" on both paths.
   */
  private void initZegoSdk() {
    // A time-based suffix keeps the resource directories distinct
    String uniqueSalt = "-" + new Date().getTime() % (new Date().getTime() / 1000);
    // 资源目录
    String sndResDir = ZegoPathUtils.getResourceDir(this) + uniqueSalt;
    int resourceModel = 4;
    // The resource model is stored in the engine settings before setup is called.
    ZegoEngineSettings.getInstance().setResourceModel(resourceModel);
    // 增量资源目录
    String incResDir = ZegoPathUtils.getIncrementalResourceDir() + uniqueSalt;
    Context context = this;
    // Both directories carry the same salt; the files directory, the context and 10 * 1024 * 1024
    // = 10,485,760 are passed as well.
    ZegoEngine.getInstance().setup(sndResDir, incResDir, getFilesDir().getPath(), null, 10 * 1024 * 1024, context);
    // first argument: Zego app id
    ZegoEngine.getInstance().init(0L, ByteConstants.encodedBytes, false, SocialApplication::onZegoInit);
  }

  /**
   * A code of 0 sets scenario 1 and turns on sdkInitialized; any nonzero code is only logged,
   * leaving the flag as it was.
   */
  private static void onZegoInit(int errorCode) {
    if (errorCode == 0) {
      ZegoLogger.getInstance().log(SocialApplication.class, "初始化zegoSDK成功");
      //设置使用的场景
      ZegoEngineSettings.getInstance().setScenario(1);
      ZegoEngineSettings.getInstance().setSdkInitialized(true);
    } else {
      ZegoLogger.getInstance().log(SocialApplication.class, "初始化sdk失败 错误码 : %d", errorCode);
    }
  }

  /**
   * Starts AppsFlyer tracking and registers a listener; only the conversion success callback does
   * work, and it unregisters the listener at its end.
   */
  private void initAppsFlyer() {
    AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
    AppsFlyerLib.getInstance().setDebugLog(false);

    AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
      @Override
      public void onAppOpenAttribution(Map<String, String> map) {
      }

      @Override
      public void onAttributionFailure(String s) {
      }

      @Override
      public void onConversionDataSuccess(Map<String, Object> receivedData) {
        Logger.debug("AppsFlyerTest", "onInstallConversionDataLoaded map: " + receivedData);
        //Conversion data received. Parse it here and assign it to variables.
        //There are tree types of status:
        //Organic is conversion or install from organic source
        //Non-organic is conversion or install from non-organic source
        //Error is conversion or install from wrong/corrupted data
        String status = Objects.requireNonNull(receivedData.get("af_status")).toString();

        // Only the exact string "Non-organic" lands here, storing status "0"; media source and
        // campaign are saved only on a first launch. Objects.requireNonNull throws when af_status
        // or is_first_launch is absent, ending the callback before the Umeng events.
        if (status.equals("Non-organic")) {
          AppPrefs.getInstance().setStatusValue("0");
          String isFirstLaunche = Objects.requireNonNull(receivedData.get("is_first_launch")).toString();

          if (isFirstLaunche.equals("true")) {

            // Every entry is copied into cvsData as a string; a campaign is lowercased
            // ("Summer_Sale" becomes "summer_sale") and an empty one saved as "unknown". A null
            // value turns into the text "null" through String.valueOf, which is not empty, so it
            // is stored as "null".
            Map<String, String> cvsData = new HashMap<String, String>();
            Iterator<Map.Entry<String, Object>> iter = receivedData.entrySet().iterator(); //receivedData为设备返回的安装conversion数据
            while (iter.hasNext()) {
              Map.Entry<String, Object> entry = iter.next();
              //entry.getKey：应用内自定义对应的key  entry.getValue：设备返回的安装conversion数据
              String key = entry.getKey();
              String value = String.valueOf(entry.getValue());

              if ("media_source".equals(key)) {
                AppPrefs.getInstance().setMediaSource(value);
              } else if ("campaign".equals(key)) {
                if (!TextUtils.isEmpty(value)) {
                  String temp = value.toLowerCase();
                  AppPrefs.getInstance().setCampaign(temp);
                  Logger.error("AppsFlyerTest", "campaign:" + value);
                } else {
                  AppPrefs.getInstance().setCampaign("unknown");
                }
              }

              cvsData.put(key, value);
            }
            onAppOpenAttribution(cvsData);
          } else {
            Log.d("AppsFlyerTest", "Conversion: Not First Launch");
          }
        } else {
          // Statuses other than "Non-organic" map to "1" for Organic and to "-1" for Error or
          // anything else, matched case-insensitively.
          if ("Organic".equalsIgnoreCase(status)) {
            AppPrefs.getInstance().setStatusValue("1");
          } else if ("Error".equalsIgnoreCase(status)) {
            AppPrefs.getInstance().setStatusValue("-1");
          } else {
            AppPrefs.getInstance().setStatusValue("-1");
          }
          Log.d("AppsFlyerTest", "Conversion: This is an organic install.");
        }

        // All three Umeng events read campaign, media source and status back from prefs, so on a
        // repeat launch they carry values stored earlier.
        HashMap<String, String> cparam_campaign = new HashMap<>();
        cparam_campaign.put("af_campaign", AppPrefs.getInstance().getCampaign());
        MobclickAgent.onEvent(getApplicationContext(), "af_campaign", cparam_campaign);
        HashMap<String, String> cparamMedialSource = new HashMap<>();

        cparamMedialSource.put("af_media_source", AppPrefs.getInstance().getMediaSource());
        MobclickAgent.onEvent(getApplicationContext(), "af_media_source", cparamMedialSource);

        HashMap<String, String> cparamMedialOrganic = new HashMap<>();

        cparamMedialOrganic.put("af_organic", AppPrefs.getInstance().getStatusValue());

        MobclickAgent.onEvent(getApplicationContext(), "af_organic", cparamMedialOrganic);
        AppsFlyerLib.getInstance().unregisterConversionListener();
      }

      @Override
      public void onConversionDataFail(String s) {
      }
    };
    AppsFlyerLib.getInstance().registerConversionListener(this, conversionListener);
  }

  /**
   * Returns true only when a running-process entry has this pid and a name equal to the package
   * name, which Android gives the default process; other processes of the app return false.
   */
  private boolean isMainProcess() {
    ActivityManager am = ((ActivityManager) getSystemService(
        ACTIVITY_SERVICE));
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = getPackageName();
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }
    return false;
  }

  private void initFileDownloader() {
    // Downloads use URL connections whose connect and read timeouts are both 15000 ms, that is 15
    // seconds.
    FileDownloader.setupOnApplicationOnCreate(this)
        .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
        .commit();
  }

  public static CacheLoader getImageLoader() {
    // Builds the loader on the first call and returns that same object afterwards.
    if (instance.imageLoader == null) {
      instance.imageLoader = instance.buildImageLoader();
    }
    return instance.imageLoader;
  }

  private CacheLoader buildImageLoader() {
    // The cache lives in the directory FileUtils chooses for this context.
    return new CacheLoader.Builder(this)
      .setCacheDirectory(FileUtils.getCacheDirectory(this))
      .build();
  }
}
