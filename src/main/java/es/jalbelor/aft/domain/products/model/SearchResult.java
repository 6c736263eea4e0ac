package es.jalbelor.aft.domain.products.model;

/**
 * Result of a search: the number of products it found.
 */
public class SearchResult {

    private int count;

    public int getCount() {
        return count;
    }
}
