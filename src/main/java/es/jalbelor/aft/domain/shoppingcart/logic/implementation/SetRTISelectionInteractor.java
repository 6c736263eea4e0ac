/*
 * Sends the user's RTI selection to the server and reports whether it was accepted. execute stores
 * the list and callback and hands the instance to the executor. performOperation sends the list
 * with the value from authorizer.execute() and maps the returned code to success or error, and
 * each outcome is delivered through uiThread.post.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.SetRTISelection;
import es.jalbelor.aft.domain.shoppingcart.model.SelectedRTI;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetRTISelectionInteractor extends RetryableInteractor implements SetRTISelection {

    protected Authorizer authorizer;
    protected ShoppingCartService service;
    protected Executor executor;
    protected UIThread uiThread;
    protected SetRTISelection.Callback callback = null;
    /**
     * Passed to the service exactly as given, with no null or empty check.
     */
    protected List<SelectedRTI> selectedRTIs = null;

    @Inject
    public SetRTISelectionInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread){
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    protected void performOperation() {
        service.setSelectedRTIs(authorizer.execute(), this.selectedRTIs, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer code, Response response) {
                // Any nonzero or missing code counts as failure, while transport errors go to
                // handleError instead.
                if (code != null && code == 0) {
                    onOperationSuccess();
                } else {
                    onOperationError();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // handleError from RetryableInteractor takes transport failures, while a bad code
                // goes directly to onOperationError.
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorSettingRTISelection();
            }
        });
    }

    /**
     * Carries no data; the callback only learns that the selection was accepted.
     */
    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onRTISelectionSet();
            }
        });
    }

    @Override
    public void execute(List<SelectedRTI> selectedRTIs, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("SetRTISelection callback must not be null");
        }

        this.callback = callback;
        this.selectedRTIs = selectedRTIs;
        this.executor.run(this);
    }
}
