package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Removes an article from a wish list.
 */
public interface DelProductoListaDeseos {

    void execute(int lista, String cod, Callback callback);

    interface Callback {
        void onProductoListaDeseosDelete(String cod, int idLista, boolean ok);
    }
}
