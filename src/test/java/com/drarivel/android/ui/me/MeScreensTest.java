/*
 * Opens the Me tab and the screens reached from it, and checks what each shows and what reaches
 * the servers. Each test shapes me or the MeApi and MessageApi data before signing in, then walks
 * through the screens with MeHarness helpers. Results are read from the views, from fields on me,
 * from MeApi records and from state.files. External steps are made up by hand: picker results,
 * camera output written to the recorder's file, and WebView link handling called through its
 * client. languageChange puts the language index back to its earlier value so later tests read the
 * app in that language.
 */
package com.drarivel.android.ui.me;

import static com.drarivel.android.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.udesk.UdeskChatActivity;

import com.drarivel.android.R;
import com.drarivel.android.links.AppLinks;
import com.drarivel.android.ui.details.DetailsActivity;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.me.activity.LanguageClickActivity;
import com.drarivel.android.ui.me.activity.MeEditorActivity;
import com.drarivel.android.ui.me.activity.SettingActivity;
import com.drarivel.android.ui.register.activity.RegisterBirthdayActivity;
import com.drarivel.android.ui.register.activity.RegisterFirstNameActivity;
import com.drarivel.android.ui.register.activity.RegisterPhotosActivity;
import com.drarivel.android.util.LanguageSettings;
import com.drarivel.android.util.LocaleUtils;
import com.drarivel.android.video.VideoPreviewActivity;
import com.drarivel.android.video.VideoRecordActivity;
import com.drarivel.android.widget.WebViewManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeApi;
import stubserver.MessageApi;

