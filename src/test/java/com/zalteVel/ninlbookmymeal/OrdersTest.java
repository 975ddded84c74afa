/*
 * Robolectric tests of the order screens, run against user 1's four seeded orders and any lunch
 * order a test books first. The tests cover the confirmation screen's QR code, details and cancel;
 * the orders list's rows for each status and their buttons; the feedback form's checks; the order
 * details screen; and the back key on each screen. The row helpers read the static
 * VieworderActivity.viewOrderArrayList, so they only work once the list's adapter has loaded it.
 * stored() reads an order's state back through api, so a test can check what a tap changed.
 */
package com.zalteVel.ninlbookmymeal;

import static com.zalteVel.ninlbookmymeal.AppFlow.*;
import static com.zalteVel.ninlbookmymeal.MealBookingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    // seed orders of user 1: booked a day ago (its cancel window closed), delivered, received by a
    // guest, cancelled
    private static final String OLD_BOOKED = "1", DELIVERED = "2", RECEIVED = "3", CANCELLED = "4";

    /** A fresh lunch order for tomorrow, booked through Home: its confirmation screen. */
    private static ConfrmationActivity bookLunch(HomeActivity home) {
        String tomorrow = dateRows(1).get(0);
        LunchActivity lunch = open(home, R.id.lunch, "Main Canteen", tomorrow, LunchActivity.class);
        setQuantities(lunch, 1, 1);
        return submit(lunch, tomorrow, "Lunch", "Veg Thali 1", "Curd Rice 1");
    }

    private static VieworderActivity orders(HomeActivity home) {
        click(home, R.id.vieworder);
        return next(home, VieworderActivity.class);
    }

    /**
     * Linear scan of the loaded list for the id. An id that is not in the list runs past its end,
     * so get fails instead of returning a position.
     */
    private static int position(String orderId) {
        int position = 0;
        while (!VieworderActivity.viewOrderArrayList.get(position).getId().equals(orderId)) {
            position++;
        }
        return position;
    }

    /** The orders list's row of that order, scrolled into view. */
    private static View row(VieworderActivity list, String orderId) {
        RecyclerView view = list.findViewById(R.id.myList2);
        // position() reads the static list, so it must not run until the adapter shows at least
        // one item.
        await(() -> view.getAdapter() != null && view.getAdapter().getItemCount() > 0);
        int position = position(orderId);
        view.scrollToPosition(position);
        int at = position;
        // findViewHolderForAdapterPosition gives null until the scrolled-to row is laid out, so
        // the lookup is retried until a holder exists.
        return await(() -> view.findViewHolderForAdapterPosition(at)).itemView;
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** One field of the order, as the stand-in holds it. */
    private static String stored(String orderId, String field) {
        try {
            String orders = api("vieworder", "user_id=1");
            int at = orders.indexOf("{\"id\": \"" + orderId + "\"");
            // Skips the quote, name, quote, colon, space and quote before the value (field length
            // plus 5), searching from the order's own object. For "status" that is 11 characters,
            // so `"status": "booked",` yields "booked" once split at the next quote.
            return orders.substring(orders.indexOf("\"" + field + "\": \"", at) + field.length() + 5).split("\"")[0];
        } catch (Exception e) {
            // Wraps api's checked exceptions, so callers and the await lambdas need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private static void yes() {
        ((AlertDialog) awaitDialog("Do you sure want to cancel?")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void confirmationShowsTheOrderAndCancelsWithinHalfAnHour() throws Exception {
        HomeActivity home = home();
        ConfrmationActivity confirmation = bookLunch(home);
        // The order id is the part of the sample text before its first comma.
        String order = text(confirmation, R.id.sample).split(",")[0];
        assertEquals("14:30:00", text(confirmation, R.id.text_time));
        Bitmap qr = ((BitmapDrawable) ((ImageView) confirmation.findViewById(R.id.bar_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The pixels are read row by row with a stride equal to the width. ZXing's decode of them
        // must give back exactly the sample text, so the QR image encodes the same string the
        // screen shows.
        assertEquals(text(confirmation, R.id.sample), new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        // a second confirmation screen, of another order, leaves this one to its own order
        VieworderActivity list = orders(home);
        assertTrue(row(list, OLD_BOOKED).findViewById(R.id.details).performClick());
        next(list, ConfrmationActivity.class);

        click(confirmation, R.id.view_details);
        awaitDialog("\nCurd Rice\n\nVeg Thali\n");

        click(confirmation, R.id.cancel_order);
        yes();
        next(confirmation, VieworderActivity.class);
        await(() -> "cancelled".equals(stored(order, "status")));
        // The second screen, opened later for OLD_BOOKED, did not turn this screen's cancel onto
        // its own order.
        assertEquals("booked", stored(OLD_BOOKED, "status"));
    }

    @Test
    public void confirmationRefusesCancelAfterHalfAnHour() {
        VieworderActivity list = orders(home());
        assertTrue(row(list, OLD_BOOKED).findViewById(R.id.details).performClick());
        ConfrmationActivity confirmation = next(list, ConfrmationActivity.class);
        click(confirmation, R.id.cancel_order);
        // OLD_BOOKED was booked a day ago, so the cancel is refused and the order keeps its
        // status.
        awaitToast("Sorry!!!\nCancellation time exceeded.");
        assertEquals("booked", stored(OLD_BOOKED, "status"));
        // with no network the details' loading dialog closes again
        offline(() -> {
            click(confirmation, R.id.view_details);
            await(() -> !showsADialog(confirmation));
        });
    }

    @Test
    public void ordersListShowsEachStatus() {
        VieworderActivity list = orders(home());
        View booked = row(list, OLD_BOOKED);
        assertTrue(shows(booked, R.id.booked) && shows(booked, R.id.cancel) && shows(booked, R.id.details));
        assertTrue(!shows(booked, R.id.booked_by));
        // The row shows only the first 10 characters of tomorrow's date row.
        assertEquals(dateRows(1).get(0).substring(0, 10), text(booked, R.id.meal_date));
        assertEquals(stored(OLD_BOOKED, "datetime"), text(booked, R.id.editTextDate));

        View delivered = row(list, DELIVERED);
        assertTrue(shows(delivered, R.id.delivered) && !shows(delivered, R.id.details) && !shows(delivered, R.id.cancel));

        View received = row(list, RECEIVED);
        assertTrue(shows(received, R.id.received) && !shows(received, R.id.cancel));
        assertTrue(received.findViewById(R.id.receiveDate).isShown());
        // The received order's row names who booked it.
        assertEquals("Guest", ((android.widget.TextView) received.findViewById(R.id.booked_by)).getText().toString());

        View cancelled = row(list, CANCELLED);
        assertEquals("CANCELLED", ((android.widget.Button) cancelled.findViewById(R.id.cancel)).getText().toString());
        assertTrue(cancelled.findViewById(R.id.cancelDate).isShown() && !shows(cancelled, R.id.details));

        // the booked order's row, recycled for the guest's received order and then the cancelled one,
        // shows only the cancelled order, and its cancel label cancels nothing
        RecyclerView view = list.findViewById(R.id.myList2);
        // Fetched again, because scrolling to the later rows may have rebound the first view to
        // another order.
        booked = row(list, OLD_BOOKED);
        ViewAdapter.OrderViewHolder holder = (ViewAdapter.OrderViewHolder) view.getChildViewHolder(booked);
        view.getAdapter().bindViewHolder(holder, position(RECEIVED));
        // Binding the received order and then the cancelled one into the same holder checks that
        // each bind resets visibility instead of keeping what an earlier order showed.
        view.getAdapter().bindViewHolder(holder, position(CANCELLED));
        assertTrue(!shows(booked, R.id.booked_by) && !shows(booked, R.id.received) && !shows(booked, R.id.booked)
                && !shows(booked, R.id.order_details) && !booked.findViewById(R.id.receiveDate).isShown());
        // View.performClick returns false when no click listener ran, so a cancelled order's
        // cancel label has no listener.
        assertFalse(booked.findViewById(R.id.cancel).performClick());
    }

    @Test
    public void ordersListShowsDetailsAndOpensTheConfirmation() {
        VieworderActivity list = orders(home());
        row(list, OLD_BOOKED).findViewById(R.id.order_details).performClick();
        awaitDialog("\nVeg Thali\n");

        row(list, OLD_BOOKED).findViewById(R.id.details).performClick();
        ConfrmationActivity confirmation = next(list, ConfrmationActivity.class);
        assertEquals("Main Canteen", text(confirmation, R.id.cname));
        // The code shown is the second comma-separated part of the order's otp2 field.
        assertEquals(stored(OLD_BOOKED, "otp2").split(",")[1], text(confirmation, R.id.edit_code));
    }

    @Test
    public void ordersListCancelsAFreshOrderAndRefusesAnOldOne() {
        HomeActivity home = home();
        String order = text(bookLunch(home), R.id.sample).split(",")[0];
        VieworderActivity list = orders(home);
        row(list, order).findViewById(R.id.cancel).performClick();
        yes();
        await(() -> "cancelled".equals(stored(order, "status")));
        next(list, VieworderActivity.class);
        // After a cancel, the list opens a fresh orders screen and finishes itself.
        assertTrue(list.isFinishing());

        // The finishing list still handles taps, and it refuses to cancel the day-old order.
        row(list, OLD_BOOKED).findViewById(R.id.cancel).performClick();
        awaitToast("Sorry!!!\nCancellation time exceeded.");
        assertEquals("booked", stored(OLD_BOOKED, "status"));
    }

    @Test
    public void feedbackIsSentAndHomeOpens() {
        HomeActivity home = home();
        click(home, R.id.help_button);
        HelpActivity help = next(home, HelpActivity.class);
        for (int id : new int[]{R.id.qualityOfFood, R.id.cleannes, R.id.behaviorOfStaffs, R.id.overallRating}) {
            ((RatingBar) help.findViewById(id)).setRating(4);
        }
        ((EditText) help.findViewById(R.id.comments)).setText("Tasty and on time");
        click(help, R.id.submit);
        awaitToast("Feedback sent successfully");
        // Sending feedback starts Home.
        assertNotNull(startedOf(help, HomeActivity.class));
    }

    @Test
    public void feedbackNamesWhatIsMissingAndSendsNothing() {
        storeUserId();
        HelpActivity help = start(HelpActivity.class, new Intent());
        View root = help.getWindow().getDecorView();
        int[] ratings = {R.id.qualityOfFood, R.id.cleannes, R.id.behaviorOfStaffs, R.id.overallRating};
        String[] messages = {"Please rate quality of food", "Please rate cleanness", "Please rate behavior of staffs",
                "Please rate Overall", "Please Share Answer in Box"};
        // Each submit shows the next message for what is missing. After message i, rating i is
        // filled in, so the next submit reaches the next check. For example, i = 0 shows the food
        // message and then rates quality. The fifth message, for the empty comment box, ends the
        // loop with nothing more filled in.
        for (int i = 0; i < messages.length; i++) {
            click(help, R.id.submit);
            String message = messages[i];
            // find looks for the message in the view tree, so these messages are shown in views
            // and not as toasts.
            await(() -> find(root, message));
            if (i < ratings.length) {
                ((RatingBar) help.findViewById(ratings[i])).setRating(3);
            }
        }
        idleFor(1);
        assertNull(toast());
        // A second of idle time gives no toast and no started screen, so nothing was sent and the
        // form stayed open.
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void orderDetailsScreenShowsTheItem() {
        OrderDetails details = start(OrderDetails.class, new Intent().putExtra("order_no", DELIVERED));
        // The details screen lists the order's items one per line.
        await(() -> "Chapati Curry\nFried Rice".equals(text(details, R.id.textVieew)));
        offline(() -> {
            OrderDetails offline = start(OrderDetails.class, new Intent().putExtra("order_no", DELIVERED));
            awaitToast("Something went wrong!!!!");
            // Offline, the screen shows a toast and no dialog is left open.
            assertFalse(showsADialog(offline));
        });
    }

    @Test
    public void backKeysReturnHome() {
        storeUserId();
        Intent meal = mealForTomorrow();
        // All the meal screens share one intent for tomorrow's meal. The confirmation screen gets
        // an otp_res extra in the same id,code form as the sample text.
        for (Activity screen : new Activity[]{
                start(BreakfastActivity.class, meal), start(LunchActivity.class, meal), start(SnackActivity.class, meal),
                start(DinnerActivity.class, meal), start(PantryActivity.class, meal), start(HelpActivity.class, new Intent()),
                start(VieworderActivity.class, new Intent()),
                start(ConfrmationActivity.class, new Intent().putExtra("otp_res", "1,123456"))}) {
            screen.onBackPressed();
            // The screen's class name is the failure message, so a failing screen is named.
            assertTrue(screen.getClass().getName(), startedOf(screen, HomeActivity.class) != null);
        }
    }
}
