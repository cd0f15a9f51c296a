/*
 * Checks what a box's details screen shows for each role and what its controls do. Users get the
 * booking section, owners get the open controls, and admins also get change and delete. Owners of
 * a box without a code get the register layout. Some tests change the stub backend under its lock
 * before a tap, to force an error or to check recorded history and cleared codes. Map and dialer
 * launches are read from Robolectric's shadow application, which records started activities
 * instead of running them.
 */
package jp.co.elrivan.baas;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import jp.co.elrivan.baas.framework.presentation.fragment.PhotoViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxVideoFragment;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmartBoxInfoTest extends AppTestBase {

    private boolean shown(int id) {
        // A view counts as shown only if find locates it, so sections that are left out of the
        // layout read as not shown.
        return find(id) != null;
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void boxRowShowsDetailsAndBookingForAUser() {
        openBox("user01", "userpass1", 1);
        assertEquals("渋谷スペース1 [ボックスA]", text(R.id.smart_box_title));
        assertEquals("東京都渋谷区神南1-1-1", text(R.id.smart_box_address));
        assertEquals("エルリバン不動産", text(R.id.owner_name));
        assertEquals("03-2222-0001", text(R.id.owner_tel));
        assertEquals("東京都港区芝1-1-1", text(R.id.owner_address));
        assertEquals("10:00〜19:00/水曜日", text(R.id.owner_hour));
        // The details pager holds one page, while the full-screen viewer in
        // photoTapShowsThePhotosFullScreen holds two.
        assertEquals(1, ((ViewPager) find(R.id.smart_box_view_pager)).getAdapter().getCount());
        assertTrue(shown(R.id.agency_container));
        assertEquals(string(R.string.select_open_date_button), text(R.id.select_date_button));
        // Booking stays disabled until a time is picked.
        assertTrue(!find(R.id.smart_booking_button).isEnabled());
        assertTrue(!shown(R.id.owner_container) && !shown(R.id.owner_regist_container));

        // the address and the phone number lead to the map and the dialer
        tap(R.id.smart_box_address);
        // Each tap first asks for confirmation; the positive button starts the map or dialer
        // activity.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The address is percent-encoded inside the geo URI, so it is decoded before comparing.
        assertEquals("geo:0,0?q=東京都渋谷区神南1-1-1", Uri.decode(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()));
        tap(R.id.owner_tel);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:03-2222-0001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailsLoadErrorShowsTheBackendMessage() {
        RecyclerView list = openSmartBoxList("user01", "userpass1");
        // the box is taken away before its row is tapped
        synchronized (backend.state()) {
            // The box is removed after the list loaded, so its row is still shown but the details
            // request fails.
            backend.state().smartboxes.remove(BackendServer.State.find(backend.state().smartboxes, 1));
        }
        // Position 0 is the space header, so box A is at position 1.
        list.scrollToPosition(1);
        waitForText("ボックスA");
        tapText("ボックスA");
        waitForText("スマートボックスが見つかりません");
        assertEquals("", text(R.id.smart_box_title));
        // On a failed load the title stays empty and no role section is added.
        assertTrue(!shown(R.id.agency_container) && !shown(R.id.owner_container));
    }

    @Test
    public void ownerGetsOpenControlsWithoutChangeOrDelete() {
        openBox("owner01", "ownerpass1", 1);
        assertTrue(shown(R.id.owner_container) && shown(R.id.smart_open_button));
        // owner01 owns the box but is not an admin, so change and delete are absent.
        assertTrue(!shown(R.id.change_smart_box) && !shown(R.id.delete_smart_box));
        assertTrue(!shown(R.id.agency_container));
    }

    @Test
    public void adminOwnerGetsChangeAndDelete() {
        openBox("admin01", "adminpass1", 1);
        assertTrue(shown(R.id.owner_container) && shown(R.id.smart_open_button));
        assertTrue(shown(R.id.change_smart_box) && shown(R.id.delete_smart_box));
    }

    @Test
    public void ownerOfABoxWithoutCodeGetsTheRegisterLayout() {
        openBox("owner01", "ownerpass1", 3);
        assertTrue(shown(R.id.owner_regist_container) && shown(R.id.how_to_use_smartbox_button));
        // A box without a code still offers the key-location button in this layout.
        assertTrue(shown(R.id.key_location_button_non_regist));
        // registering is for admins
        assertTrue(!shown(R.id.regist_smart_box_button) && !shown(R.id.owner_container));
    }

    @Test
    public void photoTapShowsThePhotosFullScreen() {
        openBox("user01", "userpass1", 1);
        tap(R.id.pager_image_view);
        waitFor(() -> current() instanceof PhotoViewFragment);
        ViewPager pager = find(R.id.photo_view_pager);
        assertEquals(2, pager.getAdapter().getCount()); // box 1's two images
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void howToLinkPlaysTheBackendsVideo() {
        openBox("owner01", "ownerpass1", 1);
        tap(R.id.how_to_use_smart_box_owner);
        waitFor(() -> current() instanceof SmartBoxVideoFragment
                && shadowOf((VideoView) find(R.id.smart_video_view)).getVideoURIString() != null);
        assertEquals(backend.state().videoUrl, shadowOf((VideoView) find(R.id.smart_video_view)).getVideoURIString());
    }

    @Test
    public void keyLocationIsRecordedAndShown() {
        openBox("owner01", "ownerpass1", 1);
        int before = backend.state().smartboxHistories.size();
        tap(R.id.key_location_button);
        // The dialog shows the location at once; the backend record arrives later, hence the wait
        // that follows.
        assertTrue(screen().contains("[dialog] 玄関横のポスト内"));
        waitFor(() -> backend.state().smartboxHistories.size() == before + 1);
        JsonObject h = backend.state().smartboxHistories.get(before);
        // The history record names owner01 (user 2) and box 1.
        assertEquals(2, h.get("user_id").getAsInt());
        assertEquals(1, h.get("smartbox_id").getAsInt());
        // A key-location record carries no battery level and no booking.
        assertTrue(h.get("battery").isJsonNull() && h.get("booking_id").isJsonNull());
    }

    @Test
    public void adminDeletesTheCodeAndGetsTheRegisterLayoutAndTheListRowFollows() {
        openBox("admin01", "adminpass1", 1);
        tap(R.id.delete_smart_box);
        assertTrue(screen().contains(string(R.string.delete_smartbox_content)));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForText(string(R.string.deleted_smartbox_content));
        // Deleting clears the backend code to JSON null; it does not remove the box.
        assertTrue(BackendServer.State.find(backend.state().smartboxes, 1).get("code").isJsonNull());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shown(R.id.owner_regist_container));
        // The details switch to the register layout, which admins see with the register button.
        assertTrue(shown(R.id.regist_smart_box_button) && !shown(R.id.owner_container));

        // back on the list, box A's row now reads unregistered
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both a down and an up event are sent, so the activity sees a complete back key press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The list is back once the details title is gone.
        waitFor(() -> find(R.id.smart_box_title) == null);
        RecyclerView list = find(R.id.smart_box_recycler_view);
        list.scrollToPosition(1);
        // The list loads again from the backend, so the row shows the box as unregistered.
        waitForText("ボックスA | " + string(R.string.smart_box_unregistered_text));
    }
}
