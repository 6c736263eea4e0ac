/*
 * Builds one radio button per order of the chosen target, checks the order in force, and on the
 * first tap saves the choice and closes. The target comes from a string extra holding an enum
 * name. Only BANNERS selects banner orders; anything else, including a missing extra, selects
 * product orders.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.GetFilter;
import es.jalbelor.aft.domain.common.logic.interfaces.SetFilter;
import es.jalbelor.aft.domain.common.model.BannerProductsOrder;
import es.jalbelor.aft.domain.common.model.FilterTarget;
import es.jalbelor.aft.domain.common.model.ProductsOrder;
import es.jalbelor.aft.domain.common.model.interfaces.Filter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Chooses the order of the product lists (or of the banner lists); the result is OK when it
 * changes.
 */
public class FilterActivity extends BaseActivity {

    public static final String EXTRA_SHOW_CATEGORY_FILTERS = "FilterActivity.EXTRA_SHOW_CATEGORY_FILTERS";
    public static final String EXTRA_TARGET = "FilterActivity.EXTRA_TARGET";

    @BindView(R.id.filter_options) RadioGroup filterOptions = null;

    @Inject GetFilter getFilter;
    @Inject SetFilter setFilter;

    protected Filter[] options;

    public static Intent getLaunchIntent(Context context, boolean showCategoryFilters) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(EXTRA_SHOW_CATEGORY_FILTERS, showCategoryFilters);
        return intent;
    }

    public static Intent getLaunchIntent(Context context, FilterTarget target) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(EXTRA_TARGET, target.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent from the boolean launcher carries no target, so it gets product orders.
        FilterTarget target = FilterTarget.BANNERS.name().equals(getIntent().getStringExtra(EXTRA_TARGET)) ? FilterTarget.BANNERS : FilterTarget.PRODUCTS;
        options = target == FilterTarget.BANNERS ? BannerProductsOrder.values() : ProductsOrder.values();
        // Labels are matched to options by index, so each array must list its labels in the enum's
        // declaration order and be at least as long as the enum.
        String[] labels = getResources().getStringArray(target == FilterTarget.BANNERS ? R.array.banner_orders : R.array.products_orders);
        Filter current = getFilter.execute(target);

        for (int i = 0; i < options.length; i++) {
            RadioButton option = new RadioButton(this);
            // IDs are the option index plus one, and the listener subtracts one to get the index
            // back; for example, ID 3 is options[2].
            option.setId(i + 1);
            option.setText(labels[i]);
            filterOptions.addView(option);
            // Compared by identity; if the stored filter matches no option, no button starts
            // checked.
            if (options[i] == current) {
                option.setChecked(true);
            }
        }

        // The listener is attached after the current button is checked, so that initial check does
        // not fire it.
        filterOptions.setOnCheckedChangeListener((group, checkedId) -> {
            Filter chosen = options[checkedId - 1];
            // Choosing the order already in force saves nothing and leaves the result unset, so
            // the caller sees a cancel. Either way the screen closes.
            if (chosen != current) {
                setFilter.execute(chosen);
                setResult(RESULT_OK);
            }
            finish();
        });
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_filter;
    }
}
