/*
 * Drives the app under Robolectric for end-to-end tests. startServers brings up the local IM and
 * HTTP API servers once and points ImConfig at them, newDevice clears the stored session, and
 * launch, next and show turn each Intent the app starts into a created, resumed activity. The app
 * only moves forward when the main looper is idled, so await, tap, frames and pause all run it,
 * and await also sleeps so the server threads can answer. A typical run is startServers,
 * newDevice, launch, then next and tap or click in turn, with await wherever a result depends on
 * the network or a timer.
 */
package com.drarivel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImConfig;
import com.drarivel.android.imagepicker.ui.ImageGridActivity;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.me.bean.MeInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;
import stubserver.AppApi;
import stubserver.CallApi;
import stubserver.HomeApi;
import stubserver.ImServer;
import stubserver.MeApi;
import stubserver.MessageApi;
import stubserver.PayApi;
import stubserver.RewardApi;
import stubserver.RoomApi;
import stubserver.SocialApi;
import stubserver.State;

/**
 * Starts the stand-in IM and API servers once on free ports and points the app at them, then goes
 * through the app's screens as a person would: each screen the app starts is built from its Intent
 * and shown, while the main looper runs until the awaited result is on screen.
 */
public final class AppDriver {
    /**
     * Shared by every caller once startServers has run. A non-null value marks the servers as
     * started, so later calls reuse the same ports, users and tokens.
     */
    static State state;
    /**
     * The IM server. imPort holds the port its start(0) call returned, and that port is handed to
     * the ApiServer below.
     */
    static ImServer im;
    static int imPort;
    /** Told of each screen shown, when set. */
    static Consumer<Activity> onScreen;

    /**
     * synchronized together with the null check makes concurrent first calls start the servers
     * only once. Every area's API object is built on the same AppApi and State, so they all share
     * one set of users. state.tokens is also handed to ImServer, so both servers see the same
     * tokens.
     */
    static synchronized void startServers() throws Exception {
        if (state == null) {
            state = new State();
            im = new ImServer(state.tokens);
            // Port 0 asks for any free port; the returned number is the one actually bound.
            imPort = im.start(0);
            ApiServer api = new ApiServer(im, imPort);
            AppApi app = new AppApi(api, state);
            // every area's endpoints, so that whoever starts the app can reach each area
            new HomeApi(app, state);
            new RoomApi(app, state, im);
            new SocialApi(app, state, im);
            new MessageApi(app, state);
            new PayApi(api, app, state);
            new RewardApi(app, state);
            new CallApi(app, state, im);
            new MeApi(api, app, state);
            // api.start(0) runs inside this expression, so the server is listening before the app
            // reads its base URL. The next line copies ImConfig.apiUrl, so it must stay after this
            // one.
            ImConfig.newBuilder().setApiUrl("http://127.0.0.1:" + api.start(0) + "/");
            // and the chat's free translation at the ApiServer's stand-in
            ImConfig.translateUrl = ImConfig.apiUrl;
        }
    }

    /** A device nobody signed in on yet: its own id, no stored session. */
    static void newDevice(String androidId) {
        // Written through Robolectric's Settings.Secure, so the app reads this value as its device
        // id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // With both the token and the user info cleared, there is no signed-in session for the
        // launcher to resume.
        AppPrefs.getInstance().setToken(null);
        AppPrefs.getInstance().setUserInfo(null);
        // nor the age an earlier test's user left in the process's profile, which the age step opens on
        MeInfo.getInstance().setBirthday(null);
    }

    /** The launcher activity of the manifest, started as the system starts it. */
    static Activity launch() {
        // The launcher intent as the package manager builds it from the manifest, so the same
        // entry activity the system would start is shown.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(intent);
    }

