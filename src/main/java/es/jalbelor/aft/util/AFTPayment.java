package es.jalbelor.aft.util;

/**
 * Ways to pay an order: the customer's usual terms, card, Bizum, bank transfer or PayPal.
 */
public enum AFTPayment {
    NORMAL,
    CREDIT_CARD,
    BIZUM,
    TRANSFER,
    PAYPAL
}
