/*
 * Builds a cancelable two-button confirmation dialog whose title, message, button labels and
 * request id are kept in the fragment arguments, so onCreateDialog rebuilds it from them each
 * time. Either factory fills those arguments. onAttach chooses the listener: the target fragment
 * if one was given, otherwise the hosting activity, and in either case only if it implements
 * OnOkCancelDialogFragmentListener. The positive button passes the request id to that listener so
 * one caller can tell several dialogs apart; the negative button only dismisses.
 */
package jp.co.elrivan.baas.framework.presentation.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.util.StringUtil;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.util.listener.OnOkCancelDialogFragmentListener;

public class OkCancelDialogFragment extends DialogFragment {
    private static final String BUNDLE_KEY_TITLE_TEXT = "bundle_key_title_text";
    private static final String BUNDLE_KEY_MESSAGE_TEXT = "bundle_key_message_text";
    private static final String BUNDLE_KEY_POSITIVE_TEXT = "bundle_key_positive_text";
    private static final String BUNDLE_KEY_NEGATIVE_TEXT = "bundle_key_negative_text";
    private static final String BUNDLE_KEY_REQUEST_ID = "bundle_key_request_id";

    private OnOkCancelDialogFragmentListener listener;

    /**
     * Resolves the four string resource ids through the activity held by ContextData at call time,
     * so an activity must be available there. A label that resolves to an empty string falls back
     * to ok_text or cancel_text, and each label resource is looked up twice, once to test it and
     * once to store it.
     */
    public static OkCancelDialogFragment newInstance(final int titleString, final int messageString, final int positiveString, final int negativeString
            , final int requestId, final Fragment targetFragment) {
        final OkCancelDialogFragment fragment = new OkCancelDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TITLE_TEXT, ContextData.getInstance().getActivity().getString(titleString));
        bundle.putString(BUNDLE_KEY_MESSAGE_TEXT, ContextData.getInstance().getActivity().getString(messageString));
        bundle.putString(BUNDLE_KEY_POSITIVE_TEXT,
                StringUtil.isEmpty(ContextData.getInstance().getActivity().getString(positiveString))
                ? ContextData.getInstance().getApplicationContext().getString(R.string.ok_text) : ContextData.getInstance().getActivity().getString(positiveString));
        bundle.putString(BUNDLE_KEY_NEGATIVE_TEXT,
                StringUtil.isEmpty(ContextData.getInstance().getActivity().getString(negativeString))
                ? ContextData.getInstance().getApplicationContext().getString(R.string.cancel_text) : ContextData.getInstance().getActivity().getString(negativeString));
        bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId);
        fragment.setArguments(bundle);
        if (targetFragment != null) {
            // The request code is fixed at 0; dialogs are told apart by the request id in the
            // arguments.
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    /**
     * Title and message are stored exactly as given; only labels that StringUtil.isEmpty reports
     * as empty are replaced by ok_text or cancel_text.
     */
    public static OkCancelDialogFragment newInstance(final String title, final String message, final String positiveLabel, final String negativeLabel, final int requestId,
            final Fragment targetFragment) {
        final OkCancelDialogFragment fragment = new OkCancelDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TITLE_TEXT, title);
        bundle.putString(BUNDLE_KEY_MESSAGE_TEXT, message);
        bundle.putString(BUNDLE_KEY_POSITIVE_TEXT, StringUtil.isEmpty(positiveLabel) ? ContextData.getInstance().getApplicationContext().getString(R.string.ok_text) : positiveLabel);
        bundle.putString(BUNDLE_KEY_NEGATIVE_TEXT, StringUtil.isEmpty(negativeLabel) ? ContextData.getInstance().getApplicationContext().getString(R.string.cancel_text) : negativeLabel);
        bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId);
        fragment.setArguments(bundle);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    /**
     * Runs on every attach, so the listener is resolved again after recreation. When a target
     * fragment is set, the activity is never considered, and a target without the interface leaves
     * listener null.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            if (!(context instanceof OnOkCancelDialogFragmentListener)) {
                return;
            }
            listener = (OnOkCancelDialogFragmentListener) context;
        } else {
            if (targetFragment instanceof OnOkCancelDialogFragmentListener) {
                listener = (OnOkCancelDialogFragmentListener) targetFragment;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString(BUNDLE_KEY_MESSAGE_TEXT))
                .setTitle(getArguments().getString(BUNDLE_KEY_TITLE_TEXT))
                .setPositiveButton(getArguments().getString(BUNDLE_KEY_POSITIVE_TEXT), (dialog, which) -> {
                    // Without a listener, the positive tap just dismisses the dialog.
                    if (listener == null) {
                        return;
                    }
                    listener.onPositiveButtonClick(getArguments().getInt(BUNDLE_KEY_REQUEST_ID));
                }).setNegativeButton(getArguments().getString(BUNDLE_KEY_NEGATIVE_TEXT), null);

        return builder.create();
    }
}