/** The Me tab and the screens it opens, from home. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest extends MeHarness {

    /** The Me tab shows the profile, the balances, the membership state and the notice dot. */
    @Test
    public void meTabShowsProfileBalancesAndDot() {
        // Balances are set on the server user before the tab opens; each one shows in its own
        // counter.
        me.coin = 120;
        me.diamond = 300;
        me.silverCoin = 40;
        MessageApi.Announcement notice = new MessageApi.Announcement();
        notice.id = 1;
        notice.title = "News";
        // One announcement on the server is enough to light the notice dot.
        messageApi.announcements.add(notice);
        HomeActivity home = meTab();
        // The age is shown with a leading comma.
        assertEquals(",30", text(home, R.id.tv_age));
        assertEquals("120", text(home, R.id.tv_gems_cont));
        assertEquals("300", text(home, R.id.tv_diamond_cont));
        assertEquals("40", text(home, R.id.tv_coin_cont));
        // A user with no membership shows the inactive label.
        assertEquals(home.getString(R.string.inactive), text(home, R.id.tv_vip_type));
        await(() -> home.findViewById(R.id.img_dot).getVisibility() == View.VISIBLE);
        // the video intro is a host's: a user's tab never shows it
        assertEquals(View.GONE, home.findViewById(R.id.video_layout).getVisibility());
    }

    /** The name and age editors and the album save through the profile update. */
    @Test
    public void editNameAgeAndAlbum() throws Exception {
        HomeActivity home = meTab();
        click(home.findViewById(R.id.img_edt));
        MeEditorActivity editor = next(home, MeEditorActivity.class);
        click(editor.findViewById(R.id.cost_name));
        RegisterFirstNameActivity name = next(editor, RegisterFirstNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText("Bea");
        click(name.findViewById(R.id.tv_continue_btn));
        // The server gets the new name before the editor is checked, and the editor then shows it
        // without being rebuilt.
        await(() -> "Bea".equals(me.userName));
        assertEquals("Bea", text(editor, R.id.tv_name));
        click(editor.findViewById(R.id.cost_birthday));
        RegisterBirthdayActivity age = next(editor, RegisterBirthdayActivity.class);
        // The age is zeroed on the server, so the wait below can only pass once the birthday
        // screen sends 30 again.
        me.age = 0;
        click(age.findViewById(R.id.tv_continue_btn));
        await(() -> me.age == 30);
        click(home.findViewById(R.id.img_photo_icon));
        RegisterPhotosActivity album = next(home, RegisterPhotosActivity.class);
        click(album.findViewById(R.id.rl_img_home));
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        // The picker is not run; its result is delivered directly with the photo list under
        // extra_result_items.
        shadowOf(album).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", photo(album)));
        // The first slot shows its upload mark once the photo has been handled.
        await(() -> album.findViewById(R.id.img_update_0).getVisibility() == View.VISIBLE);
        // the tick shows for a second; a tap within two seconds of the age's continue is ignored
        long end = System.currentTimeMillis() + 2100;
        await(() -> System.currentTimeMillis() > end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(album.findViewById(R.id.tv_continue_btn));
        // The album gains one photo, and the head picture becomes the one stored file.
        await(() -> me.album.size() == 1);
        assertTrue(me.headPic.endsWith(state.files.keySet().iterator().next()));
    }

    /** A host with no video records one, which then waits for review: the Me tab shows that and previews it. */
    @Test
    public void hostVideoIntro() throws Exception {
        // Type 5 makes the user a host, which is what lets video_layout show.
        me.type = 5;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomeActivity home = meTab();
        await(() -> home.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.img_video));
        VideoRecordActivity recorder = next(home, VideoRecordActivity.class);
        SurfaceView surface = recorder.findViewById(R.id.surface_view);
        // The surface callback is called directly, so the recorder has a surface before recording
        // starts.
        recorder.surfaceCreated(surface.getHolder());
        click(recorder.findViewById(R.id.btn_record));
        // what the camera gave, in the file the recorder writes
        Field file = VideoRecordActivity.class.getDeclaredField("videoFile");
        file.setAccessible(true);
        Files.write(((File) file.get(recorder)).toPath(), "video".getBytes());
        // The second tap stops recording, and the screen finishes once the video is sent.
        click(recorder.findViewById(R.id.btn_record));
        await(recorder::isFinishing);
        MeApi.Video video = meApi.videos.get(me.userId);
        // The new video is stored with status 1, and the later preview shows the waiting text for
        // it.
        assertEquals(1, video.status);
        assertTrue(video.videoUrl.endsWith(".mp4"));

        // A fresh home reloads the profile, so the Me tab now knows about the video.
        HomeActivity again = meTab();
        ImageView status = again.findViewById(R.id.img_video_status);
        // Checked by the drawable resource the status icon was created from.
        await(() -> shadowOf(status.getDrawable()).getCreatedFromResId() == R.drawable.video_record_verify);
        click(again.findViewById(R.id.img_video));
        VideoPreviewActivity preview = next(again, VideoPreviewActivity.class);
        assertEquals(preview.getString(R.string.video_status_waiting), text(preview, R.id.tv_status));
    }

    /** A language picked in settings is applied and home opens again in it. */
    @Test
    public void languageChange() {
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.cost_language));
        LanguageClickActivity languages = next(settings, LanguageClickActivity.class);
        RecyclerView list = languages.findViewById(R.id.recycler);
        await(() -> list.getChildCount() > 3);
        // Row 3 is picked; the checks below expect index 3 and the "ar" locale.
        click(list.getChildAt(3));
        click(languages.findViewById(R.id.tv_done));
        // Done restarts home, which must be the next activity started.
        next(languages, HomeActivity.class);
        assertEquals(3, LanguageSettings.getInstance(languages).getLanguageIndex());
        assertEquals("ar", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // later tests read the app in its unset language again
        LocaleUtils.setLanguageIndex(RuntimeEnvironment.getApplication(), 10);
    }

    /** Settings show the version and the id, copy the id, and open the terms page (privacy: see browserRoutesAppLinks). */
    @Test
    public void settingsVersionIdAndPages() {
        SettingActivity settings = settings();
        // The version line is the version label followed by " 1.0".
        assertEquals(settings.getString(R.string.version) + " 1.0", text(settings, R.id.tv_version));
        assertEquals(String.valueOf(me.userId), text(settings, R.id.tv_userId));
        click(settings.findViewById(R.id.cost_notice));
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the id entry puts the user id on the clipboard as text.
        assertEquals(String.valueOf(me.userId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(settings.findViewById(R.id.cost_service));
        // The terms entry starts an activity with the terms address as its url extra.
        assertEquals(AppLinks.termsUrl, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }

    /** Send logs zips the log folder and uploads it. */
    @Test
    public void sendLogs() {
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.cost_log));
        // Success is seen only through the toast text, so the wait compares it with the
        // upload_success string.
        await(() -> settings.getString(R.string.upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // The log archive reaches the server as a file whose name ends in .zip.
        assertTrue(state.files.keySet().stream().anyMatch(name -> name.endsWith(".zip")));
    }

    /** Customer service shows for a user with the service switch on and opens its chat for her; never for a host. */
    @Test
    public void customerService() {
        // The service switch is set on the server user before settings load the profile.
        me.onlineServiceSwitch = 1;
        SettingActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cost_kefu).getVisibility());
        click(settings.findViewById(R.id.cost_kefu));
        UdeskChatActivity chat = next(settings, UdeskChatActivity.class);
        // The chat screen's title carries the user's name and id.
        assertEquals(me.userName + " (ID " + me.userId + ")", text(chat, android.R.id.text1));
        // Making the user a host and opening the Me tab again hides the help entry.
        me.type = 5;
        HomeActivity host = meTab();
        assertEquals(View.GONE, host.findViewById(R.id.tv_help).getVisibility());
    }

    /** Viewing one's profile from the Me tab reports the behaviour to the server's report endpoint. */
    @Test
    public void profileViewReported() {
        HomeActivity home = meTab();
        click(home.findViewById(R.id.img_header_icon));
        next(home, DetailsActivity.class);
        // Events are JSON objects; the first e_view_profile event is the one read.
        await(() -> meApi.events.stream().anyMatch(event -> "e_view_profile".equals(event.get("event_name").getAsString())));
        JsonObject event = meApi.events.stream().filter(each -> "e_view_profile".equals(each.get("event_name").getAsString())).findFirst().get();
        // Both uid and to_uid are the user's own id, since the profile viewed is the user's own.
        assertEquals(String.valueOf(me.userId), event.get("to_uid").getAsString());
        assertEquals(String.valueOf(me.userId), event.get("uid").getAsString());
    }

    /** The privacy page opens from settings in the in-app browser, which loads plain links itself and hands app links to their screens. */
    @Test
    public void browserRoutesAppLinks() {
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.cost_privacy_policy));
        WebViewManager page = next(settings, WebViewManager.class);
        WebView web = page.findViewById(R.id.webView);
        assertEquals(AppLinks.privacyUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.web_private), text(page, R.id.title));
        // A plain http link is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://" + host + "/files/more.html");
        assertEquals("http://" + host + "/files/more.html", shadowOf(web).getLastLoadedUrl());
        // An internal browser link opens a new screen carrying the value of its url query
        // parameter.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "link://x.example/internal/browser?url=http://a.example/b");
        assertEquals("http://a.example/b", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        // Another app link opens the profile editor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "link://x.example/me/edit");
        next(page, MeEditorActivity.class);
    }
}
