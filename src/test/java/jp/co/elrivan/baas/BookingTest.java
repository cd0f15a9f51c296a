/*
 * Drives the bookings tab against the test backend. Each test signs in through openBookings, moves
 * between the booking list, the usage history and SmartBoxOpenFragment with taps, and checks both
 * the texts on screen and the backend state the app changed. Rows are picked by their date text,
 * which day(n) builds relative to today. The tall-screen qualifier keeps more rows laid out at
 * once.
 */
package jp.co.elrivan.baas;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.regex.Pattern;

import jp.co.elrivan.baas.framework.presentation.fragment.BookingFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingHistoryFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OwnerListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxOpenFragment;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bookings tab: my bookings, usage history, SMART_BOX_OPEN by state and cancelling (issue 6). */
@Config(qualifiers = "h2000dp")
public class BookingTest extends AppTestBase {

    @Test
    public void myBookingsShowEachStateRefreshAndOpenTheBooking() {
        // The requested label is a row text of the first page, so waiting for it means the list
        // has loaded.
        openBookings("user01", "userpass1", string(R.string.state_requested_text));
        // screen() joins texts with " | ", so this checks that both tab titles come first and in
        // this order.
        assertTrue(screen().contains(string(R.string.booking_list_title) + " | " + string(R.string.booking_history_title) + " | "));
        assertTrue(screen().contains("渋谷スペース1 [ボックスA] | " + day(3) + " 10:00~ | "));
        // Each state label is checked by its background colour, and assertLabel takes the first
        // shown label with that text.
        assertLabel(R.string.state_requested_text, R.color.booking_orange);
        assertLabel(R.string.state_accepted_tetx, R.color.accepted_color);
        assertLabel(R.string.state_rejected_text, R.color.rejected_color);
        assertLabel(R.string.state_canceled_text, R.color.canceled_color);
        assertLabel(R.string.state_completed_text, R.color.completed_color);
        // the picture from the backend (looked up each time: the list may bind new rows meanwhile)
        waitFor(() -> String.valueOf(((ImageView) find(R.id.space_image_view)).getDrawable()).contains("PicassoDrawable"));

        // pull to refresh shows the backend's current state
        BackendServer.State.find(backend.state().bookings, 3).addProperty("state", "completed");
        // The state is changed in the backend before the pull, so only a real reload can show it.
        pullToRefresh(find(R.id.booking_list_recycler_view));
        // After booking 3 changes, the completed label must appear exactly twice, so one booking
        // was already completed. count matches only whole texts.
        waitFor(() -> count(string(R.string.state_completed_text)) == 2);

        // a row opens SMART_BOX_OPEN for that booking
        tapText(day(3) + " 10:00~");
        waitFor(() -> shown(SmartBoxOpenFragment.class) != null);
        // The fragment's own view is read so that texts from the list beneath it do not mix in. It
        // shows the space and box, then the address row, then the owner row.
        assertTrue(screen(shown(SmartBoxOpenFragment.class)).contains("渋谷スペース1 [ボックスA] | " + string(R.string.label_address)
                + " | 東京都渋谷区神南1-1-1 | " + string(R.string.label_owner) + " | エルリバン不動産 | "));
        assertTrue(screen(shown(SmartBoxOpenFragment.class)).contains(day(3) + " 10:00~"));
    }

