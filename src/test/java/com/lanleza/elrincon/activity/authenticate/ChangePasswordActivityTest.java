/*
 * Checks the change-password screen against the LoggedInUser server. A correct current password
 * changes the account so the new password logs in. A wrong one shows the server's message as a
 * toast and leaves the old password working.
 */
package com.lanleza.elrincon.activity.authenticate;

import static com.lanleza.elrincon.LoggedInUser.dialogText;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.util.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @Rule
    public final LoggedInUser user = new LoggedInUser();

    /**
     * Builds a fresh screen, types the current password, puts the same new value in both the new
     * and confirm fields so they match, and submits; the request runs in the background, so
     * callers must wait for its result.
     */
    private static ChangePasswordActivity submit(String current, String password) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText currentPassword = activity.findViewById(R.id.current_password);
        currentPassword.setText(current);
        ((EditText) activity.findViewById(R.id.new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_password)).setText(password);
        activity.findViewById(R.id.btn_update_password).performClick();
        return activity;
    }

    @Test
    public void theNewPasswordLogsIn() throws Exception {
        // The expected dialog text is the activity's own string resource.
        String changed = submit("secret123", "newpass1").getString(R.string.suceesFull_updated_password);

        waitFor(() -> changed.equals(dialogText()));
        assertEquals(changed, dialogText());
        // Logging in through the server's login path proves the change took effect on the server,
        // not just in the UI.
        assertTrue(LoggedInUser.post(user.server, AppConstants.loginPath, "{'userName':'maria','passwd':'newpass1'}").contains("SUCCESS"));
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessage() throws Exception {
        submit("secret999", "newpass1");

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The current password is not correct", ShadowToast.getTextOfLatestToast());
        // The old password still logging in shows that the failed change left the account as it
        // was.
        assertTrue(LoggedInUser.post(user.server, AppConstants.loginPath, "{'userName':'maria','passwd':'secret123'}").contains("SUCCESS"));
    }
}
