/*
 * Shows a paged report of purchased products and lets each row add to the cart, ask for a notice,
 * open the detail or change a wish list. The radio group and the days spinner choose the report.
 * loadReport hands the presenter a GenericGetProducts that runs GetReports for that choice, and
 * the presenter answers through showProducts. shownType and shownDays name the report on screen:
 * they block a repeat request and filter out answers meant for any other report. count and
 * shownCount, set by showProducts, drive the scroll listener that asks the presenter for the next
 * page.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.GetPriceVisualization;
import es.jalbelor.aft.domain.products.logic.interfaces.GenericGetProducts;
import es.jalbelor.aft.domain.products.logic.interfaces.GetReports;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetAllowNotifyForProduct;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetReleaseDateMaxRange;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.adapter.ProductAdapter;
import es.jalbelor.aft.ui.listener.OnProductSelectionListener;
import es.jalbelor.aft.ui.presenter.GenericProductPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Products the customer bought: the latest ones or the most frequent ones over the days chosen,
 * or those with a replacement alert, in the rows of the product lists. Further pages load as the
 * list reaches its end.
 */
public class PurchasedProductsFragment extends DocumentsFragment implements GenericProductPresenter.ProductView, OnProductSelectionListener {

    /**
     * Choices of the days spinner, in the same order as its entries; loadReport indexes this array
     * with the spinner position.
     */
    private static final int[] DAYS = {30, 90, 180, 365};

    @BindView(R.id.report_type) RadioGroup reportTypeGroup = null;
    @BindView(R.id.report_days) Spinner daysSpinner = null;
    @BindView(R.id.report_count_text) TextView countText = null;
    @BindView(R.id.list_recycler) RecyclerView recyclerView = null;

    @Inject GetReports getReports = null;
    @Inject GenericProductPresenter presenter = null;
    @Inject GetImageForProductID getImageForProductID = null;
    @Inject GetPriceVisualization getPriceVisualization = null;
    @Inject GetReleaseDateMaxRange getReleaseDateMaxRange = null;
    @Inject GetAllowNotifyForProduct getAllowNotifyForProduct = null;
    @Inject GetSession getSession = null;
    @Inject GetListasDeseos getListasDeseos = null;
    @Inject AddListaDeseos addListaDeseos = null;