    @Test
    public void usageHistoryRowsOpenTheBoxReadOnly() {
        openBookings("user01", "userpass1", string(R.string.state_requested_text));
        tapText(string(R.string.booking_history_title));
        // History rows write month and day without zero padding, so the expected text is built
        // from the LocalDate parts instead of day(), which pads.
        LocalDate used = LocalDate.now().minusDays(3);
        String row = "渋谷スペース1 [ボックスA] | " + used.getYear() + "/" + used.getMonthValue() + "/" + used.getDayOfMonth() + " 16:05~";
        waitFor(() -> screen(shown(BookingHistoryFragment.class)).contains(row));

        tapText(used.getYear() + "/" + used.getMonthValue() + "/" + used.getDayOfMonth() + " 16:05~");
        waitFor(() -> shown(SmartBoxOpenFragment.class) != null);
        String open = screen(shown(SmartBoxOpenFragment.class));
        // Read-only view: the unlock-time text is shown, and neither the open button nor the
        // cancel button is found.
        assertTrue(open, open.contains("渋谷スペース1 [ボックスA] | ") && open.contains(used.getMonthValue() + "月" + used.getDayOfMonth() + "日 16時05分に開錠"));
        assertNull(find(R.id.smart_open_button));
        assertNull(find(R.id.cancel_button));
    }

    @Test
    public void anOwnerHasOnlyTheUsageHistory() {
        LocalDate used = LocalDate.now().minusDays(1);
        openBookings("owner01", "ownerpass1", used.getYear() + "/" + used.getMonthValue() + "/" + used.getDayOfMonth() + " 17:20~");
        // An owner's bookings screen begins with the history title and has no my-bookings part.
        assertTrue(screen(shown(BookingFragment.class)).startsWith(string(R.string.booking_history_title) + " | 渋谷スペース1 [ボックス5] | "));
        assertNull(shown(BookingListFragment.class));
    }

    @Test
    public void cancellingARequestedBookingShowsItCancelled() {
        openBookings("user01", "userpass1", string(R.string.state_requested_text));
        tapText(day(3) + " 10:00~");
        waitFor(() -> shown(SmartBoxOpenFragment.class) != null);
        // A requested booking cannot be opened yet: the open button is disabled and carries the
        // requested text.
        assertFalse(find(R.id.smart_open_button).isEnabled());
        assertEquals(string(R.string.requested_button_tetx), ((TextView) find(R.id.smart_open_button)).getText().toString());

        tap(R.id.cancel_button);
        // tap has already idled the main looper, so the confirm dialog is checked without waiting.
        assertTrue(screen().contains("[dialog] " + string(R.string.post_cancel_title) + " | " + string(R.string.post_cancel_message)));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForText("[dialog] " + string(R.string.cancel_complete_title) + " | " + string(R.string.cancel_complete_message));
        // The backend now stores booking 1 as canceled, so the cancel request reached it.
        assertEquals("canceled", BackendServer.State.find(backend.state().bookings, 1).get("state").getAsString());

        // Closing the completion dialog returns to the list. After the reload, two cancelled
        // labels show and no requested label remains.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown(SmartBoxOpenFragment.class) == null && count(string(R.string.state_canceled_text)) == 2);
        assertNull(findText(string(R.string.state_requested_text)));
    }

    @Test
    public void eachBookingStateShowsWhatItsScreenAllows() {
        openBookings("user01", "userpass1", string(R.string.state_requested_text));

        // accepted, before its time: only the not-yet text
        openBooking(day(2) + " 14:30~");
        // Accepted but before its start time: only the not-yet text, with no open button.
        assertTrue(find(R.id.non_time_text).isShown());
        assertNull(find(R.id.smart_open_button));
        // Each case returns to the list before the next one, because openBooking looks up its row
        // there.
        back();

        // rejected (and cancelled): the texts only
        openBooking(day(4) + " 11:00~");
        assertNull(find(R.id.non_time_text));
        assertNull(find(R.id.smart_open_button));
        assertNull(find(R.id.cancel_button));
        back();

        // an unpublished space, an unpublished box
        openBooking(day(-1) + " 12:00~");
        // A booking whose space was unpublished shows that text in place of the open button. The
        // next case does the same for a box.
        assertEquals(string(R.string.unpublished_space), ((TextView) find(R.id.unpublished_text)).getText().toString());
        assertNull(find(R.id.smart_open_button));
        back();
        openBooking(day(-1) + " 13:00~");
        assertEquals(string(R.string.unpublished_smart_box), ((TextView) find(R.id.unpublished_text)).getText().toString());
        back();

        // completed (as accepted) from its time: the open button, the key location, and the BLE flow asks for permission
        openBooking(day(-3) + " 16:00~");
        // Three days back, the completed booking counts as within its time, so the open and
        // key-location buttons show. Opening it starts the Bluetooth flow, which first asks for
        // permission.
        assertTrue(find(R.id.smart_open_button).isShown());
        assertTrue(find(R.id.key_location_button).isShown());
        assertNull(find(R.id.cancel_button));
        waitForText("[dialog] " + string(R.string.permission_title) + " | " + string(R.string.permission_content));
    }

