package es.jalbelor.aft.domain.products.model;

/**
 * A product the customer asked to be told about when it is back in stock.
 */
public class ReplacementAlertProduct extends Product {
}