    /** Builds, creates, starts and resumes the activity the intent names. */
    static Activity show(Intent intent) {
        try {
            // Needs an explicit component in the intent; nextIntent compares that same field
            // against the expected class.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create and resume and makes the window visible,
            // with this intent as getIntent(). The returned activity is therefore laid out and on
            // screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (onScreen != null) {
                // Work the activity posted while starting runs before the callback, so onScreen
                // sees the settled screen rather than its first state.
                shadowOf(Looper.getMainLooper()).idle();
                onScreen.accept(activity);
            }
            return activity;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion, so no caller has to declare a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen the app starts; it must be the expected one. */
    static Intent nextIntent(Class<? extends Activity> expected) {
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // intent the condition popped.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each round pops at most one and
        // the loop stops at the first one found. An earlier, unexpected screen is not skipped; it
        // fails the assertEquals below.
        await("a screen to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the next screen and shows it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        // The cast rests on nextIntent having compared the started class name with expected.
        return (T) show(nextIntent(expected));
    }

    /**
     * Lets time pass, the servers answer and the main looper run until the condition holds: ten
     * seconds at most, of the wall clock and of the main looper's clock alike.
     */
    public static void await(String what, BooleanSupplier condition) {
        // Gives 20 ms of looper time per round, so the app's delayed posts and countdowns advance
        // while waiting.
        await(what, 20, condition);
    }

    /** The same with the main looper's clock standing still: only what is due now runs, the app's timers wait. */
    public static void await(BooleanSupplier condition) {
        // With step 0, idleFor only runs tasks already due, and the timeout then depends on the
        // wall clock alone.
        await("a condition", 0, condition);
    }

    /**
     * The same with the main looper's clock moving on by step milliseconds a round, as the screens'
     * timers need. A busy machine runs fewer rounds in ten seconds: the wait ends only once the
     * looper's clock, too, has moved on by ten seconds, so the app's timers get their time.
     */
    public static void await(String what, long step, BooleanSupplier condition) {
        // Both deadlines are fixed before the first check: ten seconds of wall time and ten
        // seconds of looper uptime.
        long end = System.currentTimeMillis() + 10000;
        long clockEnd = SystemClock.uptimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns
        // after just the final idle below.
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            // Example with step 20: if each round takes 100 ms of wall time, ten wall seconds
            // cover only 100 rounds, which is 2 s of looper time. Waiting then goes on until 500
            // rounds have moved the looper 10 s. With step 0 the looper clock never moves, so only
            // the wall deadline counts.
            if (System.currentTimeMillis() > end && (step == 0 || SystemClock.uptimeMillis() > clockEnd)) {
                fail("timed out waiting for " + what);
            }
            try {
                // The short sleep gives the server threads and the app's background threads time
                // to deliver answers, which the next idle then picks up.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Tasks posted by the round that met the condition still run, so the caller sees the
        // screen after them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last message shown at the top of the screen (DialogUtils), or null. */
    static String lastMessage() {
        // Only a toast with a custom view counts; no toast, or a plain-text toast, gives null.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        // The message text sits in tv_multi_content of the toast's view; a view without that id
        // also gives null.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_multi_content);
        return text == null ? null : text.getText().toString();
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Taps the view as a person would: its page scrolled to it, it must be shown and enabled, with a
     * size, and a part of it inside the window.
     */
    public static void tap(View view) {
        // Used only in failure messages: the resource entry name when the id has one, else the
        // view's class name.
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException generated) {
                // an id made at run time has no name
            }
        }
        // Asks the scrolling ancestors to bring the whole view into sight at once. The idle that
        // follows lets that scroll and any re-layout finish before visibility is judged.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        // isShown needs the view and every ancestor to be visible and attached. A zero width or
        // height means the view was never laid out. getGlobalVisibleRect returns false when the
        // view is clipped away entirely, so a view scrolled off or cut off by its parent fails
        // here.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)) {
            fail(name + " is not on screen (" + view.getWidth() + "x" + view.getHeight() + ", shown " + view.isShown() + ")");
        }
        if (!view.isEnabled()) {
            fail(name + " is not enabled");
        }
        // performClick calls the click listener directly; the idle then runs whatever it posted,
        // such as starting the next screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window drawn frame by frame for half a second, as a device draws it: a page sliding in arrives. */
    public static void frames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, and createBitmap rejects a zero size, so the
        // window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Thirty rounds of 16 ms come to 480 ms of looper time. Drawing after every round lets
        // animations that advance during draw move on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** Draws the activity's window into a PNG file. */
    static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a window not yet laid out still yields a
        // 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens on first use; mkdirs returns false when the directory already
        // exists, and that result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Screens ignore a tap within two seconds (wall clock) of the last accepted one; people rarely tap faster. */
    static void pause() {
        try {
            // 2100 ms clears the two-second window by 100 ms on the wall clock. The looper clock
            // is then moved by the same amount, so delayed posts due in that time run too.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** The gallery holds one photo; the picker opened from the first slot returns it. */
    static void pickPhoto(Activity photos) {
        // A 720x1280 image tiled with 16-pixel squares, 45 across and 80 down, each in a random
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // A fixed seed of 1 makes the colours, and so the JPEG bytes, the same on every run.
        Random random = new Random(1);
        for (int y = 0; y < 1280; y += 16) {
            for (int x = 0; x < 720; x += 16) {
                paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
                canvas.drawRect(x, y, x + 16, y + 16, paint);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // Registers Gallery under the MediaStore authority, so the picker's queries of the media
        // store return its one row with id 1.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The supplier builds a fresh stream from the JPEG bytes each time the image URI with id 1
        // is opened, so the photo can be read more than once.
        shadowOf(photos.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // Granted before the tap, so the picker finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        click(photos, R.id.rl_img_home);
        // Opening the photo slot must start ImageGridActivity. It is shown like any other screen,
        // which also passes it to onScreen.
        Intent pick = nextIntent(ImageGridActivity.class);
        Activity grid = show(pick);
        // the gallery's photo, after the camera cell when there is one
        RecyclerView list = grid.findViewById(R.id.image_grid);
        AppDriver.tap(list.getChildAt(list.getChildCount() - 1));
        // The tap's idle has already run the grid's finish, so the grid must now be finishing and
        // carry a result intent.
        assertTrue(grid.isFinishing());
        assertNotNull(shadowOf(grid).getResultIntent());
        // receiveResult hands that code and intent to the photos screen's onActivityResult for the
        // request that started the grid, as the system would on return.
        shadowOf(photos).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    }

    /** The device's photo gallery (MediaStore) with one photo, whose bytes the resolver hands out. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; it keeps no state of its own.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its URI, projection or selection, returns the same single row:
            // column _ID with value 1, the id the input stream was registered under.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
