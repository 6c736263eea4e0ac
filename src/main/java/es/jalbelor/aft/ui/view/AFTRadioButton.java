/*
 * Radio button that swaps its typeface for one of three Ubuntu fonts from the app assets, picking
 * bold, italic or regular to match the style it already has. Every constructor calls initialize
 * after the superclass has applied any XML attributes, so the current typeface can be inspected
 * there.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class AFTRadioButton extends RadioButton {

    /**
     * Shared by all instances of this class and null until the first one is built; REGULAR_FONT
     * serves as the flag that all three have been loaded.
     */
    protected static Typeface REGULAR_FONT = null;
    protected static Typeface BOLD_FONT = null;
    protected static Typeface ITALIC_FONT = null;

    public AFTRadioButton(Context context) {
        super(context);

        initialize(context);
    }

    public AFTRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public AFTRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }

    protected void initialize(Context context) {
        if (REGULAR_FONT == null) {
            REGULAR_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-R.ttf");
            BOLD_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-B.ttf");
            ITALIC_FONT = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-RI.ttf");
        }

        // Bold is tested before italic, so a bold-italic style gets the plain bold font.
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
