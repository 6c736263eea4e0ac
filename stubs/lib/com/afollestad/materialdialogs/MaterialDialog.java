/*
 * Stand-in for material-dialogs 0.9.x, which is served only for the pre-AndroidX support library.
 * It offers the Builder calls the app makes and shows them as an AndroidX AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Unlike the library's MaterialDialog, which extends Dialog and so can itself be shown, dismissed
 * or given listeners, this one only wraps an AlertDialog and offers none of those calls.
 */
public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public enum DialogAction {
        POSITIVE, NEUTRAL, NEGATIVE
    }

    private final AlertDialog dialog;

    private MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private SingleButtonCallback onPositive;
        private Integer positiveColor;
        private MaterialDialog materialDialog;

        public Builder(Context context) {
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder title(int title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(CharSequence content) {
            builder.setMessage(content);
            return this;
        }

        public Builder negativeText(int text) {
            builder.setNegativeButton(text, null);
            return this;
        }

        public Builder positiveText(int text) {
            builder.setPositiveButton(text, (DialogInterface d, int which) -> {
                if (onPositive != null) {
                    onPositive.onClick(materialDialog, DialogAction.POSITIVE);
                }
            });
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public MaterialDialog show() {
            AlertDialog dialog = builder.create();
            materialDialog = new MaterialDialog(dialog);
            dialog.show();
            if (positiveColor != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            }
            return materialDialog;
        }
    }
}
