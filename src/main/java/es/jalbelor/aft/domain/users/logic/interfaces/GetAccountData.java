/*
 * Three loads share one generic callback, typed by what each gives: invoicing data as one object,
 * shipping addresses and price requests as lists. Errors come back without detail through the same
 * callback.
 */
package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.users.model.InvoiceData;
import es.jalbelor.aft.domain.users.model.PriceRequest;
import es.jalbelor.aft.domain.users.model.ShippingAddress;

import java.util.List;

/**
 * Loads the customer's account data: invoicing data, shipping addresses or price requests.
 */
public interface GetAccountData {

    void executeInvoiceData(Callback<InvoiceData> callback);

    void executeShippingAddresses(Callback<List<ShippingAddress>> callback);

    void executePriceRequests(Callback<List<PriceRequest>> callback);

    interface Callback<T> {
        void onAccountDataLoaded(T data);

        void onErrorLoadingAccountData();
    }
}
