/*
 * Drives the owner list, an owner's space list and the search screen against the test backend, all
 * signed in as user01. Tests page through lists by scrolling to the end or tapping the footer, and
 * refresh them by pulling. Backend data is edited before a reload, so only a real request can show
 * the change. Refused requests come from swapping user 4's token to an expired one, and later
 * requests succeed after it is put back.
 */
package jp.co.elrivan.baas;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import jp.co.elrivan.baas.framework.presentation.fragment.OwnerListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SearchFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceListFragment;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Owner list, an owner's spaces, search and the route to the owner (issue 4). */
public class OwnerListTest extends AppTestBase {

    @Test
    public void ownerListPagesRefreshesAndOpensAnOwnersSpaces() {
        openOwnerList();
        RecyclerView list = shown(OwnerListFragment.class).getView().findViewById(R.id.owner_recycler_view);
        // The first page holds ten rows; the next page is fetched only when the list end is
        // reached.
        assertEquals(11, list.getAdapter().getItemCount()); // 10 owners and the footer

        // the list end loads page 2
        waitFor(() -> { list.scrollBy(0, 100000); return screen().contains("かもめホーム"); });
        // Page 2 has been appended, and the adapter now holds 12 items.
        assertEquals(12, list.getAdapter().getItemCount());

        // pull to refresh reloads page 1 from the backend
        BackendServer.State.find(backend.state().owners, 1).addProperty("company", "エルリバン不動産 本店");
        // Renaming owner 1 in the backend first makes the refreshed row differ from the cached
        // one.
        pullToRefresh(list);
        // A refresh reloads page 1 only, so the count falls back to 11, the first page plus the
        // footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The renamed owner is the first row, which the earlier scrolling had moved out of view.
        list.scrollToPosition(0);
        waitForText("エルリバン不動産 本店");

        // a row opens SPACE for that owner
        tapText("エルリバン不動産 本店");
        waitFor(() -> shown(SpaceListFragment.class) != null && screen().contains("渋谷スペース1"));
        // The space list's header shows the tapped owner's name first.
        assertTrue(screen().startsWith("エルリバン不動産 本店"));

        // tapping the list tab again shows the list again
        tap(R.id.tab_list_view);
        // The list tab, tapped while an owner's spaces show, returns to the owner list.
        waitFor(() -> shown(SpaceListFragment.class) == null && shown(OwnerListFragment.class) != null);
        waitForText("さくら不動産");
    }

