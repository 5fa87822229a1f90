/*
 * Runs the app's own API client against a local app server, walking the device-account flow end to
 * end. setUp points ImConfig at the server before any call, so ApiClient.getInstance and getApi
 * build their requests for that address. The test then goes through login, photo upload,
 * registration, a second login and a profile read. It carries the upload's returned value and the
 * login token into the later calls.
 */
package com.drarivel.android.network;

import static org.junit.Assert.assertEquals;

import com.cloud.im.ImConfig;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.interception.ServerService;
import com.drarivel.android.network.params.ApiParams;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.register.bean.RegisterBean;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.ImServer;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // the app API alone: no IM server is started
        server = new ApiServer(new ImServer(), 0);
        new AppApi(server, new State());
        // The base URL is built from the port that start returns, so the client can only be
        // configured after the server is running.
        ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Quick login of an unknown device answers 2000; it registers with an uploaded photo, logs in
     * (200) and reads its profile with the token. The server answers only correctly signed calls.
     */
    @Test
    public void deviceAccountRegistersThenLogsIn() throws Exception {
        ServerService api = ApiClient.getInstance();
        assertEquals(2000, api.requestLogin("device-1", 3, nonce(), now()).blockingFirst().getStatus());

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", photo.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), photo));
        // The upload reuses the nonce and timestamp from this same params object, so the values
        // passed to uploadImg match the ones the request is built with.
        ApiParams params = ApiParams.create(AppPrefs.getInstance().getToken());
        IBaseResponse<String> upload = ApiClient.getApi(params).uploadImg(params.nonce, params.timestamp, part).blockingFirst();
        assertEquals(200, upload.getStatus());

        // "&" and "=" in a value are read the same way by the signer and the server
        String name = "Zoë & Ann = 1";
        // The upload's returned value goes in as the head picture, and the profile read checks it
        // at the end.
        IBaseResponse<RegisterBean> registered = api.requestRegister("device-1", 3, "", "1", "", "",
                name, "25", "2", upload.getData(), nonce(), now()).blockingFirst();
        assertEquals(200, registered.getCode());

        IBaseResponse<RegisterBean> login = api.requestLogin("device-1", 3, nonce(), now()).blockingFirst();
        // The same device id that answered 2000 at first now logs in, so registration is what
        // changed the answer.
        assertEquals(200, login.getStatus());
        // The token is stored before the profile call, so userInfo is made as the newly registered
        // user.
        AppPrefs.getInstance().setToken(login.getData().getToken());
        UserProfile me = api.userInfo(nonce(), now()).blockingFirst().getData();
        assertEquals(registered.getData().getUser().getUserId(), me.getUserId());
        assertEquals(name, me.getUserName());
        assertEquals(upload.getData(), me.getHeadPic());
    }

    /**
     * Random for each call, so no two requests share a nonce.
     */
    private static String nonce() {
        return UUID.randomUUID().toString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
