package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.products.logic.interfaces.GetReports;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.ui.activity.AFTProductDetailActivity;
import es.jalbelor.aft.ui.adapter.TextRowsAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Products the customer bought: the latest ones or the most frequent ones over the days chosen,
 * or those with a replacement alert. Further pages load as the list reaches its end; a product
 * opens its sheet.
 */
public class PurchasedProductsFragment extends DocumentsFragment implements GetReports.ProductListCallback {

    private static final int[] DAYS = {30, 90, 180, 365};

    @BindView(R.id.report_type) RadioGroup reportTypeGroup = null;
    @BindView(R.id.report_days) Spinner daysSpinner = null;
    @BindView(R.id.report_count_text) TextView countText = null;
    @BindView(R.id.list_recycler) RecyclerView recyclerView = null;

    @Inject GetReports getReports = null;

    private TextRowsAdapter<Product> adapter;
    private int count = 0;
    private boolean loading = false;
    private GetReports.ReportType shownType = null;
    private int shownDays = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_purchased_products;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new TextRowsAdapter<>(
                product -> getString(R.string.purchased_product_row, product.getCode(), product.getDescription(), product.getDistributorPrice()),
                product -> startActivity(AFTProductDetailActivity.getLaunchIntent(getActivity(), product.getCode(), true)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!loading && adapter.getItemCount() < count
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    showLoading();
                    getReports.loadMore();
                }
            }
        });

        List<String> days = new ArrayList<>();
        for (int value : DAYS) days.add(getString(R.string.report_days, value));
        daysSpinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, days));
        daysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadReport();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        reportTypeGroup.setOnCheckedChangeListener((group, checkedId) -> loadReport());

        loadReport();
    }

    private GetReports.ReportType getReportType() {
        int checked = reportTypeGroup.getCheckedRadioButtonId();
        if (checked == R.id.report_frequent) return GetReports.ReportType.MOST_FREQUENT_PRODUCTS;
        if (checked == R.id.report_alerts) return GetReports.ReportType.REPLACEMENT_ALERTS;
        return GetReports.ReportType.LATEST_PRODUCTS;
    }

    /**
     * Starts the report again from its first page, unless it is the one shown; replacement alerts
     * take no days.
     */
    private void loadReport() {
        GetReports.ReportType type = getReportType();
        int days = DAYS[Math.max(0, daysSpinner.getSelectedItemPosition())];
        if (type == shownType && days == shownDays) return;
        shownType = type;
        shownDays = days;
        daysSpinner.setVisibility(type == GetReports.ReportType.REPLACEMENT_ALERTS ? View.INVISIBLE : View.VISIBLE);

        adapter.setItems(null);
        count = 0;
        loading = true;
        showLoading();
        getReports.execute(type, days, this);
    }

    /**
     * A result of a report no longer shown is dropped.
     */
    @Override
    public void onProductsLoaded(List<Product> products, int count, GetReports.ReportType reportType) {
        if (!isAdded() || reportType != getReportType()) return;
        loading = false;
        hideLoading();

        this.count = count;
        adapter.addItems(products);
        countText.setText(getString(R.string.report_count, adapter.getItemCount(), count));
    }

    @Override
    public void onErrorLoadingProducts(GetReports.ReportType reportType) {
        if (!isAdded()) return;
        loading = false;
        hideLoading();
        showSnackbar(R.string.error_loading_report);
    }
}
