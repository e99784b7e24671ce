/*
 * One dialog with two modes, chosen in onCreateDialog by spKey. With a key it is a non-cancellable
 * privacy consent: agreeing saves true under spKey and calls agreeListener, and disagreeing
 * finishes the host activity. Without a key it shows GuildPermissionActivity's description of
 * settingsAction and calls agreeListener when the user opens the setting. newInstance fills only
 * the second mode, so spKey must be set on the instance before it is shown.
 */
package com.pritatix.mobile.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cleaner.core.base.utils.SettingsStore;

import com.pritatix.mobile.R;
import com.pritatix.mobile.screen.guildPermission.GuildPermissionActivity;

/** The privacy dialog when spKey is set, else the explanation before a settings screen opens. */
public class DialogAskPermission extends DialogFragment {
    public PermissionGrantedListener agreeListener;
    public String spKey;
    public PermissionDialogListener permissionListener;
    public String settingsAction;

    public static DialogAskPermission newInstance(String settingsAction, PermissionGrantedListener onOpen) {
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.settingsAction = settingsAction;
        dialog.agreeListener = onOpen;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (spKey != null) {
            // With cancel turned off, back presses and outside taps don't close it, so one of the
            // two buttons must be chosen.
            setCancelable(false);
            builder.setTitle(R.string.privacy_title).setMessage(R.string.privacy_message)
                    .setPositiveButton(R.string.privacy_agree, (d, which) -> {
                        // apply writes to memory at once and to disk later, so the flag is already
                        // readable when agreeListener runs.
                        SettingsStore.prefs.edit().putBoolean(spKey, true).apply();
                        agreeListener.onSuccess();
                    })
                    .setNegativeButton(R.string.privacy_disagree, (d, which) -> requireActivity().finish());
        } else {
            builder.setTitle(R.string.permission_title)
                    .setMessage(GuildPermissionActivity.describe(requireContext(), settingsAction))
                    .setPositiveButton(R.string.permission_open, (d, which) -> agreeListener.onSuccess())
                    .setNegativeButton(R.string.permission_cancel, null);
        }
        return builder.create();
    }

    public interface PermissionGrantedListener {
        void onSuccess();
    }

    /** Marks who the dialog reports back to. */
    public interface PermissionDialogListener {
    }
}
