/*
 * Checks two decision helpers without any server. Each case writes a profile into AppPrefs from
 * JSON through Gson, and for the game case also a server config, then asks the helper. Each JSON
 * sets only the fields the rule reads; the helpers read AppPrefs, so the last value written is
 * what counts.
 */
package com.drarivel.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.drarivel.android.helper.UserProfileChecker;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.home.visibility.HomeVisibilityHelper;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the Me tab and settings rest on: who sees customer service and the game banner. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    private static void profile(String json) {
        // This replaces the stored profile, so the checks after this call see only the fields in
        // this JSON.
        AppPrefs.getInstance().setUserInfo(new Gson().fromJson(json, UserProfile.class));
    }

    @Test
    public void customerServiceOnlyForNonHostsWithTheSwitchOn() {
        // A bare View is enough: updateVisibility sets its visibility and returns whether it made
        // it visible.
        View entry = new View(RuntimeEnvironment.getApplication());
        profile("{\"type\":1,\"onlineServiceSwitch\":1}");
        assertTrue(HomeVisibilityHelper.updateVisibility(entry));
        assertEquals(View.VISIBLE, entry.getVisibility());
        // Turning the switch off hides the entry and returns false.
        profile("{\"type\":1,\"onlineServiceSwitch\":0}");
        assertFalse(HomeVisibilityHelper.updateVisibility(entry));
        assertEquals(View.GONE, entry.getVisibility());
        // Type 5 is refused even with the switch on, matching the hosts in MeScreensTest.
        profile("{\"type\":5,\"onlineServiceSwitch\":1}");
        assertFalse(HomeVisibilityHelper.updateVisibility(entry));
    }

    @Test
    public void gameBannerNeedsTheSwitchBothAddressesAndMembership() {
        // All three game conditions are met here: the switch is 1 and both addresses are set.
        String open = "{\"isOpenCatGame\":1,\"catGameUrl\":\"http://g.example/\",\"catGameBannerUrl\":\"http://g.example/b.png\"}";
        AppPrefs.getInstance().setServerConfig(new Gson().fromJson(open, AppConfig.class));
        profile("{\"membership\":1}");
        assertTrue(UserProfileChecker.canShowGame());
        // Without membership the banner is refused even though the config allows it.
        profile("{\"membership\":0}");
        assertFalse(UserProfileChecker.canShowGame());
        profile("{\"membership\":1}");
        // An empty game address alone is enough to refuse, with membership still 1.
        AppPrefs.getInstance().setServerConfig(new Gson().fromJson(open.replace("\"catGameUrl\":\"http://g.example/\"", "\"catGameUrl\":\"\""), AppConfig.class));
        assertFalse(UserProfileChecker.canShowGame());
        // Turning the switch off refuses too, with both addresses set again.
        AppPrefs.getInstance().setServerConfig(new Gson().fromJson(open.replace("\"isOpenCatGame\":1", "\"isOpenCatGame\":0"), AppConfig.class));
        assertFalse(UserProfileChecker.canShowGame());
    }
}
