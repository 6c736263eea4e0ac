/*
 * Adds a number of units of an article to a wish list and tells the caller, on the UI thread,
 * whether it worked. execute saves the list id, article code, unit count and callback, then runs
 * this object on the executor. performOperation sends them with the authorizer's value, and the
 * response chooses between the two notifications. Both notifications report the same code and list
 * id that were sent.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.AddProductoListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddProductoListaDeseosInteractor extends RetryableInteractor implements AddProductoListaDeseos {

    // add producto to lista deseos
    private int idLista;
    private String codArticulo;
    private int uds;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public AddProductoListaDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int lista, String cod, int uds, Callback callback) {
        this.idLista = lista;
        this.codArticulo = cod;
        this.uds = uds;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.addProductoListaDeseos(authorizer.execute(), idLista, codArticulo, uds, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer integer, Response response) {
                // Success requires a positive result; a null body or 0 posts the failure
                // notification.
                if (integer != null && integer > 0)
                    onOperationSuccess();
                else
                    onOperationError();
            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit failures go to the inherited handleError instead of directly to the
                // callback.
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // The code and list id are read from the fields when the Runnable runs, so both
                // outcomes echo back the request's identifiers. A null callback drops the result.
                if (callback != null)
                    callback.onProductoListaDeseosAdd(codArticulo, idLista, false);
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onProductoListaDeseosAdd(codArticulo, idLista, true);
            }
        });
    }
}
