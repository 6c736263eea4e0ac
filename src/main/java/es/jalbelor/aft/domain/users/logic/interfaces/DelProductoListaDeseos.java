package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Takes an article out of a wish list.
 */
public interface DelProductoListaDeseos {

    void execute(int lista, String cod, Callback callback);

    interface Callback {
        void onProductoListaDeseosDelete(String codArticulo, int idLista, boolean deleted);
    }
}
