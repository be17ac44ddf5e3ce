// Stand-in for the maker's unpublished utility library (com.welvodex.android.cdac): reaches the buttons of the
// alert dialog that a dialog fragment shows.
package com.welvodex.android.cdac.utils;

import android.app.Dialog;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static Button getAlertButton(DialogFragment fragment, int which) {
        Dialog dialog = fragment.getDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            return ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        }
        if (dialog instanceof android.app.AlertDialog) {
            return ((android.app.AlertDialog) dialog).getButton(which);
        }
        return null;
    }

    public static void enableAlertButton(DialogFragment fragment, int which, boolean enabled) {
        Button button = getAlertButton(fragment, which);
        if (button != null) button.setEnabled(enabled);
    }
}
