/*
 * Books a box from its details screen, and checks the refusals for a past time and for a box the
 * backend has withdrawn. pick sets the date and time in the picker dialog and confirms it; the
 * booking button then sends the request. New bookings are found at the index equal to the list's
 * size before the tap, so bookings already in the stub do not matter. Times come from the device
 * clock: future dates are one or two days ahead. The past-time test waits out the first minute of
 * the day so that a past time today exists.
 */
package jp.co.elrivan.baas;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SmartBoxBookingTest extends AppTestBase {

    /** Opens the picker on the details screen, sets a day and time and taps OK. */
    private void pick(LocalDate day, int hour, int minute) {
        tap(R.id.select_date_button);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        ((NumberPicker) picker.findViewById(R.id.hour_picker)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.minute_picker)).setValue(minute);
        // DatePicker takes a zero-based month, hence getMonthValue() - 1 above. The positive
        // button applies all three values to the details screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    private static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void userBooksABoxAndLandsOnTheBookingsTab() {
        openBox("user01", "userpass1", 1);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pick(tomorrow, 9, 5);
        // The button shows the date and time without zero padding: 9 and 5 render as "9時5分", while
        // the backend gets "09:05" below.
        assertEquals(tomorrow.getYear() + "/" + tomorrow.getMonthValue() + "/" + tomorrow.getDayOfMonth() + "   9時5分",
                ((TextView) find(R.id.select_date_button)).getText().toString());
        // The new booking will be at this index of the backend list.
        int before = backend.state().bookings.size();
        tap(R.id.smart_booking_button);
        waitForText(string(R.string.post_complete_message));
        JsonObject booking = backend.state().bookings.get(before);
        assertEquals(4, booking.get("user_id").getAsInt());
        assertEquals(1, booking.get("smartbox_id").getAsInt());
        assertEquals("requested", booking.get("state").getAsString());
        assertEquals(tomorrow.toString(), booking.get("date").getAsString());
        assertEquals("09:05", booking.get("time").getAsString());
        assertEquals(string(R.string.post_completed_text), ((TextView) find(R.id.smart_booking_button)).getText().toString());
        // After success the button reads completed and is disabled, so the same booking cannot be
        // sent twice.
        assertFalse(find(R.id.smart_booking_button).isEnabled());

        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog switches to the bookings tab: the request list container
        // is present and the box list container is gone.
        waitFor(() -> find(R.id.request_list_tab_fragment_container) != null && find(R.id.list_tab_fragment_container) == null);
        // the bookings tab reads it back from the backend
        waitForText("渋谷スペース1 [ボックスA] | " + tomorrow + " 09:05~");
    }

    @Test
    public void aPastTimeIsRejected() {
        openBox("agency01", "agencypass1", 1);
        // a past time of today; just after midnight there is none yet, so wait for one
        while (LocalTime.now().isBefore(LocalTime.of(0, 1))) sleep();
        LocalDateTime now = LocalDateTime.now();
        // At 10:20 the past time is 9:20 today. At 0:30, an hour back would fall on yesterday, so
        // one minute back gives 0:29 today. The wait loop above guarantees that minute exists.
        LocalDateTime past = now.getHour() > 0 ? now.minusHours(1) : now.minusMinutes(1);
        pick(past.toLocalDate(), past.getHour(), past.getMinute());
        assertTrue(screen().contains(string(R.string.faild_past_datetime)));
        // A rejected time leaves the button at its unset text and keeps booking disabled.
        assertEquals(string(R.string.select_open_date_button), ((TextView) find(R.id.select_date_button)).getText().toString());
        assertFalse(find(R.id.smart_booking_button).isEnabled());
    }

    @Test
    public void aRefusedBookingShowsTheBackendMessage() {
        openBox("agency01", "agencypass1", 1);
        pick(LocalDate.now().plusDays(2), 14, 30);
        // the box is withdrawn before the booking is sent
        synchronized (backend.state()) {
            // The box is unpublished after the details loaded but before sending, so only the
            // booking request is refused.
            BackendServer.State.find(backend.state().smartboxes, 1).addProperty("published", false);
        }
        int before = backend.state().bookings.size();
        tap(R.id.smart_booking_button);
        waitForText("このスマートボックスは公開されていません");
        assertEquals(before, backend.state().bookings.size());
        // Nothing was stored, and the button stays enabled so the user can try again.
        assertTrue(find(R.id.smart_booking_button).isEnabled());
    }
}
