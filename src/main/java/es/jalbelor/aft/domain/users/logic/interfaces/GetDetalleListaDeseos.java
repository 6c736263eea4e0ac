/*
 * The list is named by its integer id, as in ListaDeseos; its contents come back as catalog
 * Product objects, or as an error call.
 */
package es.jalbelor.aft.domain.users.logic.interfaces;

import es.jalbelor.aft.domain.products.model.Product;

import java.util.List;

/**
 * Gets the products of a wish list.
 */
public interface GetDetalleListaDeseos {

    void execute(int lista, Callback callback);

    interface Callback {
        void onDetalleListaDeseosLoaded(List<Product> detalle);

        void onErrorLoadingDetalleListaDeseos();
    }
}
