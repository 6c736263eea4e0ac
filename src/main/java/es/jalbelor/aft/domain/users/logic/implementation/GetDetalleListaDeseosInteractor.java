/*
 * Loads the products in one wish list and delivers them to the caller on the UI thread. execute
 * stores the list id and callback and runs this object on the executor. performOperation requests
 * the list's detail with the authorizer's current value, and the response decides between
 * delivering the product list and reporting an error. Transport failures pass to the inherited
 * handleError.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetDetalleListaDeseos;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetDetalleListaDeseosInteractor extends RetryableInteractor implements GetDetalleListaDeseos {

    // get detalle lista deseos
    private int idLista;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public GetDetalleListaDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int lista, Callback callback) {
        this.idLista = lista;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getDetalleListaDeseos(authorizer.execute(), idLista, new retrofit.Callback<List<Product>>() {
            @Override
            public void success(List<Product> products, Response response) {
                // Any non-null list counts as success, so an empty list is delivered as a loaded
                // list with no products rather than as an error.
                if (products != null)
                    onOperationSuccess(products);
                else
                    onOperationError();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onErrorLoadingDetalleListaDeseos();
            }
        });
    }

    /**
     * The list is handed over as received; it is final so the Runnable can capture it.
     */
    protected void onOperationSuccess(final List<Product> detalle) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // A null callback discards the result.
                if (callback != null)
                    callback.onDetalleListaDeseosLoaded(detalle);
            }
        });
    }
}
