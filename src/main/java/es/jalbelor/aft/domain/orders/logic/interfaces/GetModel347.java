/*
 * Declares a parameterless fetch of a GeneratedDocument; its Callback has no error method.
 */
package es.jalbelor.aft.domain.orders.logic.interfaces;

import es.jalbelor.aft.domain.products.model.GeneratedDocument;

public interface GetModel347 {

    interface Callback {

        void onModel347Downloaded(GeneratedDocument _document);
    }

    void execute(Callback _callback);
}