    private ProductAdapter adapter;
    /**
     * Number of rows given to the adapter by the last showProducts.
     */
    private int shownCount = 0;
    /**
     * Total reported for the shown report. It is 0 until the report's first page arrives, which
     * keeps the scroll listener from paging.
     */
    private int count = 0;
    /**
     * Report on screen. It is null until the first loadReport, so that first call never returns
     * early.
     */
    private GetReports.ReportType shownType = null;
    private int shownDays = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_purchased_products;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Row actions, in order: add to cart through a quantity picker, ask for a notice with the
        // session email, open the detail by clone code, and add to or remove from a wish list.
        // This fragment is passed as the listener for a plain selection.
        adapter = new ProductAdapter(getImageForProductID, getPriceVisualization, this,
                product -> {
                    QuantityPickerDialogFragment picker = QuantityPickerDialogFragment.newInstance();
                    // Starts the picker at 0, with the product's minimum units as the floor and
                    // its packaging multiple as the step. The picker only hands back a quantity it
                    // has snapped to those.
                    picker.set(0f, product.getMinUnits(), product.getMultipleUnits());
                    // The subtitle shows the units per package, with the quantity cut to a whole
                    // number.
                    picker.setSubtitle(getString(R.string.add_to_cart_units_per_packaging, (int) product.getQuantity(), product.getUnit()));
                    picker.setOnQuantitySelectionListener(quantity -> presenter.addToShoppingCart(product, quantity));
                    showDialog(picker);
                },
                product -> presenter.notifyMe(product, getSession.getUserInfo().getEmail()),
                product -> startActivity(AFTProductDetailActivity.getLaunchIntent(getActivity(), product.getCloneCode(), false)),
                getReleaseDateMaxRange,
                (button, product, isAdd) -> showWishListSelectorDialog(getListasDeseos, addListaDeseos, isAdd ? null : product.getCode(), lista -> {
                    // A null list ends the action with no change.
                    if (lista == null) return;
                    // Adding passes no product code to the selector, while removing passes the
                    // product's code. On the presenter's answer the row's heart icon is switched,
                    // but only if the view is an ImageButton.
                    if (isAdd) {
                        presenter.addProductToWishList(product, lista.id, pair -> {
                            if (button instanceof ImageButton) ((ImageButton) button).setImageResource(R.drawable.ic_heart);
                        });
                    } else {
                        presenter.removeProductFromWishList(product, lista.id, pair -> {
                            if (button instanceof ImageButton) ((ImageButton) button).setImageResource(R.drawable.ic_heart_outline);
                        });
                    }
                }),
                getAllowNotifyForProduct);
        adapter.setItemLayout(R.layout.view_product_row_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last visible row reaches the last row shown and
                // the total is larger. For example, with 20 of 55 shown, reaching position 19
                // loads more.
                if (shownCount < count && layoutManager.findLastVisibleItemPosition() >= shownCount - 1) {
                    presenter.loadMore();
                }
            }
        });

        List<String> days = new ArrayList<>();
        // Entries are built from DAYS, so spinner position i stands for DAYS[i].
        for (int value : DAYS) days.add(getString(R.string.report_days, value));
        daysSpinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, days));
        daysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This may also fire when the spinner first lays out. The guard in loadReport then
                // skips the request, since onViewCreated already loaded the same report.
                loadReport();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Any change of report type reloads the report from its first page.
        reportTypeGroup.setOnCheckedChangeListener((group, checkedId) -> loadReport());

        // First load, with whatever button the layout checks and the spinner's current position.
        loadReport();
    }

    private GetReports.ReportType getReportType() {
        // With no button checked this is -1, which falls through to the latest products.
        int checked = reportTypeGroup.getCheckedRadioButtonId();
        if (checked == R.id.report_frequent) return GetReports.ReportType.MOST_FREQUENT_PRODUCTS;
        if (checked == R.id.report_alerts) return GetReports.ReportType.REPLACEMENT_ALERTS;
        return GetReports.ReportType.LATEST_PRODUCTS;
    }

    /**
     * Starts the report again from its first page, unless it is the one shown; replacement alerts
     * take no days. A result of a report no longer shown is dropped.
     */
    private void loadReport() {
        GetReports.ReportType type = getReportType();
        // getSelectedItemPosition returns -1 when nothing is selected; clamping to 0 then uses 30
        // days.
        int days = DAYS[Math.max(0, daysSpinner.getSelectedItemPosition())];
        if (type == shownType && days == shownDays) return;
        shownType = type;
        shownDays = days;
        // INVISIBLE rather than GONE keeps the spinner's space in the layout. The days value still
        // goes with the alerts request.
        daysSpinner.setVisibility(type == GetReports.ReportType.REPLACEMENT_ALERTS ? View.INVISIBLE : View.VISIBLE);

        // Zeroing the total stops the scroll listener from paging the previous report until the
        // new first page sets it.
        count = 0;
        presenter.initialize(this, new GenericGetProducts() {
            @Override
            public void execute(Callback callback) {
                // type and days are captured for each request, so each callback can be checked
                // against the report shown when it returns.
                getReports.execute(type, days, new GetReports.ProductListCallback() {
                    @Override
                    public void onProductsLoaded(List<Product> products, int count, GetReports.ReportType reportType) {
                        // isAdded skips a fragment that is no longer attached. The products are
                        // passed on in a new ArrayList.
                        if (isAdded() && type == shownType && days == shownDays) callback.onProductsLoaded(new ArrayList<>(products), count);
                    }

                    @Override
                    public void onErrorLoadingProducts(GetReports.ReportType reportType) {
                        if (isAdded() && type == shownType && days == shownDays) callback.onErrorLoadingProducts();
                    }
                });
            }

            @Override
            public void loadMore() {
                getReports.loadMore();
            }
        });
        presenter.loadProducts();
    }

    @Override
    public void showProducts(List<Product> products, int total) {
        // The total and the number of rows given feed both the scroll listener and the count text.
        count = total;
        shownCount = products.size();
        adapter.setProducts(products);
        // For example, 20 rows of 55 fill report_count with 20 and 55.
        countText.setText(getString(R.string.report_count, shownCount, total));
    }

    @Override
    public void showErrorLoadingProducts() {
        showSnackbar(R.string.error_loading_report);
    }

    @Override
    public void showNotifyMeSuccessMessage() {
        showSnackbar(R.string.notify_user_for_product_success);
    }

    @Override
    public void showNotifyMeErrorMessage() {
        showSnackbar(R.string.notify_user_for_product_error);
    }

    @Override
    public void showProductAddedToShoppingCart() {
        showSnackbar(R.string.product_added);
    }

    @Override
    public void onProductSelected(Product product) {
        // Opens the detail by product code with true, unlike the row action, which uses the clone
        // code with false.
        startActivity(AFTProductDetailActivity.getLaunchIntent(getActivity(), product.getCode(), true));
    }

    @Override
    public void onProductSelected(int position, List<Product> products) {
        // Opens the detail on the whole list, starting at the given position.
        startActivity(AFTProductDetailActivity.getLaunchIntent(getActivity(), position, products));
    }
}
