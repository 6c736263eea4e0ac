package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Adds units of an article to a wish list.
 */
public interface AddProductoListaDeseos {

    void execute(int lista, String cod, int uds, Callback callback);

    interface Callback {
        void onProductoListaDeseosAdd(String cod, int idLista, boolean ok);
    }
}
