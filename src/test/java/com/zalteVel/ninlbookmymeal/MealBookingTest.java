/*
 * End-to-end tests of booking meals. From Home, a meal button, a canteen list and a date list lead
 * to a meal screen. There the menu quantities are stepped up, submitted, confirmed in a dialog and
 * shown on a confirmation screen. assertStored then asks the server's vieworder and orderdet apis
 * whether the order, its total, its code and its items were stored. Other tests cover refusals: a
 * canteen that does not serve the meal, today past the cut-off, an empty order and no network.
 * Expected date rows come from the device calendar, so the tests hold on any day.
 */
package com.zalteVel.ninlbookmymeal;

import static com.zalteVel.ninlbookmymeal.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MealBookingTest {

    /** "yyyy-MM-dd (EEEE)" rows of the date dialogs, from today plus first up to today plus 3. */
    static List<String> dateRows(int first) {
        // The dialogs end at today plus 3, so first = 1 gives three rows, tomorrow through today
        // plus 3, and first = 3 gives one row.
        List<String> rows = new ArrayList<>();
        for (int day = first; day <= 3; day++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, day);
            rows.add(new SimpleDateFormat("yyyy-MM-dd (EEEE)", Locale.ENGLISH).format(calendar.getTime()));
        }
        return rows;
    }

    private static String date(String row) {
        // The first ten characters are the yyyy-MM-dd date, which drops the day name in
        // parentheses.
        return row.substring(0, 10);
    }

    /** Home's meal button, a canteen, a date: the meal screen that Home opens with that date. */
    static <T extends Activity> T open(HomeActivity home, int meal, String canteen, String dateRow,
                                               Class<T> screen) {
        // The chosen date must arrive as the nxt_date extra of the screen that gets started.
        click(home, meal);
        choose(canteen);
        choose(dateRow);
        Intent intent = await(() -> startedOf(home, screen));
        assertEquals(date(dateRow), intent.getStringExtra("nxt_date"));
        // one screen only
        idleFor(1);
        assertNull(startedOf(home, screen));
        // Robolectric only records Home's start, so the intent is replayed into a fresh activity.
        return start(screen, intent);
    }

    /** Steps each listed menu row's quantity up by the given count with its plus button. */
    static void setQuantities(Activity screen, int... counts) {
        RecyclerView menu = screen.findViewById(R.id.recycler_view);
        // Waits until the menu has loaded and every row is laid out, because getChildAt needs
        // attached row views. counts must have one entry per menu row.
        await(() -> menu.getAdapter().getItemCount() == counts.length && menu.getChildCount() == counts.length);
        for (int row = 0; row < counts.length; row++) {
            // Inside each number_button stepper, the child at index 2 is the plus button, and
            // every click adds one to that row.
            ViewGroup stepper = menu.getChildAt(row).findViewById(R.id.number_button);
            for (int i = 0; i < counts[row]; i++) {
                stepper.getChildAt(2).performClick();
            }
        }
    }

    /** Submit, check the confirmation rows ("name quantity"), Confirm: the confirmation screen. */
    static ConfrmationActivity submit(Activity screen, String dateRow, String type, String... rows) {
        click(screen, R.id.submit);
        // Walks up two parents from the first item_name view to the list that holds one row per
        // ordered item.
        ViewGroup list = (ViewGroup) ((ViewGroup) awaitDialog("Confirm Booking").findViewById(R.id.item_name)
                .getParent()).getParent();
        // Rows with quantity 0 are left out, so menu rows stepped 3 and 0 give a single
        // confirmation row.
        assertEquals(rows.length, list.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            // The test joins the shown name and quantity with a space, and every row must also
            // show the chosen date and the meal type label.
            assertEquals(rows[i], text(row, R.id.item_name) + " " + text(row, R.id.item_quantity));
            assertEquals(date(dateRow), text(row, R.id.item_receive_date));
            assertEquals(type, text(row, R.id.item_type));
        }
        ((androidx.appcompat.app.AlertDialog) dialogWith("Confirm Booking"))
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button sends the order, and the meal screen then starts the confirmation
        // screen.
        return next(screen, ConfrmationActivity.class);
    }

    private static void assertStored(ConfrmationActivity confirmation, String dateRow, String canteen,
                                     String total, String... items) throws Exception {
        // The confirmation shows a six-character code, and the text of the sample view begins with
        // the order number before a comma.
        String code = text(confirmation, R.id.edit_code);
        String order = text(confirmation, R.id.sample).split(",")[0];
        assertEquals(6, code.length());
        assertEquals(date(dateRow), text(confirmation, R.id.text_date));
        assertEquals(canteen, text(confirmation, R.id.cname));
        String orders = api("vieworder", "user_id=1");
        // The order must be stored for user 1 with exactly the expected total.
        assertTrue(orders, orders.contains("\"id\": \"" + order + "\", \"user_id\": \"1\", \"total_amount\": \"" + total + "\""));
        // otp2 joins the order number and the displayed code with a comma, and meal_date must
        // equal the chosen date.
        assertTrue(orders, orders.contains("\"otp2\": \"" + order + "," + code + "\", \"meal_date\": \"" + date(dateRow) + "\""));
        // Builds the expected orderdet reply in item order; for example, items A and B give
        // [{"item_name": "A"}, {"item_name": "B"}].
        StringBuilder names = new StringBuilder();
        for (String item : items) {
            names.append(names.length() == 0 ? "" : ", ").append("{\"item_name\": \"").append(item).append("\"}");
        }
        assertEquals("[" + names + "]", api("orderdet", "order_no=" + order));
    }

    static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window, not only the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsCanteensDatesAndOpensOrdersAndFeedback() {
        HomeActivity home = home();
        click(home, R.id.lunch);
        // Canteens come from the server, so the list is awaited; Main Canteen must come first and
        // Annexe Canteen second.
        AlertDialog canteens = await(() -> listDialogWith("Main Canteen"));
        assertEquals(Arrays.asList("Main Canteen", "Annexe Canteen"), rows(canteens));
        choose("Main Canteen");
        // Lunch offers four dates: today through today plus 3.
        assertEquals(dateRows(0), rows(await(() -> listDialogWith(dateRows(0).get(0)))));

        click(home, R.id.vieworder);
        // Both buttons start their screens without any dialog in between, so the intents are
        // queued at once.
        assertNotNull(startedOf(home, VieworderActivity.class));
        click(home, R.id.help_button);
        assertNotNull(startedOf(home, HelpActivity.class));
    }

    @Test
    public void breakfastOffersNoTodayAndBooksTomorrow() throws Exception {
        HomeActivity home = home();
        click(home, R.id.breakfast);
        choose("Annexe Canteen");
        // Breakfast starts from tomorrow, so its date list has three rows and no row for today.
        assertEquals(dateRows(1), rows(await(() -> listDialogWith(dateRows(1).get(0)))));
        String tomorrow = dateRows(1).get(0);
        BreakfastActivity breakfast = open(home, R.id.breakfast, "Annexe Canteen", tomorrow, BreakfastActivity.class);
        setQuantities(breakfast, 1, 2);
        ConfrmationActivity confirmation = submit(breakfast, tomorrow, "Breakfast", "Idli Vada 1", "Masala Dosa 2");
        // These quantities, 1 and 2, must total 80, and the stored items carry their names only.
        assertStored(confirmation, tomorrow, "Annexe Canteen", "80", "Idli Vada", "Masala Dosa");
    }

    @Test
    public void lunchBooksTodayBeforeTheCutOff() throws Exception {
        HomeActivity home = home();
        String today = dateRows(0).get(0);
        LunchActivity lunch = open(home, R.id.lunch, "Main Canteen", today, LunchActivity.class);
        setQuantities(lunch, 2, 1);
        ConfrmationActivity confirmation = submit(lunch, today, "Lunch", "Veg Thali 2", "Curd Rice 1");
        assertStored(confirmation, today, "Main Canteen", "155", "Veg Thali", "Curd Rice");
    }

    @Test
    public void snacksBookTodayAfterFetchingTheTimeAgain() throws Exception {
        HomeActivity home = home();
        String today = dateRows(0).get(0);
        SnackActivity snack = open(home, R.id.snack, "Main Canteen", today, SnackActivity.class);
        // The zero on the second row drops it, so only Samosa reaches the order.
        setQuantities(snack, 3, 0);
        ConfrmationActivity confirmation = submit(snack, today, "Snacks", "Samosa 3");
        assertStored(confirmation, today, "Main Canteen", "30", "Samosa");
    }

    @Test
    public void dinnerBooksALaterDate() throws Exception {
        HomeActivity home = home();
        // Dinner for today plus 2, the first row of dateRows(2).
        String later = dateRows(2).get(0);
        DinnerActivity dinner = open(home, R.id.dinner, "Main Canteen", later, DinnerActivity.class);
        setQuantities(dinner, 1, 1);
        ConfrmationActivity confirmation = submit(dinner, later, "Dinner", "Chapati Curry 1", "Fried Rice 1");
        assertStored(confirmation, later, "Main Canteen", "100", "Chapati Curry", "Fried Rice");
    }

    @Test
    public void pantryBooksALaterDate() throws Exception {
        HomeActivity home = home();
        // Pantry for today plus 3, the last date offered.
        String later = dateRows(3).get(0);
        PantryActivity pantry = open(home, R.id.pantry, "Main Canteen", later, PantryActivity.class);
        setQuantities(pantry, 0, 4);
        ConfrmationActivity confirmation = submit(pantry, later, "Pantry", "Biscuit Pack 4");
        assertStored(confirmation, later, "Main Canteen", "100", "Biscuit Pack");
    }

    @Test
    public void canteenThatDoesNotServeTheMealIsRefused() {
        HomeActivity home = home();
        click(home, R.id.dinner);
        choose("Annexe Canteen");
        // Annexe Canteen does not serve dinner, so a dialog refuses it and no date list follows.
        awaitDialog("Canteen Not Available.");
        assertNull(listDialogWith(dateRows(0).get(0)));
    }

    @Test
    public void todayPastTheCutOffIsRefused() {
        HomeActivity home = home();
        click(home, R.id.pantry);
        choose("Main Canteen");
        choose(dateRows(0).get(0));
        // Today's pantry cut-off has already passed, so choosing today shows the refusal and
        // starts no screen. After the dismissal, Home's buttons stay enabled.
        awaitDialog("Time Exceeded.").dismiss();
        assertNull(startedOf(home, PantryActivity.class));
        assertTrue(home.findViewById(R.id.breakfast).isEnabled());

        // lunch: the home screen opened before the cut-off, which has passed by the tap
        String cutOff = HomeActivity.till_time2;
        // Home's strDate and the static lunch cut-off are both forced to midnight. The cut-off is
        // put back in finally, because as a static field it would otherwise leak into later tests.
        home.strDate = "00:00:00";
        HomeActivity.till_time2 = "00:00:00";
        try {
            click(home, R.id.lunch);
            choose("Main Canteen");
            choose(dateRows(0).get(0));
            awaitDialog("Time Exceeded.");
            assertNull(startedOf(home, LunchActivity.class));
        } finally {
            HomeActivity.till_time2 = cutOff;
        }
    }

    @Test
    public void submitWithNoQuantityAsksForIt() {
        HomeActivity home = home();
        String today = dateRows(0).get(0);
        DinnerActivity dinner = open(home, R.id.dinner, "Main Canteen", today, DinnerActivity.class);
        // With both rows at zero, submit must stop at a toast and never show the confirmation
        // dialog.
        setQuantities(dinner, 0, 0);
        click(dinner, R.id.submit);
        assertEquals("Please enter the Quantity", toast());
        assertNull(dialogWith("Confirm Booking"));

        // a quantity picked on a screen that was left does not count on the next one
        Intent meal = mealForTomorrow();
        for (Class<? extends Activity> type : Arrays.asList(BreakfastActivity.class, LunchActivity.class,
                SnackActivity.class, DinnerActivity.class, PantryActivity.class)) {
            // Each meal screen is started directly with tomorrow's intent, given a quantity and
            // left with back. A fresh instance kept at zero must still refuse, so a quantity may
            // not survive from one instance to the next.
            Activity left = start(type, meal);
            setQuantities(left, 1, 0);
            left.onBackPressed();
            Activity screen = start(type, meal);
            setQuantities(screen, 0, 0);
            click(screen, R.id.submit);
            // The class name is the assertion message, so a failure names the screen.
            assertEquals(type.getName(), "Please enter the Quantity", toast());
            assertNull(dialogWith("Confirm Booking"));
        }
    }

    @Test
    public void noNetworkClosesTheLoadingDialog() {
        // These screens are started without logging in, so the user id that logging in would store
        // is written first.
        storeUserId();
        Intent meal = mealForTomorrow();
        // Loading the menu with no network fails; the screen shows a toast, closes its loading
        // dialog and finishes.
        offline(() -> {
            LunchActivity lunch = start(LunchActivity.class, meal);
            awaitToast("Something Went Wrong!!!");
            assertTrue(!showsADialog(lunch) && lunch.isFinishing());
        });
        // an order that can't be sent leaves the screen open to confirm again
        for (Activity screen : new Activity[]{start(SnackActivity.class, meal), start(DinnerActivity.class, meal)}) {
            setQuantities(screen, 1, 0);
            click(screen, R.id.submit);
            offline(() -> {
                ((androidx.appcompat.app.AlertDialog) awaitDialog("Confirm Booking"))
                        .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                await(() -> !showsADialog(screen));
            });
            // The toast carries the Volley error's name, and the screen stays open for another
            // try.
            assertTrue(!screen.isFinishing() && toast().contains("NoConnectionError"));
        }
    }
}
