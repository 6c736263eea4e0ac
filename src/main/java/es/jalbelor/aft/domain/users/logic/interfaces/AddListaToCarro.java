package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Copies a wish list into the cart, replacing its lines or adding to them.
 */
public interface AddListaToCarro {

    void execute(int lista, boolean reemplazar, Callback callback);

    interface Callback {
        void onAddedListaDeseosToCarro();

        void onErrorAddingListaDeseosToCarro();
    }
}
