/*
 * Sends a request to add the shopping cart to a wish list and reports the outcome on the UI
 * thread. execute stores the list id, the replace flag and the callback in fields, then hands this
 * object to the executor, which leads to performOperation. The response is mapped to
 * onOperationSuccess or onOperationError, and transport failures go to the inherited handleError.
 * The fields are shared between execute and the later callbacks, so each instance serves one
 * request at a time.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.AddCarroToLista;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddCarroToListaInteractor extends RetryableInteractor implements AddCarroToLista {

    // add carro to lista deseos
    private int idLista;
    private boolean reemplazar;
    private Callback callback = null;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public AddCarroToListaInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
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
        // The replace flag travels as an integer: true becomes 1 and false becomes 0. The
        // authorizer is asked for its value on every run rather than once at construction.
        service.addCarroToLista(authorizer.execute(), idLista, reemplazar ? 1 : 0, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer integer, Response response) {
                // Only a positive count means success. A null body or a value such as 0 yields the
                // error callback, while 1 or more yields success.
                if (integer != null && integer > 0)
                    onOperationSuccess();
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
                // The callback may be null, in which case the result is dropped silently.
                if (callback != null)
                    callback.onCarroToListaDeseosAdd(false);
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onCarroToListaDeseosAdd(true);
            }
        });
    }
}
