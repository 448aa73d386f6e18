/*
 * A JUnit rule that starts the stub server before each test, logs in over plain HTTP and stores
 * the resulting account and config in the app's singletons and preferences, then stops the server
 * afterwards. Its static helpers post JSON, run work on another thread, pump the main looper until
 * a condition holds and read the last dialog's text.
 */
package com.lanleza.elrincon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.HomeData;
import com.lanleza.elrincon.model.UserAccount;
import com.lanleza.elrincon.model.UserAccountWrapper;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.server.RestaurantServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server of stubs/ on a free port, with maria logged in: the config that the start fetches and
 * the account that the login answers, kept where the splash and LoginActivity keep them.
 */
public class LoggedInUser extends ExternalResource {

    public RestaurantServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system choose; the chosen address reaches the app only through
        // validateUrl and baseUrl below.
        server = RestaurantServer.start(0);
        AppConstants.serviceValidateUrl = server.validateUrl();
        AppConstants.apiBaseUrl = server.baseUrl();
        // Both request bodies use single quotes, so they rely on the server accepting lenient
        // JSON; the replies are parsed with Gson.
        UserAccount account = new Gson().fromJson(post(server, AppConstants.loginPath,
                "{'userName':'maria','passwd':'secret123'}"), UserAccountWrapper.class).getUserAccount();
        SessionManager.getInstance().setHomeData(new Gson().fromJson(post(server, AppConstants.getConfigPath,
                "{'loyaltyId':'1001'}"), HomeData.class));
        SessionManager.getInstance().setUserProfile(account);
        PreferenceHelper.getInstance().saveUser(account);
        // Stored in seconds since the epoch.
        PreferenceHelper.getInstance().putLong("KEY_LAST_LOGGED_TIME", System.currentTimeMillis() / 1000);
        // As the splash caches the account of a stored login (the greeting's name)
        AppConstants.cachedFirstName = account.getFirstName();
        // Robolectric runs no providers: the SDK starts as its init provider starts it, with its
        // background work (settings, events) left undone, so that nothing leaves this machine.
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST. getInputStream throws IOException for an
     * error status, and the Scanner's \A delimiter reads the whole body as one token, which fails
     * with NoSuchElementException on an empty body.
     */
    public static String post(RestaurantServer server, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    // The app reaches the database off the main thread only.
    public static <T> T offMain(Callable<T> job) throws Exception {
        // get() blocks the caller until the job ends and rethrows any failure wrapped in
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(job).get();
    }

    // Runs the main looper (Volley's answers, posted UI work, layout) until the condition holds.
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 10 ms, about 3 s of looper time. It returns without failing when the
        // condition never holds, so callers check the outcome themselves; the final idle runs
        // tasks already due.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The text of the dialog shown last, "" when it is no MaterialDialog (e.g. the progress).
    public static String dialogText() {
        // With no dialog shown, getLatestDialog returns null, so the instanceof test fails and the
        // result is "".
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString() : "";
    }
}
