package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Puts units of an article into a wish list.
 */
public interface AddProductoListaDeseos {

    void execute(int lista, String cod, int uds, Callback callback);

    interface Callback {
        void onProductoListaDeseosAdd(String codArticulo, int idLista, boolean added);
    }
}
