/*
 * Runs the whole sign-up path once against the local servers, printing each screen's class and
 * saving a drawing of it. AppDriver.onScreen is set before the launch, so every activity shown
 * from then on is numbered and written out in order.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.click;
import static com.drarivel.android.AppDriver.next;

import android.app.Activity;
import android.widget.EditText;

import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.location.LocationActivity;
import com.drarivel.android.ui.login.activity.LoginActivity;
import com.drarivel.android.ui.register.activity.RegisterBirthdayActivity;
import com.drarivel.android.ui.register.activity.RegisterFirstNameActivity;
import com.drarivel.android.ui.register.activity.RegisterGenderActivity;
import com.drarivel.android.ui.register.activity.RegisterPhotosActivity;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=AppStart; left out of the normal test run): the
 * stand-in servers on this machine, then the app from its manifest's application and launcher, a
 * new user going from login through registration to home. Each screen is printed and drawn to
 * target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The number of screens saved so far; the next file name uses count + 1.
     */
    private int count;

    @Test
    public void start() throws Exception {
        AppDriver.startServers();
        System.out.println("stand-in servers: app API and IM at " + com.cloud.im.ImConfig.apiUrl);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        AppDriver.onScreen = this::screen;
        // The current time in milliseconds gives a different device id on each run.
        AppDriver.newDevice("device-" + System.currentTimeMillis());

        AppDriver.launch();
        click(next(LoginActivity.class), R.id.device_button);
        Activity name = next(RegisterFirstNameActivity.class);
        ((EditText) name.findViewById(R.id.et_name)).setText("Ann");
        click(name, R.id.tv_continue_btn);
        click(next(RegisterGenderActivity.class), R.id.tv_continue_btn);
        click(next(RegisterBirthdayActivity.class), R.id.tv_continue_btn);
        Activity photos = next(RegisterPhotosActivity.class);
        AppDriver.pickPhoto(photos);
        // The continue button is enabled once the picked photo is uploaded, so the next tap waits
        // for the server's answer.
        AppDriver.await("the photo upload", () -> photos.findViewById(R.id.tv_continue_btn).isEnabled());
        // The last accepted tap was moments ago, so without this two-second pause the screen would
        // ignore the next one.
        AppDriver.pause();
        // This screen was saved when it was first shown; saving it again records it with the photo
        // in place.
        screen(photos);
        click(photos, R.id.tv_continue_btn);
        Activity location = next(LocationActivity.class);
        // Granted before the tap, so the location step finds the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        click(location, R.id.tv_location);
        // Reaching HomeActivity ends the path; any other started screen fails the test.
        next(HomeActivity.class);
    }

    private void screen(Activity activity) {
        // Example: the second screen shown, LoginActivity, is saved as
        // target/screens/02-LoginActivity.png, with %02d padding the count to two digits.
        File png = new File("target/screens", String.format("%02d-%s.png", ++count, activity.getClass().getSimpleName()));
        try {
            AppDriver.savePng(activity, png);
        } catch (IOException e) {
            // Wrapped as unchecked, because a Consumer cannot throw IOException.
            throw new UncheckedIOException(e);
        }
        System.out.println("screen " + count + ": " + activity.getClass().getName() + " -> " + png.getPath());
    }
}