    @Test
    public void aFailedPageOrRefreshShowsTheMessageAndLaterLoadsStillRun() {
        openOwnerList();
        OwnerListFragment owners = shown(OwnerListFragment.class);
        RecyclerView list = owners.getView().findViewById(R.id.owner_recycler_view);
        JsonObject user = BackendServer.State.find(backend.state().users, 4);
        user.addProperty("access_token", "tok-expired");

        // the next page fails: the server's message, and the footer offers the page again
        waitFor(() -> { list.scrollBy(0, 100000); return screen().contains("認証に失敗しました"); });
        // After a failed page, the footer stays shown so that the page can be asked for again.
        waitFor(() -> owners.getView().findViewById(R.id.bottom_text_view).isShown());

        // a refresh that fails also ends
        pullToRefresh(list);
        // Even when the request fails, the refresh spinner must stop.
        waitFor(() -> !((SwipeRefreshLayout) owners.getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());

        // once the server answers again, the footer loads page 2
        user.addProperty("access_token", "tok-user01");
        // A footer click asks for page 2 again, which succeeds now that the token works.
        owners.getView().findViewById(R.id.bottom_text_view).performClick();
        waitFor(() -> { list.scrollBy(0, 100000); return screen().contains("かもめホーム"); });
    }

    @Test
    public void anOwnersSpacesShowTheirDetailsPagesAndOpenSmartBoxes() {
        openOwnerList();
        tapText("エルリバン不動産");
        waitForText("渋谷スペース1");
        SpaceListFragment spaces = shown(SpaceListFragment.class);
        RecyclerView list = spaces.getView().findViewById(R.id.property_recycler_view);
        // A row shows name, address, then the room count and box count each after its label.
        assertTrue(screen().contains("渋谷スペース1 | 東京都渋谷区神南1-1-1 | " + string(R.string.space_room_count_label) + " | 1 | "
                + string(R.string.space_smart_box_count_label) + " | 12 | "));
        assertEquals(11, list.getAdapter().getItemCount());
        // the picture from the backend (looked up each time: the list may bind new rows meanwhile)
        waitFor(() -> String.valueOf(((ImageView) find(R.id.space_image_view)).getDrawable()).contains("PicassoDrawable"));

        // the footer loads page 2
        waitFor(() -> { list.scrollBy(0, 100000); return find(R.id.bottom_text_view) != null; });
        // Unlike the owner list, the space list's footer is tapped explicitly to fetch the next
        // page.
        tap(R.id.bottom_text_view);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        waitFor(() -> { list.scrollBy(0, 100000); return screen().contains("渋谷スペース12"); });

        // pull to refresh goes back to page 1 as the backend now has it
        BackendServer.State.find(backend.state().spaces, 1).addProperty("rooms_count", 7);
        // The backend's room count changes before the pull, so the refreshed first row must show
        // 7.
        pullToRefresh(list);
        // As with owners, a refresh drops page 2 and returns to 11 items.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        waitForText("渋谷スペース1 | 東京都渋谷区神南1-1-1 | " + string(R.string.space_room_count_label) + " | 7 | ");

        // a row opens the space's smart boxes
        tapText("渋谷スペース1");
        // The smart-box screen starts with the space's name.
        waitFor(() -> shown(SmartBoxListFragment.class) != null && screen().startsWith("渋谷スペース1 |"));
    }

    @Test
    public void theRouteDialogOfASpaceRowOpensTheMapAtTheOwnersAddress() {
        openOwnerList();
        tapText("さくら不動産");
        waitForText("中野スペース");

        // Tapping a space's address opens the route dialog instead of the space.
        tapText("東京都中野区中野6-6-6");
        waitForText(string(R.string.route_owner_content));
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map query holds the owner's address, not the tapped space's. Uri.decode turns the
        // encoded data string back into readable text.
        assertEquals("geo:0,0?q=東京都港区芝2-2-2", Uri.decode(map.getDataString()));
    }

    @Test
    public void searchFindsOwnersAndAnOwnersSpacesWithTheirNextPages() {
        openOwnerList();

        // owners: the keyword, its next page, cancel, and a row opening SPACE
        tap(R.id.search_text);
        // current() is the fragment in fragment_frame, so search replaces the whole frame rather
        // than a nested child.
        waitFor(() -> current() instanceof SearchFragment);
        search("不動産");
        waitFor(() -> screen(current()).contains("エルリバン不動産"));
        RecyclerView results = find(R.id.search_recycler);
        assertEquals(11, results.getAdapter().getItemCount()); // 10 owners and the footer
        type(R.id.search_edit_text, "ホーム"); // edited, not sent: the next page is still 不動産's
        waitFor(() -> { results.scrollBy(0, 100000); return screen(current()).contains("やまびこ不動産"); });
        assertEquals(11, results.getAdapter().getItemCount()); // 11 owners (not かもめホーム), no footer
        tap(R.id.search_cancel);
        // Cancel leaves search, and the frame shows the owner list again.
        waitFor(() -> !(current() instanceof SearchFragment));

        tap(R.id.search_text);
        waitFor(() -> current() instanceof SearchFragment);
        search("ホーム");
        waitFor(() -> screen(current()).contains("かもめホーム"));
        tapText("かもめホーム");
        waitFor(() -> !(current() instanceof SearchFragment) && shown(SpaceListFragment.class) != null);
        // This owner has no spaces, so the empty-list text shows.
        waitForText(string(R.string.nil_property));
        tap(R.id.tab_list_view);
        // The list tab returns from the empty space list to the owners.
        waitFor(() -> shown(SpaceListFragment.class) == null && findText("エルリバン不動産") != null);

        // an owner's spaces: the keyword, its next page, the owner's route, and a row opening SMART_BOX_LIST
        tapText("エルリバン不動産");
        waitForText("渋谷スペース1");
        // The space list's own search box limits the search to this owner's spaces.
        shown(SpaceListFragment.class).getView().findViewById(R.id.search_text).performClick();
        waitFor(() -> current() instanceof SearchFragment);
        search("渋谷");
        waitFor(() -> screen(current()).contains("渋谷スペース1"));
        RecyclerView spaces = find(R.id.search_recycler);
        // Search results page as lists do, and page 2 brings the twelfth space.
        waitFor(() -> { spaces.scrollBy(0, 100000); return screen(current()).contains("渋谷スペース12"); });

        tapText("東京都渋谷区神南12-1-1");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // A route from a search result also opens the owner's address.
        assertEquals("geo:0,0?q=東京都港区芝1-1-1",
                Uri.decode(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString()));

        tapText("渋谷スペース12");
        waitFor(() -> !(current() instanceof SearchFragment) && shown(SmartBoxListFragment.class) != null);
        // A space found by search opens its smart boxes, with that space's name first.
        waitFor(() -> screen().startsWith("渋谷スペース12"));
    }

    @Test
    public void refusedSpaceAndSearchRequestsShowTheServersMessage() {
        openOwnerList();
        tapText("エルリバン不動産");
        waitForText("渋谷スペース1");
        RecyclerView list = shown(SpaceListFragment.class).getView().findViewById(R.id.property_recycler_view);
        JsonObject user = BackendServer.State.find(backend.state().users, 4);
        // From here on, user 4's expired token makes the backend refuse each request.
        user.addProperty("access_token", "tok-expired");

        // the space list's next page
        waitFor(() -> { list.scrollBy(0, 100000); return screen().contains("認証に失敗しました"); });
        waitFor(() -> find(R.id.bottom_text_view) != null);
        // The message is temporary, and the test waits until it has gone before searching.
        waitFor(() -> !screen().contains("認証に失敗しました"));

        // a search
        shown(SpaceListFragment.class).getView().findViewById(R.id.search_text).performClick();
        waitFor(() -> current() instanceof SearchFragment);
        search("渋谷");
        // A refused search shows the message and also ends its progress view.
        waitFor(() -> screen().contains("認証に失敗しました") && find(R.id.progress_view) == null);

        user.addProperty("access_token", "tok-user01");
        // After the token is restored, the same search succeeds on the same screen.
        search("渋谷");
        waitFor(() -> screen(current()).contains("渋谷スペース1"));
    }

    // ------------------------------------------------------------------ helpers

    private void openOwnerList() {
        launch("user01", "userpass1");
        // The list is ready only once owner rows have loaded, not just when the fragment exists.
        waitFor(() -> shown(OwnerListFragment.class) != null && screen().contains("エルリバン不動産"));
    }

    private void search(String keyword) {
        type(R.id.search_edit_text, keyword);
        EditText edit = find(R.id.search_edit_text);
        // onEditorAction with the search action runs the field's editor-action handling as the
        // keyboard's search key would. The idle that follows runs the work it posts.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
