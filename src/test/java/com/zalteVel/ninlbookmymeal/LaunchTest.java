/*
 * Tests of app start-up and of every generated binding. The splash screen compares the phone's
 * date with the server's. When they match it moves on to login and sets the last bookable menu
 * date. When the days differ it shows a blocking dialog and starts nothing. Changing the default
 * time zone puts the phone on another day without touching the clock.
 */
package com.zalteVel.ninlbookmymeal;

import static com.zalteVel.ninlbookmymeal.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;

import com.zalteVel.ninlbookmymeal.databinding.*;
import com.zalteVel.ninlbookmymeal.utils.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensLoginAfterTheServerDateMatches() {
        // Cleared first, so the check below proves that this launch set the value rather than an
        // earlier test.
        StaticData.lastMenuDate = null;
        LoginActivity login = launchToLogin();
        assertNotNull(login.findViewById(R.id.ed_pno));
        // The last bookable date is today plus three days, in yyyy-MM-dd form.
        Calendar lastDate = Calendar.getInstance();
        lastDate.add(Calendar.DAY_OF_YEAR, 3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(lastDate.getTime()),
                StaticData.lastMenuDate);
    }

    @Test
    public void launchWithAnotherDateThanTheServerShowsTheDateDialog() {
        TimeZone machine = TimeZone.getDefault();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String today = day.format(new Date());
        // one of these two zones, 25 hours apart, is on another day than the machine
        TimeZone other = TimeZone.getTimeZone("Pacific/Kiritimati");
        day.setTimeZone(other);
        if (day.format(new Date()).equals(today)) {
            other = TimeZone.getTimeZone("Pacific/Pago_Pago");
        }
        // The JVM default zone is what the app's date formatting reads. It is restored in finally
        // so that later tests see the machine's zone.
        TimeZone.setDefault(other);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            awaitDialog("Your Phone's Date time is not correct Please correct date and time and Re-open app!!");
            // Five idle seconds outlast the splash's three-second wait, so finding no started
            // screen shows that the dialog really blocks moving on.
            idleFor(5);
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            TimeZone.setDefault(machine);
        }
    }

    @Test
    public void everyBindingInflatesItsLayout() {
        // Layouts resolve theme attributes, so the application context is wrapped with AppTheme
        // before inflating.
        LayoutInflater inflater = LayoutInflater.from(new android.view.ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each inflate runs bind, which throws when a required id is missing, so a non-null result
        // means the layout and its binding agree.
        assertNotNull(ActivityHelpBinding.inflate(inflater).getRoot());
        // Reading toolbar.buttonBack checks that the included toolbar's nested binding is bound as
        // well.
        assertNotNull(ActivityVieworderBinding.inflate(inflater).toolbar.buttonBack);
        assertNotNull(CustomAlertLayoutBinding.inflate(inflater).getRoot());
        assertNotNull(CustomDialogBinding.inflate(inflater).getRoot());
        assertNotNull(CustomListBinding.inflate(inflater).numberButton);
        assertNotNull(CustomListLdBinding.inflate(inflater).numberButton);
        assertNotNull(LayoutConfirmBinding.inflate(inflater).getRoot());
        assertNotNull(LoaderBinding.inflate(inflater).getRoot());
        assertNotNull(ToolbarBinding.inflate(inflater).toolbarTitle);
        assertNotNull(ViewFeedToolbarBinding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbar2Binding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbar3Binding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbar4Binding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbarLunchBinding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbarSnackBinding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbarDinnerBinding.inflate(inflater).getRoot());
        assertNotNull(ViewFeedToolbarPantryBinding.inflate(inflater).getRoot());
        assertNotNull(VieworderListBinding.inflate(inflater).getRoot());
    }
}
