package es.jalbelor.aft.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import es.jalbelor.aft.AFTApplication;
import es.jalbelor.aft.domain.common.repository.CRMAnalyticsRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartSummary;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;

import java.util.List;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * Base of every activity: sets its layout, binds its views and injects it from an object graph
 * that adds the activity's own modules to the application's.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    CRMAnalyticsRepository crmAnalyticsRepository;

    @Inject
    GetShoppingCartSummary getShoppingCartSummary;

    protected ObjectGraph activityGraph;

    protected int shoppingCartItemCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injected before the layout is set, because fragments declared in it inject themselves
        // from this graph as they are inflated.
        activityGraph = ((AFTApplication) getApplication()).getObjectGraph().plus(getModules().toArray());
        activityGraph.inject(this);

        setContentView(getLayoutResource());

        ButterKnife.bind(this);
    }

    /**
     * Injects an object, such as one of this activity's fragments, from the activity's graph.
     */
    public void inject(Object object) {
        activityGraph.inject(object);
    }

    /**
     * Loads the cart summary and shows its number of lines.
     */
    public void loadShoppingCartSummary() {
        getShoppingCartSummary.execute(new GetShoppingCartSummary.Callback() {
            @Override
            public void onShoppingCartSummaryLoaded(ShoppingCartSummary summary) {
                setShoppingCartItemCount(summary.getNumLines());
            }

            @Override
            public void onErrorLoadingShoppingCartSummary() {
            }
        });
    }

    protected void setShoppingCartItemCount(int items) {
        shoppingCartItemCount = items;
    }

    public CRMAnalyticsRepository getCrmAnalyticsRepository() {
        return crmAnalyticsRepository;
    }

    /**
     * Modules that only this activity's graph holds.
     */
    protected abstract List<Object> getModules();

    protected abstract int getLayoutResource();
}
