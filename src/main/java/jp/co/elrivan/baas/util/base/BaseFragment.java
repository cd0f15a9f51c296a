/*
 * Abstract base for the app's fragments: when attached it takes the host context as both its
 * ChangeFragmentListener and its FragmentEventListener, and its request methods forward screen
 * changes and events to that host. Before onAttach both listeners are null, so requests are only
 * logged.
 */
package jp.co.elrivan.baas.util.base;

import android.content.Context;
import android.support.design.widget.Snackbar;

import jp.syteren.libs.base.CommonFragment;
import jp.syteren.libs.log.Logger;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.listener.ChangeFragmentListener;
import jp.co.elrivan.baas.util.listener.FragmentEventListener;

public abstract class BaseFragment extends CommonFragment {

    private static final String TAG = "BaseFragment";

    protected FragmentEventListener fragmentEventListener;
    /**
     * Once set, both fields point at the same host object.
     */
    protected ChangeFragmentListener changeFragmentListener;

    public BaseFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setListener(context);
    }

    /**
     * A null context leaves both listeners unset; a context missing either interface throws
     * UnsupportedOperationException and fails the attach.
     */
    private void setListener(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof ChangeFragmentListener) {
            changeFragmentListener = (ChangeFragmentListener) context;
        } else {
            throw new UnsupportedOperationException("ChangeFragmentListener is not Implementation.");
        }
        if (context instanceof FragmentEventListener) {
            fragmentEventListener = (FragmentEventListener) context;
        } else {
            throw new UnsupportedOperationException("FragmentEventListener is not Implementation.");
        }
    }

    /**
     * Empty by default; subclasses override these to handle header taps.
     */
    public void clickHeaderLeftView() {

    }

    public void clickHeaderRightView() {

    }

    /**
     * getView is null before onCreateView and after onDestroyView, so the message is dropped at
     * those times.
     */
    public void showSnackbar(int resId) {
        if (getView() != null) {
            Snackbar.make(getView(), resId, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showSnackbar(String message) {
        if (getView() != null) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected void requestChangeFragment(FragmentType fragmentType) {
        requestChangeFragment(fragmentType, null);
    }

    /**
     * The type is logged even without a listener; a null fragmentType throws at toString before
     * the listener check.
     */
    protected void requestChangeFragment(FragmentType fragmentType, Object object) {
        Logger.d(TAG, fragmentType.toString());
        if (changeFragmentListener == null) {
            return;
        }
        changeFragmentListener.onChangeFragment(fragmentType, object);
    }

    protected void requestFragmentEvent(FragmentEvent fragmentEvent) {
        requestFragmentEvent(fragmentEvent, null);
    }

    /**
     * The payload goes through unchanged; UPDATE_HEADER, for one, casts it to HeaderData.
     */
    protected void requestFragmentEvent(FragmentEvent fragmentEvent, Object object) {
        Logger.i(TAG, "requestFragmentEvent",
                "fromClass:" + getClass().getSimpleName(),
                "fragmentEvent:" + fragmentEvent,
                "object:" + object);
        if (fragmentEventListener == null) {
            return;
        }
        fragmentEventListener.onFragmentEvent(fragmentEvent, object);
    }
}
