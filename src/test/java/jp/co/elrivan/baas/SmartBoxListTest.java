/*
 * Exercises a space's box list: its header fields, paged rows of boxes with a footer, and
 * pull-to-refresh. It also covers the header's route and call dialogs, and failed loads that can
 * be retried. Pages come from the stub backend as the list scrolls. Tests change backend state
 * under its lock between steps, to force a renamed box, a missing space or an expired token. Item
 * counts are the main signal: the header, 10 boxes and the footer make 12, and the count rises to
 * 13 once page two has arrived.
 */
package jp.co.elrivan.baas;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmartBoxListTest extends AppTestBase {

    private RecyclerView list() {
        return find(R.id.smart_box_recycler_view);
    }

    @Test
    public void spaceRowShowsHeaderBoxesNextPageAndRefresh() {
        openSmartBoxList("user01", "userpass1");
        assertEquals("渋谷スペース1", ((TextView) find(R.id.header_space_name_text)).getText().toString());
        assertEquals("東京都渋谷区神南1-1-1", ((TextView) find(R.id.header_space_address_content)).getText().toString());
        assertEquals("エルリバン不動産", ((TextView) find(R.id.header_owner_company_text)).getText().toString());
        assertEquals("03-2222-0001", ((TextView) find(R.id.header_owner_tel_content)).getText().toString());
        assertEquals("東京都港区芝1-1-1", ((TextView) find(R.id.header_owner_address_content)).getText().toString());
        // header, 10 boxes, the "more" row
        assertEquals(12, list().getAdapter().getItemCount());
        list().scrollToPosition(3);
        // Position 3 holds a box without a code, which the row marks as unregistered.
        waitForText("未登録ボックス");
        assertTrue(screen().contains("未登録ボックス | 未登録"));

        // scrolling down asks for page 2
        list().scrollBy(0, 5000);
        // Scrolling to the end asks for page two, and the count rising to 13 shows it arrived.
        waitFor(() -> list().getAdapter().getItemCount() == 13);
        list().scrollToPosition(12);
        waitForText("ボックス12");

        // pulling down loads the first page again, as the backend now has it
        synchronized (backend.state()) {
            // The name changes only in the backend, so it can reach the screen only through the
            // refresh.
            BackendServer.State.find(backend.state().smartboxes, 1).addProperty("name", "ボックスA改");
        }
        list().scrollToPosition(0);
        pullToRefresh(list());
        // The refresh replaces page one, not appending it, so the count returns to 12. The wait
        // also requires the spinner to stop.
        waitFor(() -> list().getAdapter().getItemCount() == 12 && !((SwipeRefreshLayout) list().getParent()).isRefreshing());
        list().scrollToPosition(1);
        waitForText("ボックスA改");
    }

    @Test
    public void headerRouteAndCallDialogsStartMapAndDialer() {
        openSmartBoxList("user01", "userpass1");
        tap(R.id.header_space_address_content);
        assertTrue(screen().contains(string(R.string.route_space_content)));
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Tapping the space address, then confirming, starts a view activity with a geo URI for
        // that address.
        assertEquals("geo:0,0?q=東京都渋谷区神南1-1-1", android.net.Uri.decode(map.getDataString()));

        tap(R.id.header_owner_address_content);
        assertTrue(screen().contains(string(R.string.route_owner_content)));
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        // The owner's address uses the same geo URI form.
        assertEquals("geo:0,0?q=東京都港区芝1-1-1", android.net.Uri.decode(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()));

        tap(R.id.header_owner_tel_content);
        assertTrue(screen().contains("[dialog] " + string(R.string.tel_title) + " | 03-2222-0001"));
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03-2222-0001", dial.getDataString());

        // cancel starts nothing
        tap(R.id.header_owner_tel_content);
        clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
        // getNextStartedActivity consumes each recorded intent, so after the earlier checks, null
        // means cancel started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedLoadsShowTheBackendMessageAndCanBeRetried() {
        launch("user01", "userpass1");
        // Saved credentials sign in straight to the list of owners; tapping one opens its spaces.
        waitForText("エルリバン不動産");
        tapText("エルリバン不動産");
        waitForText("渋谷スペース1");
        // the space is taken down before its row is tapped
        JsonObject space = BackendServer.State.find(backend.state().spaces, 1);
        synchronized (backend.state()) {
            // The space is removed after its row is on screen, so the list request for it fails.
            backend.state().spaces.remove(space);
        }
        tapText("渋谷スペース1");
        waitForText("スペースが見つかりません");
        assertEquals(1, list().getAdapter().getItemCount());
        // The failed load leaves a single item and turns the refresh spinner off.
        assertFalse(((SwipeRefreshLayout) list().getParent()).isRefreshing());

        // back again, a pull loads it
        synchronized (backend.state()) {
            // The space goes back at index 0, restoring the backend's original order.
            backend.state().spaces.add(0, space);
        }
        pullToRefresh(list());
        waitFor(() -> list().getAdapter().getItemCount() == 12);

        // a next page refused leaves the footer, whose tap asks again
        JsonObject user = BackendServer.State.find(backend.state().users, 4);
        synchronized (backend.state()) {
            // An unknown token makes the next-page request fail with the authentication message,
            // while page one stays loaded.
            user.addProperty("access_token", "expired");
        }
        list().scrollBy(0, 5000);
        waitForText("認証に失敗しました。ログインし直してください");
        // The refused page adds no rows and keeps the footer.
        assertEquals(12, list().getAdapter().getItemCount());
        synchronized (backend.state()) {
            user.addProperty("access_token", "tok-user01");
        }
        // Tapping the footer asks for page two again, now with the restored token.
        tapText(string(R.string.bottom_load_more_text));
        waitFor(() -> list().getAdapter().getItemCount() == 13);
    }
}
