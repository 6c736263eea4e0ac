/*
 * Creates a new wish list from a name and a default flag, then posts the new list's id, or an
 * error, to the caller on the UI thread. execute fills the fields and runs this object on the
 * executor. performOperation sends them with the authorizer's current value, and the response
 * decides which notification is posted. Network failures go to the inherited handleError.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.AddListaDeseos;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddListaDeseosInteractor extends RetryableInteractor implements AddListaDeseos {

    private String nombre;
    private boolean defecto;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public AddListaDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String nombre, boolean defecto, Callback callback) {
        this.nombre = nombre;
        this.defecto = defecto;
        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // The default flag is sent as 1 for true and 0 for false.
        service.addListaDeseos(authorizer.execute(), nombre, defecto ? 1 : 0, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer id, Response response) {
                // Unlike the other list operations, any non-null id counts as success, including 0
                // or a negative number; only a missing body is an error.
                if (id != null)
                    onOperationSuccess(id);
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
                    callback.onErrorAddingListaDeseos();
            }
        });
    }

    /**
     * The id is unboxed to int here and is final so the posted Runnable can capture it.
     */
    protected void onOperationSuccess(final int id) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // A null callback silently discards the result.
                if (callback != null)
                    callback.onListaDeseosAdded(id);
            }
        });
    }
}
