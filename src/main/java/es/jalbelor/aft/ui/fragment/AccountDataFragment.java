/*
 * Loads one of three kinds of account data, chosen by the type stored in the arguments, and turns
 * the result into formatted text blocks. show() inflates one row per block into the container. The
 * loading view is shown before the request and hidden by show() or by the error callback shared in
 * Loaded. Both paths check that the fragment is still added and its views still bound, because the
 * callbacks can arrive after the view is gone. An empty result leaves the container empty and
 * shows the empty view.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.users.logic.interfaces.GetAccountData;
import es.jalbelor.aft.domain.users.model.InvoiceData;
import es.jalbelor.aft.domain.users.model.PriceRequest;
import es.jalbelor.aft.domain.users.model.ShippingAddress;
import es.jalbelor.aft.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one kind of the customer's account data, one block per entry: the invoicing data, the
 * shipping addresses or the price requests.
 */
public class AccountDataFragment extends BaseFragment {

    /**
     * Values passed to newInstance. Any other value matches no case in onViewCreated, so no load
     * starts and the loading view stays visible.
     */
    public static final int TYPE_INVOICE_DATA = 0;
    public static final int TYPE_SHIPPING_ADDRESSES = 1;
    public static final int TYPE_PRICE_REQUESTS = 2;

    private static final String ARG_TYPE = "AccountDataFragment.ARG_TYPE";

    @BindView(R.id.loading_view)
    View loadingView = null;

    @BindView(R.id.account_data_container)
    LinearLayout container = null;

    @BindView(R.id.account_data_empty)
    View emptyView = null;

    @Inject
    GetAccountData getAccountData = null;

    /**
     * The type goes into the arguments rather than a field, so a fragment recreated by the system
     * still knows which data to load.
     */
    public static AccountDataFragment newInstance(int type) {
        AccountDataFragment fragment = new AccountDataFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_account_data;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView.setVisibility(View.VISIBLE);
        // This expects the arguments set by newInstance; a fragment built with the bare
        // constructor has none here.
        switch (getArguments().getInt(ARG_TYPE)) {
            case TYPE_INVOICE_DATA:
                getAccountData.executeInvoiceData(new Loaded<InvoiceData>() {
                    @Override
                    public void onAccountDataLoaded(InvoiceData data) {
                        List<String> blocks = new ArrayList<>();
                        // A new account has no invoicing data yet: an empty object.
                        if (data.razonSocial != null) {
                            blocks.add(getString(R.string.invoice_data_block, data.razonSocial, data.nif, data.direccion, data.codigoPostal,
                                    data.poblacion, data.provincia));
                        }
                        show(blocks);
                    }
                });
                break;
            case TYPE_SHIPPING_ADDRESSES:
                getAccountData.executeShippingAddresses(new Loaded<List<ShippingAddress>>() {
                    @Override
                    public void onAccountDataLoaded(List<ShippingAddress> data) {
                        List<String> blocks = new ArrayList<>();
                        // Each address gives one block. An empty list leaves the blocks empty, so
                        // show() switches to the empty view.
                        for (ShippingAddress address : data) {
                            blocks.add(getString(R.string.shipping_address_block, address.nombre, address.direccion, address.codigoPostal,
                                    address.poblacion, address.provincia, address.telefono));
                        }
                        show(blocks);
                    }
                });
                break;
            case TYPE_PRICE_REQUESTS:
                getAccountData.executePriceRequests(new Loaded<List<PriceRequest>>() {
                    @Override
                    public void onAccountDataLoaded(List<PriceRequest> data) {
                        List<String> blocks = new ArrayList<>();
                        for (PriceRequest request : data) {
                            // The date is formatted as two-digit day and month, then a four-digit
                            // year, separated by slashes.
                            String block = getString(R.string.price_request_block, DateUtil.formatDate(request.fecha, "dd/MM/yyyy"),
                                    request.articulo, request.descripcion, request.unidades, request.estado);
                            // The price text is appended only for a positive price. For example,
                            // precio 12.5 adds the price line, while precio 0 leaves just the main
                            // block.
                            if (request.precio > 0) block += getString(R.string.price_request_price, request.precio);
                            blocks.add(block);
                        }
                        show(blocks);
                    }
                });
                break;
        }
    }

    /**
     * After onDestroyView unbinds the views, ButterKnife sets container to null. A late result is
     * therefore dropped instead of touching views that no longer exist.
     */
    private void show(List<String> blocks) {
        if (!isAdded() || container == null) return;
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(blocks.isEmpty() ? View.VISIBLE : View.GONE);
        // Earlier rows are cleared so that a repeated load replaces the list instead of appending
        // to it.
        container.removeAllViews();
        for (String block : blocks) {
            // With attachToRoot false, inflate returns the item itself, which is added just below.
            // The root of the item layout must be a TextView or this cast fails.
            TextView text = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_account_data_item, container, false);
            text.setText(block);
            container.addView(text);
        }
    }

    /**
     * The callbacks of the screen: a failure shows the error.
     */
    private abstract class Loaded<T> implements GetAccountData.Callback<T> {
        @Override
        public void onErrorLoadingAccountData() {
            // This uses the same guard as show(), checking the loading view, which is also nulled
            // at unbind. The error does not change the container or the empty view.
            if (!isAdded() || loadingView == null) return;
            loadingView.setVisibility(View.GONE);
            showSnackbar(R.string.error);
        }
    }
}
