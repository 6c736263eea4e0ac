/*
 * The callback gets the new list's id on success, or an error call without detail.
 */
package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Creates a wish list.
 */
public interface AddListaDeseos {

    void execute(String nombre, boolean defecto, Callback callback);

    interface Callback {
        void onListaDeseosAdded(int id);

        void onErrorAddingListaDeseos();
    }
}
