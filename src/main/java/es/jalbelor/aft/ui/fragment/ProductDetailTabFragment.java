/*
 * Shows a swipeable pager of product detail pages built from a list of product JSON strings. The
 * list arrives either directly in the arguments or as a key whose list is fetched from the
 * application object. Each selected page, including the starting one, is parsed into a Product and
 * reported as a product view to the analytics repository.
 */
package es.jalbelor.aft.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;

import es.jalbelor.aft.AFTApplication;
import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.logic.interfaces.CRMInteractionManualThrower;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.ui.adapter.ProductDetailPagerAdapter;
import es.jalbelor.aft.util.StringUtil;

import java.util.ArrayList;

public class ProductDetailTabFragment extends BaseFragment implements CRMInteractionManualThrower
{
    @BindView(R.id.pager)
    ViewPager pager = null;

    public static final String EXTRA_POSITION = "ProductDetailTabFragment.EXTRA_POSITION";
    public static final String EXTRA_PRODUCT_LIST = "ProductDetailTabFragment.EXTRA_PRODUCT_LIST";
    /**
     * Key under which the application object holds the list when it is not passed inline.
     */
    public static final String EXTRA_PRODUCT_LIST_UUID = "ProductDetailTabFragment.EXTRA_PRODUCT_LIST_UUID";

    public static ProductDetailTabFragment newInstance(int position, ArrayList<String> jsonProductList)
    {
        ProductDetailTabFragment fragment = new ProductDetailTabFragment();

        Bundle args = new Bundle();

        args.putInt(EXTRA_POSITION, position);
        args.putStringArrayList(EXTRA_PRODUCT_LIST, jsonProductList);

        fragment.setArguments(args);

        return fragment;
    }

    public static ProductDetailTabFragment newInstance(int position, String uuidProductList)
    {
        ProductDetailTabFragment fragment = new ProductDetailTabFragment();

        Bundle args = new Bundle();

        args.putInt(EXTRA_POSITION, position);
        args.putString(EXTRA_PRODUCT_LIST_UUID, uuidProductList);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<String> jsonProductList = getArguments().getStringArrayList(EXTRA_PRODUCT_LIST);
        String uuidProductList = getArguments().getString(EXTRA_PRODUCT_LIST_UUID);

        // A non-empty key takes priority, and its list replaces any inline one.
        if (!StringUtil.isNullOrEmpty(uuidProductList))
        {
            AFTApplication application = (AFTApplication) getActivity().getApplication();

            jsonProductList = (ArrayList<String>) application.getIntentExtra(uuidProductList, true);
        }

        // jsonProductList is reassigned above, so the anonymous listener needs this separate,
        // effectively final copy. One of the two arguments must yield a list, since copying null
        // throws NullPointerException.
        ArrayList<String> jsonList = new ArrayList<>(jsonProductList);
        ProductDetailPagerAdapter adapter = new ProductDetailPagerAdapter(jsonList, getChildFragmentManager());

        pager.setAdapter(adapter);

        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);

                // The position indexes the same list the adapter shows, and each selection parses
                // its JSON again.
                Product product = new Gson().fromJson(jsonList.get(position), Product.class);

                getCrmAnalyticsRepository().postProductView(ProductDetailTabFragment.this, product);
            }
        };

        pager.addOnPageChangeListener(listener);

        int position = getArguments().getInt(EXTRA_POSITION, 0);

        //Este método no lanza onPageSelected la primera vez si position==0
        pager.setCurrentItem(position);

        // The listener is called by hand so the first page is also reported.
        if (position == 0)
        {
            listener.onPageSelected(position);
        }
    }

    @Override
    protected int getFragmentLayout()
    {
        return R.layout.fragment_product_detail_tab;
    }
}
