package es.jalbelor.aft.domain.products.model;

/**
 * One step of the path from the catalog root to a category.
 */
public class Breadcrumb {

    private int category;
    private String name;

    public Breadcrumb(int category, String name) {
        this.category = category;
        this.name = name;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}
