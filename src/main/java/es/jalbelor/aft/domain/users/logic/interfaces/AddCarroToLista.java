package es.jalbelor.aft.domain.users.logic.interfaces;

/**
 * Copies the cart into a wish list, replacing its articles or adding to them.
 */
public interface AddCarroToLista {

    void execute(int lista, boolean reemplazar, Callback callback);

    interface Callback {
        void onCarroToListaDeseosAdd(boolean added);
    }
}
