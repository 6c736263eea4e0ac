/*
 * Removes one article from a wish list and reports on the UI thread whether the removal succeeded,
 * together with the article code and list id. execute records the list, code and callback and runs
 * this object on the executor. performOperation sends the delete, and the response or failure
 * decides which path runs. All state lives in fields, so one instance handles one request at a
 * time.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.DelProductoListaDeseos;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DelProductoListaDeseosInteractor extends RetryableInteractor implements DelProductoListaDeseos {

    // delete producto from lista deseos
    private int idLista;
    private String codArticulo;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public DelProductoListaDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int lista, String cod, Callback callback) {
        this.idLista = lista;
        this.codArticulo = cod;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.delProductoListaDeseos(authorizer.execute(), idLista, codArticulo, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer integer, Response response) {
                // Only a positive result is success; for example, 0 or a null body both post the
                // notification with false.
                if (integer != null && integer > 0)
                    onOperationSuccess();
                else
                    onOperationError();
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport errors are delegated to the inherited handleError.
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // The same callback method reports both outcomes, told apart by the final boolean.
                // A null callback drops it.
                if (callback != null)
                    callback.onProductoListaDeseosDelete(codArticulo, idLista, false);
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onProductoListaDeseosDelete(codArticulo, idLista, true);
            }
        });
    }
}
