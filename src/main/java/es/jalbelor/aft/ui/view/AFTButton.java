/*
 * Button that swaps its typeface for one loaded from the app's font assets. From the typeface set
 * by its attributes and style, it keeps only whether that typeface is bold. Each constructor calls
 * initialize after super, so that typeface is already in place to be read.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the app's font: bold for a bold style, regular otherwise.
 */
public class AFTButton extends AppCompatButton {

    public AFTButton(Context context) {
        super(context);
        initialize(context);
    }

    public AFTButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AFTButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    protected void initialize(Context context) {
        // A null typeface counts as regular.
        boolean bold = getTypeface() != null && getTypeface().isBold();
        setTypeface(Typeface.createFromAsset(context.getAssets(), bold ? "fonts/Ubuntu-B.ttf" : "fonts/Ubuntu-R.ttf"));
    }
}
