/*
 * Records itself as the process-wide Application on creation, then loads the native libraries and
 * routes Log output through an Xlog appender writing under the app's files directory. getInstance
 * fails until onCreate has run. getMainHandler lazily builds one Handler bound to the main looper.
 */
package com.cloud.im;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class IMSApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance throws while it is still null, so callers must run after the
     * application has been created.
     */
    private static IMSApplication instance;
    private Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // Both native libraries must be loaded before the Xlog calls below, which call into native
        // code.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        // 初始化 xlog：日志级别、写入模式、mmap 缓存目录、日志目录、文件名前缀、缓存天数、加密公钥
        Xlog.appenderOpen(2, 0,  getFilesDir() + "/xlog",  getFilesDir() + "/log", "Gaga", 7, "68d7b7cd427efd55166211b9acac947df7e9fd85a0d07d89646b722f7842350da7acb14345234942f421a35893cf2a717b17496221c3c24fd97626366a30d3a7");
        Xlog.setConsoleLogOpen(false);   //是否打开控制台打印
        Log.setLogImp(new Xlog());

    }

    public static IMSApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("your Application should extends IMSApplication");
        }
        return instance;
    }

    /**
     * Created on first call without synchronization; later calls return the same Handler, which
     * posts to the main thread.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

}
