/*
 * Covers the session lifecycle: auto sign-in from saved credentials at start, accepting the terms
 * on first launch, checks on sign-in fields, and forced or voluntary password change. It also
 * covers sign-out and the drawer's profile and web pages. Tests launch with or without a saved id
 * and password, then wait for the current fragment's type. They check the stored preferences and
 * the stub backend's user records. The drawer helpers step DrawerLayout's slide by hand, since
 * Robolectric draws no frames. Judging by the assertions, user01 is backend user 4 and temp01 is
 * user 5.
 */
package jp.co.elrivan.baas;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Test;

import jp.co.elrivan.baas.framework.presentation.fragment.InitialTermsFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.LoginFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RootFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.UpdatePasswordFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.WebViewFragment;
import jp.syteren.libs.helper.PreferencesHelper;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, first launch, sign in, password change, sign out, profile, privacy policy and terms. */
public class SessionTest extends AppTestBase {

    private static String pref(int key) {
        // The null default makes an absent preference read as null, which the sign-out and refusal
        // tests assert on.
        return PreferencesHelper.loadPreferences(key, null);
    }

    private JsonObject user(int id) {
        synchronized (backend.state()) {
            // Looks the user up while holding the state's monitor, so the lookup does not
            // interleave with backend updates.
            return BackendServer.State.find(backend.state().users, id);
        }
    }

