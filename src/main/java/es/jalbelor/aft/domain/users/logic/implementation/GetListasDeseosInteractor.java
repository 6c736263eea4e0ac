/*
 * Fetches the user's wish lists, either the full set or the ones the service returns for an
 * article code, and delivers them on the UI thread. The two execute overloads set or clear the
 * article code, then run this object on the executor. performOperation picks the service call from
 * that code. Both calls share one Retrofit callback built in the constructor, which maps the
 * response to the success or error notification, and failures go to the inherited handleError.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetListasDeseos;
import es.jalbelor.aft.domain.users.model.ListaDeseos;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetListasDeseosInteractor extends RetryableInteractor implements GetListasDeseos {

    // get listas deseos
    private String codArticulo;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    /**
     * Created once and reused by every request, so it holds no per-request data. Results reach the
     * caller through the callback field, which is read at posting time.
     */
    private retrofit.Callback<List<ListaDeseos>> retrofitCallback;

    @Inject
    public GetListasDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;

        this.retrofitCallback = new retrofit.Callback<List<ListaDeseos>>() {
            @Override
            public void success(List<ListaDeseos> listas, Response response) {
                // A non-null list, even an empty one, is success; a null body is an error.
                if (listas != null)
                    onOperationSuccess(listas);
                else
                    onOperationError();
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        };
    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        // Clearing the code is required because the field outlives a previous execute(String,
        // Callback). Without it, a later call would repeat that earlier article request.
        this.codArticulo = null;
        this.executor.run(this);
    }

    @Override
    public void execute(String cod, Callback callback) {
        this.codArticulo = cod;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // An empty string is not null, so it still takes the per-article path.
        if (codArticulo != null)
            service.getListasDeseosXArt(authorizer.execute(), codArticulo, retrofitCallback);
        else
            service.getListasDeseos(authorizer.execute(), retrofitCallback);
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onErrorLoadingListasDeseos();
            }
        });
    }

    protected void onOperationSuccess(final List<ListaDeseos> listas) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // A null callback drops the loaded lists.
                if (callback != null)
                    callback.onListasDeseosLoaded(listas);
            }
        });
    }
}
