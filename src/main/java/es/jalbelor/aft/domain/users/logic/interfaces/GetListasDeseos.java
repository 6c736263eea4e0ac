package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.users.model.ListaDeseos;

import java.util.List;

/**
 * Gets the customer's wish lists, or those that hold an article.
 */
public interface GetListasDeseos {

    void execute(Callback callback);

    void execute(String codArticulo, Callback callback);

    interface Callback {
        void onListasDeseosLoaded(List<ListaDeseos> listas);

        void onErrorLoadingListasDeseos();
    }
}
