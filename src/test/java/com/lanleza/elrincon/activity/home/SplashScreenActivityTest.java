/*
 * Drives the app's start screen against a running RestaurantServer and checks which screen the
 * start leads to, along with what it leaves in the session, the preferences and the constants.
 * Each test sets up preferences or server data, calls launch(), and inspects the returned Intent
 * for the next screen. When a screen's content matters, the test builds that activity from the
 * Intent and checks its views and dialogs. Every test must call launch(), because the @After
 * method stops the server it stored.
 */
package com.lanleza.elrincon.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanleza.elrincon.AppStart;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.authenticate.LoginActivity;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.util.CartCounter;
import com.lanleza.server.RestaurantServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The routes of the app's start (README: the command that starts the app and prints the screen
 * that it reached).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private RestaurantServer server;

    /**
     * Runs after every test, so the field must hold a server by then. Clearing the property keeps
     * the forced-update test's data folder from reaching the tests that follow.
     */
    @After
    public void stopServer() {
        System.clearProperty("restaurant.data");
        server.stop();
    }

    private Intent launch() throws Exception {
        server = RestaurantServer.start(0);
        return AppStart.launch(server);
    }

    // The preferences that a login leaves, the login being the given number of seconds ago.
    private static void loggedInAt(long secondsAgo) {
        // The login time is stored in whole seconds, so milliseconds are divided by 1000. For
        // example, with secondsAgo 3600 at now = 1,000,000 s, the stored time is 996,400. The
        // values go into the same preferences file that PreferenceHelper reads in the asserts.
        RuntimeEnvironment.getApplication().getSharedPreferences("elrincon_preferences", 0).edit()
                .putBoolean("mUserLogged", true).putString("mLoyaltyId", "1001")
                .putLong("KEY_LAST_LOGGED_TIME", System.currentTimeMillis() / 1000 - secondsAgo).apply();
    }

    @Test
    public void freshInstallLoadsTheConfigAndOpensLogin() throws Exception {
        Intent next = launch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl(), AppConstants.apiBaseUrl);
        assertEquals("El Rincon", SessionManager.getInstance().getStores().get(0).getName());
        assertNull(SessionManager.getInstance().getUserProfile());
    }

    @Test
    public void returningUserGetsTheAccountAndOpensTheDashboard() throws Exception {
        // One hour ago is well inside the 24-hour time-out, so the session is kept.
        loggedInAt(3600);

        Intent next = launch();

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", SessionManager.getInstance().getUserProfile().getLoyaltyId());
        assertEquals("Maria", AppConstants.cachedFirstName);
        assertTrue(PreferenceHelper.getInstance().getBoolean("mUserLogged"));
    }

    @Test
    public void expiredSessionLogsOutAndOpensLoginWithTheNotice() throws Exception {
        // The config's session time-out is 24 hours; the last login was 25 hours ago.
        loggedInAt(25 * 3600);
        // A non-zero cart count, so the assert below shows that the logout resets it to 0.
        CartCounter.getInstance(RuntimeEnvironment.getApplication()).setItemCount(2);

        Intent next = launch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceHelper.getInstance().getBoolean("mUserLogged"));
        assertEquals("", PreferenceHelper.getInstance().getString("mLoyaltyId"));
        assertEquals(0, CartCounter.getInstance(RuntimeEnvironment.getApplication()).getItemCount());
        // The notice is read from a LoginActivity built from the returned Intent, so whatever
        // makes it appear has to travel in that Intent.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your login session is expired. Please log into app", notice.getContentView().getText().toString());
    }

    @Test
    public void guestChosenAtLoginOpensTheDashboardAgainAfterARestart() throws Exception {
        // With no stored login, launch() reaches LoginActivity, which is set up here from that
        // Intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch()).setup().get();

        login.findViewById(R.id.btn_enter_guest_mode).performClick();

        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Stopped by hand because launch() on the next line replaces the field, and @After stops
        // only that second server. The dashboard is then reached again from what the guest choice
        // left behind.
        server.stop();
        assertEquals(DashboardActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateShowsTheVersionAndItsFeaturesAndOpensTheStore() throws Exception {
        // A copy of the server's data whose config forces build 2 (the app is build 1).
        Path data = Files.createTempDirectory("server-data");
        // The glob copies only names that contain a dot. The relative path is resolved against the
        // working directory of the test run.
        for (Path file : Files.newDirectoryStream(Paths.get("stubs/server/data"), "*.*")) {
            Files.copy(file, data.resolve(file.getFileName()));
        }
        // Each replace changes the config only if the exact text, spacing included, is in the
        // file. If one doesn't match, the config stays as it was and the assertions that follow
        // fail.
        String config = new String(Files.readAllBytes(data.resolve("config.json")), StandardCharsets.UTF_8)
                .replace("\"BUILD_VERSION_ANDROID_CLIENT\": \"1\"", "\"BUILD_VERSION_ANDROID_CLIENT\": \"2\"")
                .replace("\"APP_VERSION_ANDROID_CLIENT\": \"1.0.4\"", "\"APP_VERSION_ANDROID_CLIENT\": \"1.1.0\"")
                .replace("\"Order history and special offers\"", "\"Order tracking,Faster checkout\"")
                .replace("\"FORCE_UPDATE_ANDROID_CLIENT\": \"N\"", "\"FORCE_UPDATE_ANDROID_CLIENT\": \"Y\"");
        Files.write(data.resolve("config.json"), config.getBytes(StandardCharsets.UTF_8));
        // Set before launch(), so the server started there can be pointed at the edited copy.
        System.setProperty("restaurant.data", data.toString());

        Intent next = launch();

        assertEquals(AppUpdateActivity.class.getName(), next.getComponent().getClassName());
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, next).setup().get();
        assertEquals("Version 1.1.0", ((TextView) update.findViewById(R.id.lbl_version)).getText().toString());
        // The comma-separated features become one "- " line each, with every feature followed by a
        // blank line.
        assertEquals("- Order tracking\n\n- Faster checkout\n\n",
                ((TextView) update.findViewById(R.id.lbl_whats_new)).getText().toString());
        // The update button opens the store page for the app's package id.
        update.findViewById(R.id.btn_update).performClick();
        assertEquals("market://details?id=com.lanleza.elrincon",
                shadowOf(update).getNextStartedActivity().getData().toString());
        // Opened without its extras, it shows the label with no version name.
        update = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        // Without extras, the label keeps its "Version " prefix with an empty name after it.
        assertEquals("Version ", ((TextView) update.findViewById(R.id.lbl_version)).getText().toString());
    }
}
