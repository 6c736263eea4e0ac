/*
 * Sends a wish list to the shopping cart through the cart service with a replace flag, and posts
 * success or failure to the UI thread. execute records the list id, replace flag and callback,
 * then runs this object on the executor. performOperation sends the request, and the response or
 * failure picks the notification. Because the request reads the fields when it runs, calling
 * execute again before completion changes what an earlier run sends and reports.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaToCarro;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ShoppingCartService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddListaToCarroInteractor extends RetryableInteractor implements AddListaToCarro {

    // add lista deseos to carro
    private int idLista;
    private boolean reemplazar;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final ShoppingCartService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public AddListaToCarroInteractor(Authorizer authorizer, ShoppingCartService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int lista, boolean reemplazar, Callback callback) {
        this.idLista = lista;
        this.reemplazar = reemplazar;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // reemplazar is encoded as 1 or 0 for the service, and the authorizer's value is fetched
        // anew on each run.
        service.addListaToCarro(authorizer.execute(), idLista, reemplazar ? 1 : 0, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer integer, Response response) {
                // A positive result such as 2 means success; null, 0 or a negative number posts
                // the error notification.
                if (integer != null && integer > 0)
                    onOperationSuccess();
                else
                    onOperationError();
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport errors are not handled here; the inherited handleError decides what
                // follows.
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // Both notifications tolerate a null callback by doing nothing.
                if (callback != null)
                    callback.onErrorAddingListaDeseosToCarro();
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onAddedListaDeseosToCarro();
            }
        });
    }
}
