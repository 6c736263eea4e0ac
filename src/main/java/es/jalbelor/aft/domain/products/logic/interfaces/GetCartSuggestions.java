package es.jalbelor.aft.domain.products.logic.interfaces;

/**
 * Products suggested to go with those in the cart.
 */
public interface GetCartSuggestions extends GenericGetProducts {
}