    /** Opens the drawer with the header's menu button and picks an item (0: none). */
    private void drawer(int itemId) {
        tap(R.id.header_right_parent_view);
        slideDrawer(true);
        // An itemId of 0 only opens the drawer; profileInTheDrawer uses this to see the header.
        if (itemId != 0) {
            ((NavigationView) find(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
            // Logout is left open because it first shows a confirmation dialog;
            // signOutAfterConfirming closes the drawer itself afterwards.
            if (itemId != R.id.nav_logout) slideDrawer(false);
        }
    }

    /** Runs the drawer's slide as drawn frames would (Robolectric draws none) until it rests. */
    private void slideDrawer(boolean open) {
        DrawerLayout d = activity.findViewById(R.id.drawer_layout);
        // Each poll calls computeScroll to advance the settle animation one step. Closing waits
        // for isDrawerVisible to turn false, which happens only once the drawer is fully off
        // screen.
        waitFor(() -> { d.computeScroll(); return open ? d.isDrawerOpen(GravityCompat.END) : !d.isDrawerVisible(GravityCompat.END); });
        // One more pass of the wait loop lets work posted when the slide ended run before the
        // caller continues.
        waitFor(() -> true);
    }

    private void signIn(String id, String password) {
        type(R.id.id_edit_text, id);
        type(R.id.password_edit_text, password);
        tap(R.id.login_button);
    }

    private void changePassword(String password) {
        type(R.id.password_edit_text, password);
        type(R.id.confirm_password_edit_text, password);
        tap(R.id.update_button);
    }

    // ------------------------------------------------------------ start (SPLASH)

    @Test
    public void savedIdSignsInByItself() {
        // With a saved id and password, the start screen signs in on its own, without the login
        // form.
        launch("owner01", "ownerpass1");
        waitFor(() -> current() instanceof RootFragment);
        // The stub backend's token for owner01 is stored as the access token.
        assertEquals("tok-owner01", pref(R.string.pref_access_token));
    }

    @Test
    public void refusedSavedIdGoesToSignIn() {
        // The backend refuses the saved password, so the app must drop it.
        launch("owner01", "wrongpass1");
        waitFor(() -> current() instanceof LoginFragment);
        waitForText(string(R.string.splash_nil_user));
        assertNull(pref(R.string.pref_id));
        // A refused saved sign-in erases both stored credentials, not just the token.
        assertNull(pref(R.string.pref_password));
    }

    @Test
    public void savedTemporaryPasswordMustBeChangedFirst() {
        launch("temp01", "temppass1");
        waitFor(() -> current() instanceof UpdatePasswordFragment);
        waitForText(string(R.string.reset_password_content));
        // A dialog explaining the reset comes first; the form is used only after it is dismissed.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        changePassword("newpass99");
        waitFor(() -> current() instanceof RootFragment);
        // The backend record of temp01 (user 5) now holds the new password.
        assertEquals("newpass99", user(5).get("password").getAsString());
    }

    // ------------------------------------------------------------ first launch (INITIAL_TERMS)

    @Test
    public void firstLaunchAsksToAcceptTheTerms() {
        // A launch with no saved credentials and no first-launch flag leads to the terms screen.
        launch(new Intent(Intent.ACTION_MAIN));
        waitFor(() -> current() instanceof InitialTermsFragment);
        assertNull(pref(R.string.pref_first_launch));
        tap(R.id.show_terms_button);
        // The terms button loads the terms URL into a WebView; the shadow records the last loaded
        // URL.
        assertEquals(string(R.string.terms_url), shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
        // Back from the terms page returns to the acceptance screen; it does not skip it.
        activity.onBackPressed();
        waitFor(() -> current() instanceof InitialTermsFragment);
        tap(R.id.apply_button);
        waitFor(() -> current() instanceof LoginFragment);
        // Accepting stores the flag, so later starts skip the terms screen.
        assertEquals("launched", pref(R.string.pref_first_launch));
    }

    // ------------------------------------------------------------ sign in (LOGIN)

    @Test
    public void signInWithoutSavedId() {
        launch(null, null);
        waitFor(() -> current() instanceof LoginFragment);
        signIn("user01", "userpass1");
        waitFor(() -> current() instanceof RootFragment);
        assertEquals("tok-user01", pref(R.string.pref_access_token));
        assertEquals("user01", pref(R.string.pref_id));
        assertEquals("userpass1", pref(R.string.pref_password));
    }

    @Test
    public void signInChecksTheFieldsAndShowsWhatWentWrong() {
        launch(null, null);
        waitFor(() -> current() instanceof LoginFragment);
        tap(R.id.login_button);
        // An empty id is reported first; the password is checked only once an id is present.
        waitForText(string(R.string.error_id));
        type(R.id.id_edit_text, "user01");
        tap(R.id.login_button);
        waitForText(string(R.string.error_password));
        type(R.id.password_edit_text, "short12");
        // The seven-character "short12" disables the button, while nine-character passwords are
        // accepted, so the minimum length lies above seven.
        assertFalse(find(R.id.login_button).isEnabled());
        type(R.id.password_edit_text, "wrongpass1");
        tap(R.id.login_button);
        waitForText("IDまたはパスワードが正しくありません");
        // Stopping the backend makes the request fail at the network level. That gives the generic
        // signal error rather than a backend message like the one above.
        backend.stop();
        type(R.id.password_edit_text, "userpass1");
        tap(R.id.login_button);
        waitForText(string(R.string.signal_error));
        assertTrue(current() instanceof LoginFragment);
        // A failed sign-in stores no token and stays on the login screen.
        assertNull(pref(R.string.pref_access_token));
    }

    @Test
    public void temporaryPasswordIsChangedBeforeRoot() {
        launch(null, null);
        waitFor(() -> current() instanceof LoginFragment);
        signIn("temp01", "temppass1");
        waitFor(() -> current() instanceof UpdatePasswordFragment);
        changePassword("newpass99");
        waitFor(() -> current() instanceof RootFragment);
        assertEquals("newpass99", pref(R.string.pref_password));
        assertEquals("newpass99", user(5).get("password").getAsString());
        // Changing the password also clears the backend's reset flag, so the next sign-in is not
        // forced into the form.
        assertFalse(user(5).get("need_password_reset").getAsBoolean());
    }

    // ------------------------------------------------------------ drawer

    @Test
    public void changePasswordFromTheDrawer() {
        launch("user01", "userpass1");
        waitFor(() -> current() instanceof RootFragment);
        // user01 is backend user 4, as the later asserts on user(4) show.
        drawer(R.id.nav_reset_password);
        waitFor(() -> current() instanceof UpdatePasswordFragment);
        changePassword("userpass2");
        waitFor(() -> current() instanceof RootFragment);
        assertEquals("userpass2", pref(R.string.pref_password));
        assertEquals("userpass2", user(4).get("password").getAsString());
    }

    @Test
    public void changePasswordChecksTheFields() {
        launch("user01", "userpass1");
        waitFor(() -> current() instanceof RootFragment);
        drawer(R.id.nav_reset_password);
        waitFor(() -> current() instanceof UpdatePasswordFragment);
        tap(R.id.update_button);
        // An empty password is reported before the confirmation field is checked.
        waitForText(string(R.string.error_password));
        type(R.id.password_edit_text, "userpass2");
        tap(R.id.update_button);
        waitForText(string(R.string.error_confirm_password));
        type(R.id.confirm_password_edit_text, "userpass3");
        tap(R.id.update_button);
        // Both fields are filled but differ, which gives the mismatch message.
        waitForText(string(R.string.not_match_password));
        type(R.id.confirm_password_edit_text, "user");
        // A four-character confirmation disables the update button.
        assertFalse(find(R.id.update_button).isEnabled());
        // None of the refused attempts changed the backend password.
        assertEquals("userpass1", user(4).get("password").getAsString());
    }

    @Test
    public void signOutAfterConfirming() {
        launch("user01", "userpass1");
        waitFor(() -> current() instanceof RootFragment);
        drawer(R.id.nav_logout);
        waitForText(string(R.string.logout_content));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the dialog keeps the saved credentials.
        assertEquals("user01", pref(R.string.pref_id));
        ((NavigationView) find(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // The drawer is still open after the cancel, so the logout item is fired directly, without
        // drawer(). This dialog comes from that second request.
        waitForText(string(R.string.logout_content));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The drawer is slid closed by hand because logout leaves it open.
        slideDrawer(false);
        assertTrue(current() instanceof LoginFragment);
        assertNull(pref(R.string.pref_access_token));
        assertNull(pref(R.string.pref_id));
        assertNull(pref(R.string.pref_password));
    }

    @Test
    public void profileInTheDrawer() {
        launch("owner01", "ownerpass1");
        waitFor(() -> current() instanceof RootFragment);
        // Only the profile's header row shows until the expand button is tapped; the email field
        // does not exist yet.
        drawer(0);
        assertTrue(screen().contains("大家 次郎"));
        assertNull(find(R.id.email));
        tap(R.id.open_expand_button);
        String shown = screen();
        // Each expanded profile field must be on screen; the failure message shows the whole
        // screen text.
        for (String s : new String[]{"owner01@example.jp", "03-1111-0002", "2023年5月10日", "エルリバン不動産", "東京都渋谷区道玄坂1-1-1"})
            assertTrue(s + " in " + shown, shown.contains(s));
        tap(R.id.open_expand_button);
        // Tapping expand again removes the detail fields.
        assertNull(find(R.id.email));
    }

    @Test
    public void privacyPolicyAndTermsFromTheDrawer() {
        launch("owner01", "ownerpass1");
        waitFor(() -> current() instanceof RootFragment);
        drawer(R.id.nav_privacy);
        waitFor(() -> current() instanceof WebViewFragment);
        assertEquals(string(R.string.privacy_policy_url), shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
        assertTrue(screen().contains(string(R.string.menu_privacy)));
        // The header's left button leaves the web page and returns to the root screen.
        tap(R.id.header_left_parent_view);
        waitFor(() -> current() instanceof RootFragment);
        drawer(R.id.nav_terms);
        waitFor(() -> current() instanceof WebViewFragment);
        assertEquals(string(R.string.terms_url), shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
    }
}
