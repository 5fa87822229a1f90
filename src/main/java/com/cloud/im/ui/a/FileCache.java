/*
 * Maps a remote or relative url to a file in the download directory and downloads it only when no
 * file with the derived name exists yet. fetch() answers a cache hit at once, passing the local
 * path in the entity's bean. Otherwise it adds the url to the downloading set and calls
 * download(), then removes the url again on success or failure before passing the result on.
 * localName() serves both the lookup and the download, so both use the same file name.
 */
package com.cloud.im.ui.a;

import com.cloud.im.ImConfig;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.HashUtils;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;

import java.util.HashSet;
import java.util.Set;

public class FileCache {
    private Set<String> downloading = new HashSet<>();

    private FileCache() {
    }

    public void markDownloading(String url) {
        downloading.add(url);
    }

    public void unmarkDownloading(String url) {
        downloading.remove(url);
    }

    private static FileCache instance;

    public static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }
    public void fetch(String url,IMHttpCallback<String> callback){
        String localName = localName(url);
        String localPath = FileUtils.getDownloadDir() + localName;
        if (FileUtils.exists(localPath)) {
            if (callback != null) {
                IMHttpEntity<String> callbackEntity = new IMHttpEntity<String>();
                callbackEntity.bean=localPath;
                callback.onSuccess(callbackEntity);
            }
            return;
        }
        markDownloading(url);
        download(url, new IMHttpCallback<String>() {
            @Override
            public void onSuccess(IMHttpEntity<String> entity) {
                unmarkDownloading(url);
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailed(int code, String msg, String httpUrl) {
                unmarkDownloading(url);
                if (callback != null) {
                    callback.onFailed(code, msg, httpUrl);
                }
            }
        });

    }
    public void download(String url,IMHttpCallback<String> callback){
        // An empty url returns without any request, and the callback is never called. A url
        // starting with "http" (which also covers https) is used as is; anything else is treated
        // as a path under ImConfig.audioBaseUrl.
        if(CheckUtil.isNotEmpty(url)){
           //http连接
            String fullUrl = url.startsWith("http") ? url : ImConfig.audioBaseUrl+url;
            String dir= FileUtils.getDownloadDir();
            IMHttpClient.download(fullUrl,dir,localName(url),callback);
        }

    }
    private String localName(String url){
        String name="";
        String suffix="";
        if(CheckUtil.isNotEmpty(url)){
            int num=url.lastIndexOf(".");
            if(num>0 && url.length()>num+1){
                suffix=url.substring(num+1);
            }
             num=url.lastIndexOf("/");
            if(num>0 && url.length()>num+1){
                name=url.substring(num+1);
            }else{
                name=url;
            }
        }
        // 无扩展名时以 .error 作为文件名后缀
        if(url != null && url.startsWith("http")){
            if(CheckUtil.isEmpty(suffix)){
                name=HashUtils.hash(url)+".error";
            }
        }else{
            if(CheckUtil.isEmpty(suffix)){
                name=url+".error";
            }
        }
        return name;
    }

}
