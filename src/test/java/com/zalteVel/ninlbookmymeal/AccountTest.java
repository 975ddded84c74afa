/*
 * Robolectric tests of the account screens, driven through AppFlow as a user would: logging in,
 * the forced password change, the forgotten-password request, the menu download link, logging out
 * and the back keys. Each test lets the main looper run until the server's replies arrive. It then
 * checks the intents that were started, the toasts, the dialogs and the stored preferences. The
 * started helper drains an activity's queue of started intents, so calling it both reads and
 * clears them, and later assertions rely on that.
 */
package com.zalteVel.ninlbookmymeal;

import static com.zalteVel.ninlbookmymeal.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The screens that from has started, in order. */
    private static List<String> started(Activity from) {
        // Each getNextStartedActivity call removes the intent it returns, so after this loop the
        // queue is empty, and a second call right away returns an empty list.
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void logInStoresTheUserAndOpensHome() {
        LoginActivity login = launchToLogin();
        submitLogIn(login, USER_PNO, USER_PASSWORD);
        HomeActivity home = next(login, HomeActivity.class);
        // the login screen closes once the password check is done, and opens nothing more
        assertTrue(login.isFinishing());
        // Waiting for the loading dialog to close first means any start that follows the server
        // reply is already queued when the queue is checked.
        await(() -> !showsADialog(login));
        assertEquals(Collections.emptyList(), started(login));
        // Logging in stores the user's id under user_details; PNO 1001 is stored with id 1.
        SharedPreferences user = home.getSharedPreferences("user_details", Context.MODE_PRIVATE);
        assertEquals("1", user.getString("id", null));
        assertEquals(USER_NAME, ((TextView) home.findViewById(R.id.txt)).getText().toString());
        // the next launch of the login screen goes straight home
        LoginActivity again = start(LoginActivity.class, new Intent());
        // With a session present, the screen finishes itself at once and forwards straight to
        // HomeActivity.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordCheckIsForTheUserWhoLogsIn() {
        // 1004 must change the password but logs out without it; 1001 then logs in
        LoginActivity login = launchToLogin();
        submitLogIn(login, "1004", "pass1004");
        next(login, Change_password.class);
        // Ends the session without a password change, so the first user's pending check must not
        // carry over to the next login.
        new SessionManager(login).setLogin(false);
        // Drains the first login's queued intents, so they cannot be mistaken for the second
        // login's.
        started(login);
        LoginActivity again = start(LoginActivity.class, new Intent());
        submitLogIn(again, USER_PNO, USER_PASSWORD);
        await(again::isFinishing);
        await(() -> !showsADialog(again));
        // Exactly one start, and it is Home; a leftover password check for 1004 would add
        // Change_password to this list.
        assertEquals(Collections.singletonList(HomeActivity.class.getName()), started(again));
    }

    @Test
    public void logInWithAnEmptyFieldAsksForIt() {
        LoginActivity login = launchToLogin();
        // With both fields empty, the PNO is checked first; the password prompt shows only once
        // the PNO is filled.
        click(login, R.id.login);
        assertEquals("Enter PNO.", toast());
        type(login, R.id.ed_pno, USER_PNO);
        click(login, R.id.login);
        assertEquals("Enter Password", toast());
    }

    @Test
    public void logInWithAnUnknownPairIsRefused() {
        LoginActivity login = launchToLogin();
        submitLogIn(login, USER_PNO, "wrong");
        awaitToast("User Not Found\nPlease Register");
        // startedOf drains intents while it looks for Home; null means no Home screen was opened
        // after the refusal.
        assertNull(startedOf(login, HomeActivity.class));
    }

    @Test
    public void flaggedUserChangesThePassword() throws Exception {
        LoginActivity login = launchToLogin();
        submitLogIn(login, "1002", "old1002");
        // once logged in, the server is asked whether this user is flagged
        Change_password change = next(login, Change_password.class);
        // The password screen receives the logged-in user's id as an extra: 2 for PNO 1002.
        assertEquals("2", change.getIntent().getStringExtra("id"));
        type(change, R.id.password, "new1002");
        click(change, R.id.change);
        awaitToast("Password Changed Successfully !");
        next(change, HomeActivity.class);
        // Asks the server directly: the new password now logs in, and the old one gets an empty
        // list back.
        assertEquals("[{\"id\": \"2\", \"name\": \"Vikram Das\"}]", api("login", "pno=1002&password=new1002"));
        assertEquals("[]", api("login", "pno=1002&password=old1002"));
    }

    @Test
    public void passwordChangeNeedsANewPassword() {
        // Started directly with id 99, whose change the server refuses, so no login is needed
        // first.
        Change_password change = start(Change_password.class, new Intent().putExtra("id", "99"));
        click(change, R.id.change);
        assertEquals("Enter New Password.", toast());
        // a change that the server refuses shows its reply
        type(change, R.id.password, "new99");
        click(change, R.id.change);
        awaitToast("Password not changed");
        assertNull(startedOf(change, HomeActivity.class));
    }

    @Test
    public void forgotPasswordSendsThePno() {
        LoginActivity login = launchToLogin();
        click(login, R.id.forgot);
        // This prompt reads 'Enter PNo.', which differs from the login check's 'Enter PNO.', so
        // the two messages must be matched exactly.
        assertEquals("Enter PNo.", toast());
        type(login, R.id.ed_pno, USER_PNO);
        click(login, R.id.forgot);
        // The success text begins with a space, and the exact match keeps it.
        awaitToast(" Please Check your E-Mail or SMS");
    }

    @Test
    public void downloadMenuOpensTheServersLink() {
        LoginActivity login = launchToLogin();
        click(login, R.id.download_menu);
        // The link arrives from the server, so the started intent is awaited rather than read at
        // once.
        Intent fromLogin = await(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, fromLogin.getAction());
        assertEquals("https://canteen.example/menu/weekly-menu.pdf", fromLogin.getDataString());
        // with no network the loading dialog closes again
        offline(() -> {
            click(login, R.id.download_menu);
            await(() -> !showsADialog(login));
        });

        // Home has the same download button and must open the same link.
        HomeActivity home = home();
        click(home, R.id.download_menu);
        Intent fromHome = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("https://canteen.example/menu/weekly-menu.pdf", fromHome.getDataString());
    }

    @Test
    public void logOutClearsTheSessionAndStaysOnLogin() {
        HomeActivity home = logIn(USER_PNO, USER_PASSWORD);
        click(home, R.id.logout);
        // Logging out clears the session flag before the login screen starts.
        assertFalse(new SessionManager(home).isLoggedIn());
        LoginActivity login = next(home, LoginActivity.class);
        // Unlike a launch with a session, this login screen stays open and forwards nowhere.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void backKeys() {
        LoginActivity login = launchToLogin();
        // The first press only shows a toast. Idling three seconds lets the two-second window
        // lapse, so the screen is still open.
        login.onBackPressed();
        assertEquals("Please click BACK again to exit", toast());
        idleFor(3);
        assertFalse(login.isFinishing());
        // two seconds on, a press asks again
        login.onBackPressed();
        assertFalse(login.isFinishing());
        // A second press inside the window finishes the screen.
        login.onBackPressed();
        assertTrue(login.isFinishing());

        submitLogIn(login, USER_PNO, USER_PASSWORD);
        HomeActivity home = next(login, HomeActivity.class);
        // Home and the password screen both ask before exiting; the positive button finishes the
        // screen and sends a CATEGORY_HOME intent to leave the app.
        for (android.app.Activity screen : new android.app.Activity[]{
                home, start(Change_password.class, new Intent().putExtra("id", "1"))}) {
            screen.onBackPressed();
            Dialog exit = awaitDialog("Are you sure?");
            ((AlertDialog) exit).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(screen::isFinishing);
            assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        }
    }
}
