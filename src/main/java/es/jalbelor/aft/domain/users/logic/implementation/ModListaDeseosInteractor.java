/*
 * Sends a change to one wish list, identified by idLista and carrying nombre and defecto, to the
 * user-info service and reports the outcome on the UI thread. execute stores the arguments in
 * fields and hands the interactor to the executor, and performOperation reads those fields for the
 * request. A positive integer reply counts as success and any other reply as an error, while
 * transport failures go to handleError.
 */
package es.jalbelor.aft.domain.users.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.ModListaDeseos;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.UserInfoService;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Interactor that modifies a wishlist.
 */
public class ModListaDeseosInteractor extends RetryableInteractor implements ModListaDeseos {

    private final Authorizer authorizer;
    private final UserInfoService service;
    private final Executor executor;
    private final UIThread uiThread;
    private ModListaDeseos.Callback callback;
    private int idLista;
    private String nombre;
    /**
     * These fields belong to the latest request; a later execute overwrites them, including the
     * idLista that the success runnable reports.
     */
    private boolean defecto;

    @Inject
    public ModListaDeseosInteractor(Authorizer authorizer, UserInfoService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int idLista, String nombre, boolean defecto, Callback callback) {
        this.idLista = idLista;
        this.nombre = nombre;
        this.defecto = defecto;
        this.callback = callback;
        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.modListaDeseos(
            authorizer.execute(),
            idLista, nombre,
            defecto ? 1 : 0,
            new retrofit.Callback<Integer>() {
                @Override
                public void success(Integer responseCode, Response response) {
                    boolean successful = true;

                    // Example: a reply of 3 is a success, while 0 or -1 is an error, and a null
                    // body is tested first, so it also counts as an error instead of failing on
                    // unboxing.
                    if (responseCode == null || responseCode <= 0)
                        successful = false;

                    if (successful) {
                        onOperationSuccess();
                    } else {
                        onOperationError();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    handleError(error);
                }
            }
        );
    }

    @Override
    protected void onOperationError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onErrorModifyingListaDeseos();
            }
        });
    }

    protected void onOperationSuccess() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onListasDeseoModified(idLista);
            }
        });
    }
}
