/*
 * Deletes a wish list by id and posts the outcome, together with that id, to the UI thread.
 * execute stores the id and callback and runs this object on the executor. performOperation issues
 * the delete with the authorizer's current value, the response chooses success or error, and
 * failures go to the inherited handleError. The id in the notification is read from the field at
 * posting time.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.DelListaDeseos;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DelListaDeseosInteractor extends RetryableInteractor implements DelListaDeseos {

    // delete lista deseos
    private int idLista;
    private Callback callback;

    // dependencies
    private final Authorizer authorizer;
    private final UserInfoService service;

    // general
    private final Executor executor;
    private final UIThread uiThread;

    @Inject
    public DelListaDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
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
        service.delListaDeseos(authorizer.execute(), idLista, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer integer, Response response) {
                // The deletion counts as done only when the service returns a positive number;
                // null or 0 is reported as a failed deletion.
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
                // A null callback is allowed and simply ignores the outcome.
                if (callback != null)
                    callback.onListaDeseosDeletion(idLista, false);
            }
        });
    }

    /**
     * Reached from success only on the positive-result path.
     */
    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onListaDeseosDeletion(idLista, true);
            }
        });
    }
}
