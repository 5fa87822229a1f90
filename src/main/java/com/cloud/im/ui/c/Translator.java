/*
 * Translates text through a Google-style endpoint at ImConfig.translateUrl and reports the result
 * on the main thread. translate() starts a TranslateTask, which builds a GET url and reads the
 * JSON array response on a worker thread. The task joins the translated segments into one string
 * and, in onPostExecute, hands it to the callback. An empty string from any failure, including a
 * non-200 reply or unparsable JSON, goes to onFailed instead of onTranslated.
 */
package com.cloud.im.ui.c;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.im.ImConfig;
import com.cloud.im.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.Executors;

import org.json.JSONArray;

//Google 翻譯
public class Translator {
    /**
     * @param target 目标语言 eg 繁體的寫法zh-tw ,简体中文‘zh-CN’
     * */
    public static void translateAuto(String target,String text,TranslateCallback callback){
         // Passes "auto" as the source language so the service detects it.
         translate("auto",target,text,callback);
    }
    /**
     * @param source 原文语言 eg en,zh-tw ,zh-CN
     *  @param target 目标语言 eg en,zh-tw ,zh-CN
     * */
    public static void translate(String source,String target,String text,TranslateCallback callback){
        TranslateTask translateTask=new TranslateTask(source,target,text,callback);
        // Each call creates a new cached thread pool just for this one task.
        translateTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }

    public interface TranslateCallback{
        void onTranslated(String translatedText);
        void onFailed(String text);
    }
    private static class TranslateTask extends AsyncTask {
        private String text;
        private TranslateCallback callback;
        private String source;
        private String target;
        private Dialog progressDialog = null;

        TranslateTask(String source,String target, String text, TranslateCallback callback) {
            this.text = text;
            this.callback = callback;
            this.source=source;
            this.target=target;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Reads byte by byte until end of stream and decodes with the platform default charset. It
         * returns null on any error, which later fails JSON parsing.
         */
        private String readStream(InputStream is) {
            try {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                int i = is.read();
                while (i != -1) {
                    bo.write(i);
                    i = is.read();
                }
                bo.close();
                is.close();
                byte[] data = bo.toByteArray();
                return new String(data);
            } catch (Exception e) {
                return null;
            }
        }

       /**
        * sl, tl and hl carry the language codes. The text is URL-encoded as UTF-8; if encoding
        * throws, the fallback appends it raw.
        */
       private String buildUrl(String source, String target, String text) {
            String urlStr = "";
            try {
                urlStr = ImConfig.translateUrl + "translate_a/single?client=gtx&sl="
                        + source
                        + "&tl="
                        + target
                        + "&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=sos&dt=ss&dt=t&otf=2&hl="
                        + target
                        + "&dt=t"
                        + "&q="
                        + URLEncoder.encode(text, "UTF-8");
            } catch (Exception e) {
                urlStr = ImConfig.translateUrl + "translate_a/single?client=gtx&sl="
                        + source
                        + "&tl="
                        + target
                        + "&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=sos&dt=ss&dt=t&otf=2&hl="
                        + target
                        + "&dt=t"
                        + "&q=" + text;
            }



            return urlStr;
        }

        private int randomInt(int min, int max) {
            Random random = new Random();
            // With min=0, nextInt(max) already lies in 0..max-1, so the modulo leaves it unchanged
            // and randomInt(0, 3000) yields 0 to 2999.
            return random.nextInt(max) % (max - min + 1) + min;
        }
        protected String requestTranslation(Void... voids){


            // Null or empty input returns "" without a request, so the callback reports onFailed.
            if(this.text==null || this.text.equals("")){
                return "";
            }
            String result = "";
            String googleResult = "";
            try {
                // 1._建立要翻譯的內容
                String urlStr = buildUrl(this.source,this.target, this.text);

                // 2._把要翻譯的內容送給google
                URL url = new URL(urlStr);
                HttpURLConnection conn;
                // 3._取得地址
                conn = (HttpURLConnection) url.openConnection();

                // 4._設定各種參數
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                //不做cache
                conn.setUseCaches(false); //
                //方法 get post
                conn.setRequestMethod("GET");
                // Swaps the "2924" part of the version for a random number; 1234 gives
                // "Chrome/56.0.1234.87".
                conn.setRequestProperty("User-Agent",
                        "Chrome/56.0.2924.87".replace("2924", ""
                                + this.randomInt(0, 3000)));

                // 5._開始連接
                conn.connect();
                // 6._檢查寫入狀況
                if (conn.getResponseCode() == 200) {
                    InputStream is = conn.getInputStream();

                    googleResult = readStream(is);
                } else {
                    // A non-200 reply leaves an empty body; parsing it below throws, and the catch
                    // sets the result to "".
                    googleResult = "";

                }

                // 7._記得中斷連接
                conn.disconnect();
                LogUtils.log("translate","googleResult: "+googleResult);

                    // 取得真正翻譯後的內容
                    JSONArray jsonArray=new JSONArray(googleResult);
                    // The translation is joined from the first element of each segment.
                    JSONArray jsonArray2=jsonArray.getJSONArray(0);
                    // For a reply like [[["Hola","Hello"],["mundo","world"]]] the segments join to
                    // "Holamundo"; entries that are not arrays, or whose first item is null, are
                    // skipped.
                    if(jsonArray2!=null && jsonArray2.length()>0){
                        StringBuilder sb=new StringBuilder();
                        for(int i=0;i<jsonArray2.length();i++){
                            JSONArray segment=jsonArray2.optJSONArray(i);
                            if(segment!=null && !segment.isNull(0)){
                                sb.append(segment.getString(0));
                            }
                        }
                        result=sb.toString();

                    }
            } catch (Exception e) {
                e.printStackTrace();
                result = "";

            }
            LogUtils.log("translate","result: "+result);
            return result;
        }
        /**
         * Runs on the executor thread. The cast holds because translate() passes only an empty
         * Void array.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return requestTranslation((Void[]) objects);
        }
        /**
         * Called from onPostExecute on the main thread; an empty or null result goes to onFailed
         * with that same value.
         */
        protected void deliverResult(String googleResult){
            super.onPostExecute(googleResult);
            if(this.progressDialog != null && this.progressDialog.isShowing()){
                this.progressDialog.cancel();
            }
            if(callback != null){
                if(!TextUtils.isEmpty(googleResult)){
                    callback.onTranslated(googleResult);
                }else{
                    callback.onFailed(googleResult);
                }
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResult((String) o);
        }
    }

}
