/*
 * Loads the order preview for the current cart and reports its lines along with any applied
 * discount. execute stores the callback and passes the instance to the executor. performOperation
 * reads the discount code and dropshipping state from local config and calls
 * ShoppingCartService.preview. On success the posted task splits the list, removing a trailing
 * PROMO line and using its cost as the discount amount.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPreviewOrder;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetPreviewOrderInteractor extends RetryableInteractor implements GetPreviewOrder {

    protected Authorizer authorizer;
    protected ShoppingCartService service;
    protected Executor executor;
    protected UIThread uiThread;
    protected GetPreviewOrder.Callback callback = null;

    /**
     * Captured in performOperation and reused in onOperationSuccess, where its importe is
     * overwritten from the PROMO line's cost.
     */
    protected DiscountCodeInfo discountCodeInfo;

    @Inject
    LocalConfigRepository localConfigRepository;

    @Inject
    public GetPreviewOrderInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread){
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(GetPreviewOrder.Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("GetPreviewOrder callback must not be null");
        }

        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        discountCodeInfo = localConfigRepository.getLocalConfig().getDiscountCode();
        // 1 when local config holds dropshipping info, 0 otherwise.
        int isDropshipping = (localConfigRepository.getLocalConfig().getDropshippingInfo() != null) ? 1 : 0;
        // The discount code is sent only when one exists and its valido is set; otherwise null is
        // sent.
        service.preview(authorizer.execute(), (discountCodeInfo!=null && discountCodeInfo.valido) ? discountCodeInfo.codigo : null, isDropshipping, new retrofit.Callback<List<ShoppingCartCheckout>>(){
            @Override
            public void success(List<ShoppingCartCheckout> previewOrder, Response response) {
                onOperationSuccess(previewOrder);
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport failures go to handleError from RetryableInteractor rather than
                // straight to onOperationError.
                handleError(error);
            }

        });
    }

    @Override
    protected void onOperationError() {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorLoadingPreview();
            }
        });
    }

    protected void onOperationSuccess(final List<ShoppingCartCheckout> checkoutList) {

        uiThread.post( ()  -> {

            // A trailing "PROMO" line carries the discount amount
            DiscountCodeInfo dci = null;
            if (checkoutList.size()>0 && checkoutList.get(checkoutList.size()-1).getArticleID().equals("PROMO")) {
                ShoppingCartCheckout shoppingCartCheckout = checkoutList.get(checkoutList.size() - 1);
                dci = discountCodeInfo;
                dci.importe = shoppingCartCheckout.getCost();
                // The PROMO line is removed from the received list itself, so for [A, B, PROMO
                // with cost 5] the callback gets [A, B] and a discount whose importe is 5. Without
                // a PROMO line the discount passed is null, even if a code was sent.
                checkoutList.remove(checkoutList.size() - 1);
            }

            callback.onPreviewOrderLoaded(checkoutList, dci);
        });
    }
}
