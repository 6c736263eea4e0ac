package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Renames a wish list or makes it the default one.
 */
public interface ModListaDeseos {

    void execute(int idLista, String nombre, boolean defecto, Callback callback);

    interface Callback {
        void onListasDeseoModified(int idLista);

        void onErrorModifyingListaDeseos();
    }
}
