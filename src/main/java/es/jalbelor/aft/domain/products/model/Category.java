/*
 * Holds a catalog category's id, name and whether it has subcategories, each read and written
 * through plain getters and setters with no checks.
 */
package es.jalbelor.aft.domain.products.model;

/**
 * A catalog category.
 */
public class Category {

    private int id;
    private String name;
    private boolean hasChildren;

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
