/*
 * Text view that replaces its typeface with a bold, italic or regular Ubuntu font from the app
 * assets, matching the style set on it. Each constructor runs initialize after the superclass has
 * read XML attributes, and the fonts are cached in this class's own static fields, so the assets
 * are read on the first construction only.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AFTTextView extends TextView {

    /**
     * Null until the first instance loads all three fonts; REGULAR_FONT marks that loading is
     * done.
     */
    protected static Typeface REGULAR_FONT = null;
    protected static Typeface BOLD_FONT = null;
    protected static Typeface ITALIC_FONT = null;

    public AFTTextView(Context context) {
        super(context);

        initialize(context);
    }

    public AFTTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public AFTTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }

    protected void initialize(Context context) {
        if (REGULAR_FONT == null) {
            REGULAR_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-R.ttf");
            BOLD_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-B.ttf");
            ITALIC_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-RI.ttf");
        }

        // Checked in this order, so a bold-italic style maps to the bold font.
        if (getTypeface() == null) {
            setTypeface(REGULAR_FONT);
        }
        else if (getTypeface().isBold()) {
            setTypeface(BOLD_FONT);
        }
        else if (getTypeface().isItalic()) {
            setTypeface(ITALIC_FONT);
        }
        else {
            setTypeface(REGULAR_FONT);
        }
    }
}
