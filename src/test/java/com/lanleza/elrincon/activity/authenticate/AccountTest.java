/*
 * Drives the account flows end to end under Robolectric against a RestaurantServer started for
 * each test: log in, sign up, reset password, guest mode with a login prompt, and Facebook and
 * Google sign-in. Every test begins from the LoginActivity that openLogin builds from
 * AppStart.launch(server). Each new screen is built from the intent the previous one started.
 * Network results arrive off the main thread, so next screens, dialogs and toasts are awaited with
 * LoggedInUser.waitFor before the stored preferences and the SessionManager profile are checked.
 */
package com.lanleza.elrincon.activity.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lanleza.elrincon.AppStart;
import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.activity.home.DashboardActivity;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.auth.facebook.FacebookAuth;
import com.lanleza.elrincon.auth.facebook.LoginCallback;
import com.lanleza.elrincon.util.AppConstants;
import com.lanleza.elrincon.util.PreferenceHelper;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.ServerSession;
import com.lanleza.foodmenu.activity.FoodMenu;
import com.lanleza.foodmenu.activity.FoodMenuTest;
import com.lanleza.foodmenu.activity.SelectedFoodForSimpleUIActivity;
import com.lanleza.server.RestaurantServer;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, each from the login screen that the splash opens on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A separate server for each test, started in openLogin and stopped in stopServer.
     */
    private RestaurantServer server;
    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        server = RestaurantServer.start(0);
        // AppStart.launch(server) gives the intent LoginActivity is built with, which is how every
        // test starts out pointed at this server.
        login = Robolectric.buildActivity(LoginActivity.class, AppStart.launch(server)).setup().get();
    }

    @After
    public void stopServer() {
        // Runs after every test, failed ones included, so the server never outlives its test.
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * peekNextStartedActivity looks without consuming, so the wait doesn't lose the intent;
     * getNextStartedActivity then takes it off the queue.
     */
    private static Intent awaitNextScreen(Activity activity) throws Exception {
        LoggedInUser.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String awaitMessage() throws Exception {
        // Polls until the most recent dialog is a MaterialDialog and returns its content text; if
        // another MaterialDialog shows first, that one's text is what comes back.
        LoggedInUser.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    // The screen that the login screen opened, built from its intent.
    private <T extends Activity> T open(Class<T> screen) {
        // Consumes the intent the login screen started, checks its target class and builds that
        // screen from the same intent, so its extras arrive as in the app.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertLoggedInAs(String loyaltyId) {
        assertTrue(PreferenceHelper.getInstance().getBoolean("mUserLogged"));
        assertEquals(loyaltyId, PreferenceHelper.getInstance().getString("mLoyaltyId"));
        // The stored login time is in seconds, so it is compared with the current time in seconds
        // with 60 seconds of slack.
        assertEquals(System.currentTimeMillis() / 1000, PreferenceHelper.getInstance().getLong("KEY_LAST_LOGGED_TIME"), 60);
        // The in-memory session must agree with the stored preferences.
        assertEquals(loyaltyId, SessionManager.getInstance().getUserProfile().getLoyaltyId());
    }

    @Test
    public void logInStoresTheSessionAndTheDashboardGreetsByName() throws Exception {
        type(login, R.id.txt_user_name, "maria");
        type(login, R.id.txt_password, "secret123");
        login.findViewById(R.id.btn_login).performClick();

        // The dashboard intent comes from the login's background call, so it is awaited rather
        // than read at once.
        Intent dashboard = awaitNextScreen(login);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertLoggedInAs("1001");
        // Building the dashboard from that intent is what shows the greeting dialog checked next.
        Robolectric.buildActivity(DashboardActivity.class, dashboard).setup();
        assertEquals("Successfully logged as Maria Lopez", awaitMessage());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheServersMessage() throws Exception {
        type(login, R.id.txt_user_name, "maria");
        type(login, R.id.txt_password, "secret124");
        login.findViewById(R.id.btn_login).performClick();

        // The dialog carries the server's reply to the failed login; no screen follows and the
        // logged-in flag stays false.
        assertEquals("Invalid user name or password", awaitMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PreferenceHelper.getInstance().getBoolean("mUserLogged"));
    }

    /**
     * Fills every field with valid values, including a ten-digit mobile number, so the server's
     * reply alone decides the outcome.
     */
    private static void submitAnasSignUp(SignUpActivity signUp) {
        type(signUp, R.id.edit_text_first_name, "Ana");
        type(signUp, R.id.edit_text_last_name, "Ruiz");
        type(signUp, R.id.edit_text_mobile_number, "5559876543");
        type(signUp, R.id.edit_text_email_address, "ana@example.com");
        type(signUp, R.id.edit_text_user_name, "ana");
        type(signUp, R.id.edit_text_password, "olive42");
        signUp.findViewById(R.id.button_signup).performClick();
    }

    @Test
    public void signUpCreatesTheAccountAndLogsIn() throws Exception {
        login.findViewById(R.id.sign_up).performClick();
        SignUpActivity signUp = open(SignUpActivity.class);
        Spanned agreement = (Spanned) ((TextView) signUp.findViewById(R.id.txt_agreement)).getText();
        // The agreement text carries two URLSpans built on the server's base url, the terms page
        // first and the privacy page second.
        URLSpan[] links = agreement.getSpans(0, agreement.length(), URLSpan.class);
        assertEquals(server.baseUrl() + "pages/terms.html", links[0].getURL());
        assertEquals(server.baseUrl() + "pages/privacy.html", links[1].getURL());

        submitAnasSignUp(signUp);

        assertEquals(DashboardActivity.class.getName(), awaitNextScreen(signUp).getComponent().getClassName());
        // Sign-up logs in as the new account 1002 rather than the existing 1001.
        assertLoggedInAs("1002");
        // The dashboard's greeting reads the first name from here.
        assertEquals("Ana", AppConstants.cachedFirstName);
    }

    @Test
    public void signUpWithAShortMobileNumberShowsItsLabelAndSendsNothing() throws Exception {
        login.findViewById(R.id.sign_up).performClick();
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.edit_text_first_name, "Ana");
        type(signUp, R.id.edit_text_last_name, "Ruiz");
        // Six digits, short of the ten used in a valid sign-up, so the local check fails.
        type(signUp, R.id.edit_text_mobile_number, "555987");
        signUp.findViewById(R.id.button_signup).performClick();

        TextView label = signUp.findViewById(R.id.lbl_error_mobile_number);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Please enter valid mobile number", label.getText().toString());
        // With no dialog at all, not even a progress one was shown, so the form was never sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetPasswordOfAKnownEmailShowsTheSuccessDialog() throws Exception {
        login.findViewById(R.id.btn_reset_password).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        type(reset, R.id.email_address, "maria@example.com");
        reset.findViewById(R.id.btn_reset_password).performClick();

        // The success text is the app's own string resource rather than a server message.
        assertEquals(reset.getString(R.string.reset_password_sucessfull), awaitMessage());
    }

    // A status that the screens don't know, from a server that answers every request with it.
    @Test
    public void anUnknownStatusClosesTheProgressAndShowsTheServerError() throws Exception {
        // A bare JDK HttpServer on a loopback port answers every path with 200 and a body of {};
        // the length 2 passed to sendResponseHeaders is the byte count of {}.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        other.start();
        // Requests made from here on go to the bare server instead of the RestaurantServer.
        AppConstants.apiBaseUrl = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
        String error = login.getString(R.string.server_error);
        try {
            login.findViewById(R.id.btn_reset_password).performClick();
            ResetPasswordActivity reset = open(ResetPasswordActivity.class);
            type(reset, R.id.email_address, "maria@example.com");
            reset.findViewById(R.id.btn_reset_password).performClick();
            LoggedInUser.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // The progress dialog must be dismissed, not left showing, once the unknown reply is
            // handled.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Clearing the toasts stops the reset screen's error toast from satisfying the sign-up
            // wait below.
            ShadowToast.reset();
            login.findViewById(R.id.sign_up).performClick();
            SignUpActivity signUp = open(SignUpActivity.class);
            submitAnasSignUp(signUp);
            LoggedInUser.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopping with delay 0 closes the bare server at once, also when an assertion above
            // has failed.
            other.stop(0);
        }
    }

    @Test
    public void resetPasswordWithNoFieldTouchedShowsTheMessage() throws Exception {
        login.findViewById(R.id.btn_reset_password).performClick();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        // Submitting with the email never typed must show the label without any request.
        reset.findViewById(R.id.btn_reset_password).performClick();

        TextView label = reset.findViewById(R.id.lbl_error_email_address);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Please enter valid email address", label.getText().toString());
    }

    @Test
    // A tall screen, so that the food menu's page has room for its rows.
    @Config(qualifiers = "h2000dp")
    public void aGuestWhoLogsInAtThePromptAddsToTheCartUnderTheAccount() throws Exception {
        // Guest mode opens the dashboard with no login.
        login.findViewById(R.id.btn_enter_guest_mode).performClick();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView entries = dashboard.findViewById(R.id.recyclerView_dashboard_menu);
        // The first menu row must be laid out before it can be clicked.
        LoggedInUser.waitFor(() -> entries.findViewHolderForAdapterPosition(0) != null);
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        FoodMenu menu = Robolectric.buildActivity(FoodMenu.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Page 1 is the second category's list; the tall screen lets both of its rows lay out, and
        // the second one is clicked.
        RecyclerView drinks = FoodMenuTest.page(menu, 1);
        LoggedInUser.waitFor(() -> drinks.getChildCount() == 2);
        drinks.getChildAt(1).performClick();
        SelectedFoodForSimpleUIActivity item = Robolectric.buildActivity(SelectedFoodForSimpleUIActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        View add = item.findViewById(AppResources.Id.button_add_to_cart);
        add.performClick();
        // A guest adding to the cart gets the login prompt instead.
        assertEquals("Please login to access this feature", LoggedInUser.dialogText());

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the prompt starts LoginActivity from the item screen, built here from that
        // intent.
        LoginActivity prompt = Robolectric.buildActivity(LoginActivity.class, shadowOf(item).getNextStartedActivity()).setup().get();
        type(prompt, R.id.txt_user_name, "maria");
        type(prompt, R.id.txt_password, "secret123");
        prompt.findViewById(R.id.btn_login).performClick();
        // The prompt finishes itself once login succeeds, leaving the item screen still open.
        LoggedInUser.waitFor(prompt::isFinishing);
        // The same add button, pressed again with a logged-in session, now adds the item.
        add.performClick();

        // The add completes off the main thread, so the cart lines are polled; the first one must
        // be the drink that was clicked.
        LoggedInUser.waitFor(() -> !ServerSession.lines().isEmpty());
        assertEquals("Cold brew over ice", ServerSession.lines().get(0).getItemName());
        // The item screen closes itself after a successful add.
        assertTrue(item.isFinishing());
    }

    @Test
    public void facebookSignInCreatesTheSocialAccountAndLogsIn() throws Exception {
        login.findViewById(R.id.facebook_login).performClick();
        // The SDK opens its login screen; the test goes on from the account that it hands back.
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Reflection reaches the callback field of the FacebookAuth singleton, and onSuccess is
        // then called with the account's names, an empty third value, the email and an id.
        Field callback = FacebookAuth.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((LoginCallback) callback.get(FacebookAuth.getInstance())).onSuccess("Ana", "Ruiz", "", "ana@example.com", "10210");

        assertEquals(DashboardActivity.class.getName(), awaitNextScreen(login).getComponent().getClassName());
        // The social sign-in makes the new account 1002 and logs it in, like a normal sign-up.
        assertLoggedInAs("1002");
        assertEquals("ana@example.com", SessionManager.getInstance().getUserProfile().getEmail());
    }

    @Test
    public void googleSignInCreatesTheSocialAccountAndLogsIn() throws Exception {
        login.findViewById(R.id.google_login).performClick();
        // The client opens its sign-in screen; the test goes on from the account that it hands back,
        // made by the library from its JSON form.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The account is built from JSON holding an id, an email, given and family names,
        // expirationTime 0 and no granted scopes.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-77\",\"email\":\"ana@example.com\","
                + "\"givenName\":\"Ana\",\"familyName\":\"Ruiz\",\"expirationTime\":0,\"obfuscatedIdentifier\":\"g\",\"grantedScopes\":[]}");
        // Request code 1 with the googleSignInAccount extra is what the login screen's
        // onActivityResult reads to finish the Google sign-in.
        login.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));

        assertEquals(DashboardActivity.class.getName(), awaitNextScreen(login).getComponent().getClassName());
        assertLoggedInAs("1002");
    }
}