    @Test
    public void refusedRequestsShowTheServersMessages() {
        openBookings("user01", "userpass1", string(R.string.state_requested_text));
        // User 4 is the account signed in as user01, whose token is put back below. An expired
        // token makes the backend refuse requests with its authentication message.
        JsonObject user = BackendServer.State.find(backend.state().users, 4);
        user.addProperty("access_token", "tok-expired");

        // my bookings
        pullToRefresh(find(R.id.booking_list_recycler_view));
        waitForText("認証に失敗しました。ログインし直してください");
        // The message goes away on its own. Waiting for that keeps the history check from matching
        // the old one.
        waitFor(() -> !screen().contains("認証に失敗しました"));

        // usage history
        tapText(string(R.string.booking_history_title));
        waitForText("認証に失敗しました。ログインし直してください");
        user.addProperty("access_token", "tok-user01");

        // a cancel the server refuses: its messages, and the booking stays
        tapText(string(R.string.booking_list_title));
        openBooking(day(3) + " 10:00~");
        // Booking 1 becomes accepted on the backend only after its screen opened as requested, so
        // the cancel button is still offered and the server refuses the cancel.
        BackendServer.State.find(backend.state().bookings, 1).addProperty("state", "accepted");
        tap(R.id.cancel_button);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForText("この予約はキャンセルできません");
        // After the refusal the open screen stays, and the backend keeps the accepted state.
        assertTrue(shown(SmartBoxOpenFragment.class) != null);
        assertEquals("accepted", BackendServer.State.find(backend.state().bookings, 1).get("state").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in, opens the bookings tab and waits for this text of its first page. */
    private void openBookings(String id, String password, String text) {
        launch(id, password);
        // The owner list is the first screen after sign-in, and the bookings tab is tapped only
        // once it shows.
        waitFor(() -> shown(OwnerListFragment.class) != null);
        tap(R.id.tab_request_list_view);
        // With the progress view gone and the text shown, the first page is bound rather than
        // merely requested.
        waitFor(() -> shown(BookingFragment.class) != null && find(R.id.progress_view) == null && findText(text) != null);
    }

    private void openBooking(String dateTime) {
        tapText(dateTime);
        waitFor(() -> shown(SmartBoxOpenFragment.class) != null);
    }

    private void back() {
        // The header's left view acts as back. Also waiting for the progress view to go keeps the
        // next tapText off a list that is still loading.
        tap(R.id.header_left_parent_view);
        waitFor(() -> shown(SmartBoxOpenFragment.class) == null && find(R.id.progress_view) == null);
    }

    private void assertLabel(int text, int colour) {
        View label = findText(string(text));
        // The cast assumes a plain ColorDrawable background; any other drawable fails the test.
        assertEquals(ContextCompat.getColor(activity, colour), ((ColorDrawable) label.getBackground()).getColor());
    }

    /** How many shown texts equal this one. */
    private int count(String text) {
        // Each match is " text |" preceded by a space, and the added leading space lets the first
        // text match too. For " A | X | B | X | " and X, the split gives 3 pieces, so the count is
        // 2.
        return (" " + screen()).split(" " + Pattern.quote(text) + " \\|", -1).length - 1;
    }

    private static String day(int fromToday) {
        // ISO yyyy-MM-dd form of today plus the offset, which can be negative for past bookings.
        return LocalDate.now().plusDays(fromToday).toString();
    }
}
