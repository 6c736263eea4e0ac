package es.jalbelor.aft.ui.listener;

/**
 * Applies or removes the discount code of the cart.
 */
public interface OnDiscountCodeUseListener {
    void onCheckDiscountCodeSelected(String code);

    void onRemoveDicountCodeSelected();
}
