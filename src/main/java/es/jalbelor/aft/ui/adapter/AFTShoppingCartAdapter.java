/*
 * Shopping-cart adapter that the dependency graph can build through its @Inject constructor, which
 * takes eight collaborators and forwards them unchanged to ShoppingCartAdapter, adding no
 * behaviour of its own.
 */
package es.jalbelor.aft.ui.adapter;

import es.jalbelor.aft.domain.common.model.TaxType;
import es.jalbelor.aft.domain.settings.logic.interfaces.GetImageForProductID;
import es.jalbelor.aft.ui.listener.OnAddShoppingCartToWishListButtonClickListener;
import es.jalbelor.aft.ui.listener.OnCheckRTISelectionListener;
import es.jalbelor.aft.ui.listener.OnDiscountCodeUseListener;
import es.jalbelor.aft.ui.listener.OnPreviewOrderSelectionListener;
import es.jalbelor.aft.ui.listener.OnShoppingCartActionListener;
import es.jalbelor.aft.util.GenericProductHelper;

import javax.inject.Inject;

public class AFTShoppingCartAdapter extends ShoppingCartAdapter {

    /**
     * The injection binding calls this constructor with a value resolved from the graph for each
     * parameter, so a parameter added here also needs a matching binding requested in attach.
     */
    @Inject
    public AFTShoppingCartAdapter(GetImageForProductID getImageForProductID,
                                  TaxType taxType,
                                  OnPreviewOrderSelectionListener onPreviewOrderSelectionListener,
                                  OnShoppingCartActionListener onShoppingCartActionListener,
                                  OnCheckRTISelectionListener onCheckRTISelectionListener,
                                  OnAddShoppingCartToWishListButtonClickListener onAddShoppingCartToWishListButtonClickListener,
                                  OnDiscountCodeUseListener onDiscountCodeUseListener,
                                  GenericProductHelper genericProductHelper) {

        // Arguments are forwarded in the same order they are received.
        super(getImageForProductID, taxType, onPreviewOrderSelectionListener, onShoppingCartActionListener, onCheckRTISelectionListener, onAddShoppingCartToWishListButtonClickListener, onDiscountCodeUseListener, genericProductHelper);

    }
}
