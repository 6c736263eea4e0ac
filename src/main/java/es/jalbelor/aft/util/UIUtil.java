/*
 * Builds AlertDialogs, shows them at once and returns them so callers can dismiss or inspect them.
 */
package es.jalbelor.aft.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog helpers.
 */
public class UIUtil {

    public interface TextInputDialogCallback {
        void onTextInputDialogAccept(String input, DialogInterface dialog);

        void onTextInputDialogCancel(DialogInterface dialog);
    }

    public static AlertDialog alertDialog(Context context, String title, String message) {
        // Same alert with no dismiss listener.
        return alertDialog(context, title, message, null);
    }

    public static AlertDialog alertDialog(Context context, String title, String message, DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onDismiss)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Asks for one line of text; the callback gets it when the accept button is pressed.
     */
    public static AlertDialog textInputDialog(Context context, String title, String hint, String initialText, String acceptText, TextInputDialogCallback callback) {
        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setSingleLine(true);
        // With null, the field starts empty so the hint shows.
        if (initialText != null) {
            input.setText(initialText);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(callback::onTextInputDialogCancel)
                .setPositiveButton(acceptText, (d, which) -> callback.onTextInputDialogAccept(input.getText().toString(), d))
                .create();
        dialog.show();
        return dialog;
    }
}
