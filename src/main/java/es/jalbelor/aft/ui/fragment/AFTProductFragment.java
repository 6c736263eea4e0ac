package es.jalbelor.aft.ui.fragment;

/**
 * The product list of the AFT shop.
 */
public class AFTProductFragment extends ProductFragment {

    public AFTProductFragment() {
    }
}
