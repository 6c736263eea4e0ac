package es.jalbelor.aft.domain.products.model;

/**
 * One step of the path from the catalog's root down to a category.
 */
public class Breadcrumb {

    protected String name;
    protected int category;

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }
}
