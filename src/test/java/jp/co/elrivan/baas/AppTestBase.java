package jp.co.elrivan.baas;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.util.data.ApplicationData;
import jp.syteren.libs.helper.PreferencesHelper;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on the port of api_end_point, builds MainActivity as the launcher
 * does, and reads what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer backend;
    protected MainActivity activity;

    @Before
    public void startBackend() {
        backend = BackendServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_end_point)).getPort());
        ApplicationData.getInstance().removeUser();
        // Picasso keeps one instance for the process, and a request that an earlier test ended
        // mid-way would hold its URL for good: each test gets a new one.
        try {
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the app as a user who has accepted the terms and, with an id, signed in before. */
    protected MainActivity launch(String id, String password) {
        PreferencesHelper.savePreferences(R.string.pref_first_launch, "launched");
        if (id != null) {
            PreferencesHelper.savePreferences(R.string.pref_id, id);
            PreferencesHelper.savePreferences(R.string.pref_password, password);
        }
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    protected MainActivity launch(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out; screen: " + screen(), System.currentTimeMillis() < end);
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    protected void waitForText(String text) {
        waitFor(() -> screen().contains(text));
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The fragment shown in fragment_frame. */
    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    protected void tap(int id) {
        View v = find(id);
        assertTrue("not shown: " + id + " " + screen(), v != null && v.isShown());
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The shown view with this id, searched in the activity and the latest dialog. */
    protected <T extends View> T find(int id) {
        return (T) find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the first shown text equal to this one: the nearest clickable view from it up. */
    protected void tapText(String text) {
        View v = findText(text);
        assertTrue("not shown: " + text + " " + screen(), v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first shown TextView with exactly this text, or null. */
    protected TextView findText(String text) {
        return (TextView) findText(activity.getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Pulls the SwipeRefreshLayout around this view: its spinner shows and its listener runs. */
    protected void pullToRefresh(View inside) {
        View v = inside;
        while (!(v instanceof SwipeRefreshLayout)) v = (View) v.getParent();
        ((SwipeRefreshLayout) v).setRefreshing(true);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last shown fragment of this class, searched through the activity's and every child fragment manager. */
    protected <T extends Fragment> T shown(Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) found = type.cast(f);
            T inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) found = inner;
        }
        return found;
    }

    protected void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a button (DialogInterface.BUTTON_*) of the latest dialog. */
    protected void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        View button = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Every text shown: the activity's views, then the latest dialog still showing. */
    protected String screen() {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("[dialog] ");
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /** Every text shown in this fragment's view. */
    protected String screen(Fragment fragment) {
        StringBuilder sb = new StringBuilder();
        texts(fragment.getView(), sb);
        return sb.toString();
    }

    /** Signs in and taps as a user would through owner 1's row to its space 1's smart boxes. */
    protected android.support.v7.widget.RecyclerView openSmartBoxList(String id, String password) {
        launch(id, password);
        waitForText("エルリバン不動産");
        tapText("エルリバン不動産");
        waitForText("渋谷スペース1");
        tapText("渋谷スペース1");
        waitFor(() -> find(R.id.smart_box_recycler_view) != null
                && ((android.support.v7.widget.RecyclerView) find(R.id.smart_box_recycler_view)).getAdapter().getItemCount() > 1);
        return find(R.id.smart_box_recycler_view);
    }

    /** The same, then taps box n (1-10, the first page) and waits until its details have loaded. */
    protected void openBox(String id, String password, int box) {
        String name = BackendServer.State.find(backend.state().smartboxes, box).get("name").getAsString();
        openSmartBoxList(id, password).scrollToPosition(box);
        waitFor(() -> findText(name) != null);
        tapText(name);
        waitFor(() -> find(R.id.smart_box_title) != null && find(R.id.progress_view) == null);
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
