package com.telrenix.udmobile.activities.mainActivity.settingsTab.portals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import app.isy.database.DatabaseContract;
import app.portal.account.PortalsAdapter;
import app.portal.account.PortalsAdapter.PortalField;
import com.telrenix.udmobile.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.portal.PortalStandIn;
import testsupport.Hubs;
import testsupport.Portals;

/** Jobs H9 to H13 on the portal account screen, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalsActivityTest {

    private PortalStandIn portal;

    @Before
    public void startPortal() {
        AndroidKeyStoreStandIn.install();
        portal = PortalStandIn.start();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** H9: a wrong password shows the portal's error; the right one gets a code, then stops at the client secret. */
    @Test
    public void logIn() {
        PortalsActivity activity = open(DatabaseContract.PortalAccountColumns.contentUri);
        click(activity, PortalField.signInButtonLarge);
        type(activity, PortalField.email, "user@example.com");
        type(activity, PortalField.password, "wrong");
        click(activity, PortalField.loginButtonSmall);
        assertEquals("Error:  Email and/or password is not valid", awaitMessage());

        type(activity, PortalField.password, "secret1");
        click(activity, PortalField.loginButtonSmall);
        assertTrue(awaitMessage().startsWith("java.lang.StringIndexOutOfBoundsException"));
        assertEquals("user-1", activity.portalAdapter.portal.userId);
        assertEquals(0, Hubs.count("portal_accounts", null));
    }

    /** H10: create an account: the form stops at the client secret and the portal holds no new account. */
    @Test
    public void createAccount() {
        PortalsActivity activity = open(DatabaseContract.PortalAccountColumns.contentUri);
        click(activity, PortalField.createAccountButtonLarge);
        type(activity, PortalField.firstName, "Ann");
        type(activity, PortalField.lastName, "Lee");
        type(activity, PortalField.email, "ann@example.com");
        type(activity, PortalField.password, "pass2");
        type(activity, PortalField.passwordConfirmation, "pass2");
        click(activity, PortalField.createAccountButtonSmall);
        assertTrue(awaitMessage().startsWith("java.lang.StringIndexOutOfBoundsException"));
        assertEquals(1, portal.accounts.size());
    }

    /** H11: the reset request stops at the client secret; the e-mailed link leads to the new-password form. */
    @Test
    public void resetPasswordFromTheLink() {
        PortalsActivity activity = open(DatabaseContract.PortalAccountColumns.contentUri);
        click(activity, PortalField.resetPasswordButtonLarge);
        type(activity, PortalField.email, "user@example.com");
        click(activity, PortalField.sendPasswordResetEmailButtonSmall);
        assertTrue(awaitMessage().startsWith("java.lang.StringIndexOutOfBoundsException"));

        // The portal's e-mail (sent from its own site) carries the code in the link.
        portal.resetCodes.put("user@example.com", "r-1");
        PortalsActivity link = openLink("https://my.portal.example/pwdreset?code=r-1&userid=user-1");
        assertEquals("Please enter a new password to complete password reset", awaitMessage());
        type(link, PortalField.password, "secret2");
        click(link, PortalField.saveNewPasswordButtonSmall);
        assertEquals("Password Reset\nPlease login to continue", awaitMessage());
        assertEquals("secret2", portal.accounts.get("user@example.com").password);
        // The login form follows: the new password gets the portal's code, then stops at the client secret.
        type(link, PortalField.email, "user@example.com");
        click(link, PortalField.loginButtonSmall);
        assertTrue(awaitMessage().startsWith("java.lang.StringIndexOutOfBoundsException"));
    }

    /** H12: the verification link, then a login, verifies the account at the portal. */
    @Test
    public void verifyEmailFromTheLink() {
        portal.accounts.get("user@example.com").verified = false;
        portal.verificationCodes.put("user@example.com", "v-1");
        PortalsActivity link = openLink("https://my.portal.example/emailverification?code=v-1&userid=user-1");
        assertEquals("Please login to complete email verification", awaitMessage());
        type(link, PortalField.email, "user@example.com");
        type(link, PortalField.password, "secret1");
        click(link, PortalField.completeEmailVerificationButtonSmall);
        // Verified, the login that follows gets its code and stops at the client secret.
        assertTrue(awaitMessage().startsWith("java.lang.StringIndexOutOfBoundsException"));
        assertTrue(portal.accounts.get("user@example.com").verified);
    }

    /** H13: log out of a stored account removes its row. */
    @Test
    public void logOutRemovesTheAccount() {
        long id = Portals.add(RuntimeEnvironment.getApplication(), portal, "user@example.com");
        PortalsActivity activity = open(ContentUris.withAppendedId(DatabaseContract.PortalAccountColumns.contentUri, id));
        assertTrue(Hubs.await(() -> activity.state == 7, 10));
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, Hubs.count("portal_accounts", null));
    }

    /** A link opened from the mail or the browser: Android resolves it to this screen by the manifest's filter. */
    static PortalsActivity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(PortalsActivity.class.getName(), target.activityInfo.name);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Robolectric.buildActivity(PortalsActivity.class, intent).setup().get();
    }

    static PortalsActivity open(Uri data) {
        Intent intent = new Intent(Intent.ACTION_VIEW, data, RuntimeEnvironment.getApplication(), PortalsActivity.class);
        return Robolectric.buildActivity(PortalsActivity.class, intent).setup().get();
    }

    /** The row the screen's list shows for a field, as its adapter draws it. */
    static View row(PortalsActivity activity, PortalField field) {
        ListView list = activity.findViewById(R.id.list_view);
        PortalsAdapter adapter = (PortalsAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.items.get(i).section == field) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + field + " in state " + activity.state);
    }

    static void type(PortalsActivity activity, PortalField field, String text) {
        ((EditText) row(activity, field).findViewById(R.id.edit_text)).setText(text);
    }

    static void click(PortalsActivity activity, PortalField field) {
        row(activity, field).findViewById(R.id.button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (up to 20 s) for a message dialog, returns its text and dismisses it. */
    static String awaitMessage() {
        assertTrue(Hubs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        ShadowAlertDialog.reset();
        return message;
    }
}
