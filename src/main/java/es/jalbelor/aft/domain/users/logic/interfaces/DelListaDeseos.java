/*
 * One callback reports both outcomes: the list id and whether it was deleted.
 */
package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Deletes a wish list.
 */
public interface DelListaDeseos {

    void execute(int lista, Callback callback);

    interface Callback {
        void onListaDeseosDeletion(int idLista, boolean deleted);
    }
}
