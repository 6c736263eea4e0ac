/*
 * Lays out a category breadcrumb trail as a flowing row of small buttons: a leading "you are"
 * label, then each crumb, with ">" arrows between crumbs. A button wraps to a new line when it
 * would not fit the view's inner width. render rebuilds all children on every call and chains
 * RelativeLayout rules through consecutive ids, and clicking a crumb reports a Category to the
 * listener set through setListener.
 */
package es.jalbelor.aft.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.model.Breadcrumb;
import es.jalbelor.aft.domain.products.model.Category;

import java.util.List;

public class BreadcrumbsView extends RelativeLayout {

    /**
     * Null means crumb clicks are ignored; it is read at click time, so it may be set before or
     * after render.
     */
    protected OnBreadcrumbSelectionListener listener = null;

    public BreadcrumbsView(Context context) {
        super(context);
    }

    public BreadcrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreadcrumbsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void render(List<Breadcrumb> breadcrumbs) {

        // Drops the buttons of any earlier render so repeated calls don't stack them.
        removeAllViewsInLayout();
        setBackgroundColor(getContext().getResources().getColor(R.color.light_gray));

        // Para que pueda salirse por debajo el padding
        setClipChildren(false);
        setClipToPadding(false);

        // An empty list adds nothing, not even the leading label, though the background and
        // clipping are still applied.
        if (breadcrumbs.size() <= 0) {
            return;
        }

        // Taken from the current layout, so render needs a measured view; before layout getWidth()
        // is 0, maxWidth is zero or negative and every button after the label starts a new line.
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int currentWidth = 0;

        Button previousButton = makeButton();
        previousButton.setText(getContext().getString(R.string.you_are));
        previousButton.setTextColor(getContext().getResources().getColor(R.color.mid_gray));
        // Ids count up from 1000: with two crumbs the label is 1000, the first crumb 1001, the
        // arrow 1002 and the second crumb 1003, so each new button can anchor to the one just
        // before it.
        previousButton.setId(1000);

        RelativeLayout.LayoutParams params;

        previousButton.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) dpToPixel(28.0f));
        currentWidth = previousButton.getMeasuredWidth();
        params = getParams();
        addView(previousButton, params);

        for (int i = 0; i < breadcrumbs.size(); i++) {
            Button currentButton = makeButton();
            currentButton.setText(breadcrumbs.get(i).getName());
            currentButton.setId(previousButton.getId() + 1);

            boolean newLine = false;
            // The row is already full, so this crumb is forced onto a new line whatever its width.
            if (maxWidth <= currentWidth) {
                newLine = true;
                currentWidth = 0;
            }

            currentButton.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) dpToPixel(28.0f));
            int buttonWidth = currentButton.getMeasuredWidth();

            params = getParams();
            // Strict fit test including the 4px gap: with maxWidth 300, currentWidth 250 and a
            // 60px button, 310 is not below 300, so the button goes below the previous one and
            // currentWidth restarts at 64.
            if (!newLine && (currentWidth + buttonWidth < maxWidth)) {
                params.addRule(RelativeLayout.ALIGN_TOP, previousButton.getId());
                params.addRule(RelativeLayout.RIGHT_OF, previousButton.getId());
                params.leftMargin = 4;
                currentWidth += (buttonWidth + 4);
            }
            else { // New line
                params.addRule(RelativeLayout.BELOW, previousButton.getId());
                params.topMargin = 2;
                currentWidth = buttonWidth + 4;
            }

            addView(currentButton, params);
            // Only crumbs get click listeners; the label and arrows do nothing when tapped.
            addClickListener(currentButton, breadcrumbs.get(i).getCategory(), breadcrumbs.get(i).getName());

            // Whichever branch runs, previousButton ends as the last added view, so the next
            // crumb's id and position rules follow it.
            if (i != breadcrumbs.size() - 1) {
                // No es el último breadcrumb, añadimos una flecha
                previousButton = makeButton();
                previousButton.setText(">");
                previousButton.setTextColor(getContext().getResources().getColor(R.color.mid_gray));
                previousButton.setId(currentButton.getId() + 1);

                boolean newArrowLine = false;
                if (maxWidth <= currentWidth) {
                    newArrowLine = true;
                    currentWidth = 0;
                }

                previousButton.measure(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) dpToPixel(28.0f));
                int arrowWidth = previousButton.getMeasuredWidth();

                params = getParams();
                if (!newArrowLine && (currentWidth + arrowWidth < maxWidth)) {
                    params.addRule(RelativeLayout.ALIGN_TOP, currentButton.getId());
                    params.addRule(RelativeLayout.RIGHT_OF, currentButton.getId());
                    currentWidth += (arrowWidth + 4);
                }
                else { // New line
                    params.addRule(RelativeLayout.BELOW, currentButton.getId());
                    params.topMargin = 2;
                    currentWidth = arrowWidth + 4;
                }

                addView(previousButton, params);
            }
            else {
                // Es el último breadcrumb, no añadimos flecha
                previousButton = currentButton;
            }
        }
    }

    /**
     * Single-line black text at 10sp on the selectable background; the label and arrows then
     * change the color to mid gray.
     */
    protected Button makeButton() {
        Button button = new Button(getContext());
        button.setMaxLines(1);
        button.setTextColor(Color.BLACK);
        button.setBackgroundResource(R.drawable.selectable_item_background);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return button;
    }

    protected static RelativeLayout.LayoutParams getParams() {
        // Every button is a fixed 28dp high, the same height used in the measure calls.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) dpToPixel(28.0f));
    }

    public static float dpToPixel(float dp) {
        // Scales by densityDpi / 160 from the system display metrics and rounds: 28dp at 480dpi
        // gives 28 * 3 = 84px, and at 240dpi 42px.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    protected void addClickListener(Button button, final int categoryID, final String categoryName) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a Category from the id and name captured when the listener was attached,
                // always marked as having children.
                if (listener != null) {
                    Category category = new Category();
                    category.setID(categoryID);
                    category.setName(categoryName);
                    category.setHasChildren(true);
                    listener.onBreadcrumbSelected(category);
                }
            }
        });
    }

    public void setListener(OnBreadcrumbSelectionListener newListener) {
        listener = newListener;
    }

    public interface OnBreadcrumbSelectionListener {
        void onBreadcrumbSelected(Category category);
    }
}
