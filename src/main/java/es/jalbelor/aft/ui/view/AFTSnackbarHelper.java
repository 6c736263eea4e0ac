/*
 * Builds Material snackbars whose message and action texts use the same Ubuntu asset fonts as the
 * custom text widgets. make creates the snackbar, then personalize finds its two text views by the
 * library's ids and passes each to personalizeTextView, which loads the fonts into static fields
 * on first use and picks one by the view's current style. The resource-id overload resolves the
 * text and delegates to the CharSequence one.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.stfalcon.chatkit.R;

public class AFTSnackbarHelper {

    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;
    public static final int LENGTH_SHORT = Snackbar.LENGTH_SHORT;
    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;

    public static Snackbar make(View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        personalize(snackbar);
        return snackbar;
    }

    /**
     * The text comes from the view's resources, so an unknown id throws
     * Resources.NotFoundException before any snackbar is made.
     */
    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    /**
     * A cache separate from the widget classes' own, filled by the first personalized snackbar.
     */
    protected static Typeface REGULAR_FONT = null;
    protected static Typeface BOLD_FONT = null;
    protected static Typeface ITALIC_FONT = null;

    private static void personalize(Snackbar snackbar) {
        personalizeTextView(snackbar.getContext(), snackbar.getView().findViewById(R.id.snackbar_action));
        personalizeTextView(snackbar.getContext(), snackbar.getView().findViewById(R.id.snackbar_text));
    }

    /**
     * Any exception here, such as a missing asset or a null view from findViewById, is caught and
     * ignored, so that text view keeps its existing font and make still returns the snackbar.
     */
    private static void personalizeTextView(Context context, TextView textView) {
        try {
            if (REGULAR_FONT == null) {
                REGULAR_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-R.ttf");
                BOLD_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-B.ttf");
                ITALIC_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-RI.ttf");
            }

            if (textView.getTypeface() == null) {
                textView.setTypeface(REGULAR_FONT);
            }
            else if (textView.getTypeface().isBold()) {
                textView.setTypeface(BOLD_FONT);
            }
            else if (textView.getTypeface().isItalic()) {
                textView.setTypeface(ITALIC_FONT);
            }
            else {
                textView.setTypeface(REGULAR_FONT);
            }

        } catch (Exception exc) {}
    }

}
