/*
 * Checks the profile screen against the LoggedInUser server. Edited fields are saved, then read
 * back through the config path. A session profile with an empty first name still opens, its other
 * fields filled from the session.
 */
package com.lanleza.elrincon.activity.authenticate;

import static com.lanleza.elrincon.LoggedInUser.dialogText;
import static com.lanleza.elrincon.LoggedInUser.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.Gson;
import com.lanleza.elrincon.LoggedInUser;
import com.lanleza.elrincon.R;
import com.lanleza.elrincon.auth.SessionManager;
import com.lanleza.elrincon.model.UserAccount;
import com.lanleza.elrincon.model.UserAccountWrapper;
import com.lanleza.elrincon.util.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public final LoggedInUser user = new LoggedInUser();

    @Test
    public void changedNamesAndMobileAreSavedOnTheServer() throws Exception {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        EditText firstName = activity.findViewById(R.id.first_name);
        // Only the first name and the mobile number change; the last name stays as loaded, so the
        // save must keep it.
        firstName.setText("Mariana");
        ((EditText) activity.findViewById(R.id.mobile_number)).setText("5559876543");
        activity.findViewById(R.id.btn_update_profile).performClick();

        String updated = activity.getString(R.string.suceesFull_updated_profile);
        waitFor(() -> updated.equals(dialogText()));
        assertEquals(updated, dialogText());
        // Reads the account back from the server rather than from the session, so the assertions
        // see what was stored for loyalty id 1001.
        UserAccount saved = new Gson().fromJson(LoggedInUser.post(user.server, AppConstants.getConfigPath, "{'loyaltyId':'1001'}"),
                UserAccountWrapper.class).getUserAccount();
        assertEquals("Mariana", saved.getFirstName());
        assertEquals("Lopez", saved.getLastName());
        assertEquals("5559876543", saved.getMobile());
    }

    @Test
    public void aProfileWithAnEmptyFirstNameOpens() {
        // Editing the session's profile before the screen is built makes the screen read the empty
        // first name when it fills its fields.
        SessionManager.getInstance().getUserProfile().setFirstName("");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        assertEquals("", ((EditText) activity.findViewById(R.id.first_name)).getText().toString());
        assertEquals("Lopez", ((EditText) activity.findViewById(R.id.last_name)).getText().toString());
    }
}
