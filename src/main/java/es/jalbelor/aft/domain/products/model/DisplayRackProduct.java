package es.jalbelor.aft.domain.products.model;

/**
 * A product that a display rack holds, with the units of it the rack comes with.
 */
public class DisplayRackProduct extends Product {

    protected int unitsInRack;

    public int getUnitsInRack() {
        return unitsInRack;
    }
}
