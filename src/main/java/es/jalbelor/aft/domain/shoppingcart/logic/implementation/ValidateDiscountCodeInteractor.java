/*
 * Checks a discount code with the server and returns its details, or null when the code is not
 * accepted. execute stores the code and callback before handing the instance to the executor.
 * performOperation sends the code and keeps only the first entry of the returned list. Both
 * outcomes call the same callback method, so callers tell them apart by whether the value is null.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ValidateDiscountCode;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ValidateDiscountCodeInteractor extends RetryableInteractor implements ValidateDiscountCode {

    protected Authorizer authorizer;
    protected ShoppingCartService service;
    protected Executor executor;
    protected UIThread uiThread;
    protected Callback callback = null;
    /**
     * Stored as given; performOperation sends it unchanged.
     */
    protected String code = null;

    @Inject
    public ValidateDiscountCodeInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread){
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String code, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("SetRTISelection callback must not be null");
        }

        this.callback = callback;
        this.code = code;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.validarCodigoDTO(authorizer.execute(), this.code, new retrofit.Callback<List<DiscountCodeInfo>>() {
            @Override
            public void success(List<DiscountCodeInfo> discountCodeInfoList, Response response) {
                // An empty list means the code was not accepted and is reported as null; entries
                // after the first are ignored.
                if (discountCodeInfoList.size()>0) {
                    final DiscountCodeInfo discountCodeInfo = discountCodeInfoList.get(0);
                    // The returned entry's codigo is overwritten with the code that was sent, so
                    // callers receive exactly the string they passed in.
                    discountCodeInfo.codigo = code;
                    onOperationSuccess(discountCodeInfo);
                } else {
                    onOperationError();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // Transport failures go to handleError from RetryableInteractor instead of
                // directly to the null result.
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> {
            // The callback field is read once when the posted task runs, and nothing is reported
            // if it is null at that moment.
            final Callback cb = callback;
            if (cb != null) {
                cb.onDiscountCodeValidated(null);
            }
        });
    }

    protected void onOperationSuccess(final DiscountCodeInfo dci) {
        uiThread.post(() -> {
            // Same null guard as the error path, so success and failure reach the caller through
            // one method and differ only in the argument.
            final Callback cb = callback;
            if (cb != null) {
                cb.onDiscountCodeValidated(dci);
            }
        });
    }
}
