/*
 * Pages through products as ProductDetailFragment instances, each given one product's JSON string
 * in its arguments under EXTRA_PRODUCT. The state pager keeps only nearby fragments and saves the
 * state of the rest. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the
 * resumed state.
 */
package es.jalbelor.aft.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import es.jalbelor.aft.ui.fragment.ProductDetailFragment;

import java.util.ArrayList;

/**
 * One product sheet a page, each built from the product's JSON.
 */
public class ProductDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied; page count and content follow this list.
     */
    protected final ArrayList<String> jsonProducts;

    public ProductDetailPagerAdapter(ArrayList<String> jsonProducts, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.jsonProducts = jsonProducts;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Passed as arguments rather than through a constructor, so the system can recreate the
        // fragment with the same product.
        args.putString(ProductDetailFragment.EXTRA_PRODUCT, jsonProducts.get(position));

        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return jsonProducts.size();
    }
}
