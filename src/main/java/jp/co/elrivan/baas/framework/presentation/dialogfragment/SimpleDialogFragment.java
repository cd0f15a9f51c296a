/*
 * Builds a cancelable one-button notice dialog; either factory stores the title, message, button
 * label and request id in the fragment arguments, and onCreateDialog reads them back each time the
 * dialog is built. onAttach resolves an OnSimpleDialogFragmentListener from the target fragment
 * when one is set, or otherwise from the activity. The single button reports the request id to
 * that listener so the caller can tell which dialog answered.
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
import jp.co.elrivan.baas.util.listener.OnSimpleDialogFragmentListener;

public class SimpleDialogFragment extends DialogFragment {
    private static final String BUNDLE_KEY_TITLE_TEXT = "bundle_key_title_text";
    private static final String BUNDLE_KEY_MESSAGE_TEXT = "bundle_key_message_text";
    private static final String BUNDLE_KEY_POSITIVE_TEXT = "bundle_key_positive_text";
    private static final String BUNDLE_KEY_REQUEST_ID = "bundle_key_request_id";

    private OnSimpleDialogFragmentListener listener;

    /**
     * Resource ids are resolved through the activity that ContextData holds at call time, and an
     * empty positive label falls back to ok_text. No negative label is stored because the dialog
     * has only one button.
     */
    public static SimpleDialogFragment newInstance(final int titleString, final int messageString, final int positiveString, final int requestId, final Fragment targetFragment) {
        final SimpleDialogFragment fragment = new SimpleDialogFragment();
        final Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_KEY_TITLE_TEXT, ContextData.getInstance().getActivity().getString(titleString));
        bundle.putString(BUNDLE_KEY_MESSAGE_TEXT, ContextData.getInstance().getActivity().getString(messageString));
        bundle.putString(BUNDLE_KEY_POSITIVE_TEXT,
                StringUtil.isEmpty(ContextData.getInstance().getActivity().getString(positiveString))
                        ? ContextData.getInstance().getApplicationContext().getString(R.string.ok_text) : ContextData.getInstance().getActivity().getString(positiveString));
        bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId);

        fragment.setArguments(bundle);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    /**
     * Title and message are stored as given; only a positive label that StringUtil.isEmpty reports
     * as empty is replaced by ok_text.
     */
    public static SimpleDialogFragment newInstance(final String title, final String message, final String positiveLabel, final int requestId, final Fragment targetFragment) {
        final SimpleDialogFragment fragment = new SimpleDialogFragment();
        final Bundle bundle = new Bundle();

        bundle.putString(BUNDLE_KEY_TITLE_TEXT, title);
        bundle.putString(BUNDLE_KEY_MESSAGE_TEXT, message);
        bundle.putString(BUNDLE_KEY_POSITIVE_TEXT, StringUtil.isEmpty(positiveLabel) ? ContextData.getInstance().getApplicationContext().getString(R.string.ok_text) : positiveLabel);
        bundle.putInt(BUNDLE_KEY_REQUEST_ID, requestId);
        fragment.setArguments(bundle);
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 0);
        }
        return fragment;
    }

    /**
     * The target fragment takes precedence over the activity; if the chosen one does not implement
     * the interface, listener stays null and a tap only closes the dialog.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            if (!(activity instanceof OnSimpleDialogFragmentListener)) {
                return;
            }
            listener = (OnSimpleDialogFragmentListener) activity;
        } else {
            if (targetFragment instanceof OnSimpleDialogFragmentListener) {
                listener = (OnSimpleDialogFragmentListener) targetFragment;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by one of the factories, since every dialog text and the request
        // id are read from them.
        setCancelable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString(BUNDLE_KEY_MESSAGE_TEXT))
                .setTitle(getArguments().getString(BUNDLE_KEY_TITLE_TEXT))
                .setPositiveButton(getArguments().getString(BUNDLE_KEY_POSITIVE_TEXT), (dialog, which) -> {
                    // With no listener the tap just dismisses; otherwise the stored request id is
                    // passed back.
                    if (listener == null) {
                        return;
                    }
                    listener.onPositiveButtonClick(getArguments().getInt(BUNDLE_KEY_REQUEST_ID));
                });

        return builder.create();
    }
}
