/*
 * Loads one of several product reports and delivers it, tagged with its report type, to a callback
 * on the UI thread. execute stores the type, the days value and the callback, then queues the
 * instance on the executor. run resets the page, derives a table name and starts the request for
 * that type. Latest and most-frequent reports first call the service with days to get a row count,
 * then fetch pages of 25 by table name, and loadMore moves to later pages. Replacement alerts
 * arrive as a single list of active subscriptions with no paging.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.products.logic.interfaces.GetReports;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.products.model.ReplacementAlertProduct;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.TokenInfo;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.Interactor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.ReportsService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetReportsInteractor implements Interactor, GetReports {

    /**
     * Page size for the two paged reports; loadMore compares page times this value with count.
     */
    protected static final int PRODUCTS_PER_PAGE = 25;

    protected GetReports.ProductListCallback callback = null;

    protected GetReports.ReportType reportType;

    protected String table;
    protected int count = 0;
    protected int page = 0;
    /**
     * Sent only with the count requests; the page requests pass the table name, page and size
     * instead.
     */
    protected int days = 0;

    protected Authorizer authorizer;
    protected ReportsService service;
    protected GetSession getSession;
    protected Executor executor;
    protected UIThread uiThread;

    @Inject public GetReportsInteractor(Authorizer authorizer,
                            ReportsService service,
                            GetSession getSession,
                            Executor executor,
                            UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.getSession = getSession;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(ReportType reportType, int days, GetReports.ProductListCallback callback) {

        // Checked before any field changes, so a rejected call leaves the previous report's state
        // intact.
        if (null == callback) {
            throw new IllegalArgumentException("GetReports callback must not be null");
        }

        this.reportType = reportType;
        this.days = days;
        this.callback = callback;

        this.executor.run(this);
    }

    @Override
    public void run() {
        // computeTableName needs reportType, which execute has already set, and the paged requests
        // need page reset to 1.
        computeParameters();

        // A report type without a case here sends no request and never calls back.
        switch (reportType) {
            case LATEST_PRODUCTS:
                loadLatestProducts();
                break;
            case REPLACEMENT_ALERTS:
                loadReplacementAlerts();
                break;
            case MOST_FREQUENT_PRODUCTS:
                loadMostFrequentProducts();
                break;
        }
    }

    protected void computeParameters() {
        this.page = 1;

        computeTableName();
    }

    /**
     * The days overload returns only a count; a positive count fetches page 1, and zero reports an
     * empty list with count 0.
     */
    protected void loadLatestProducts() {
        service.latestProducts(authorizer.execute(), table, days, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer count, Response response) {
                GetReportsInteractor.this.count = count;

                if (count > 0) {
                    obtainLatestProducts();
                } else {
                    notifyProducts(new ArrayList<Product>());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                GetReportsInteractor.this.notifyError();
            }
        });
    }

    protected void obtainLatestProducts() {
        // Same service method name, but this overload takes page and size and returns the rows of
        // that page.
        service.latestProducts(authorizer.execute(), table, page, PRODUCTS_PER_PAGE, new retrofit.Callback<List<Product>>() {
            @Override
            public void success(final List<Product> products, Response response) {
                notifyProducts(products);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                GetReportsInteractor.this.notifyError();
            }
        });
    }

    protected void loadReplacementAlerts() {

        // Active subscriptions come as one list, so count is its size and no page request follows.
        this.service.activeSubscriptions(this.authorizer.execute(), new Callback<List<ReplacementAlertProduct>>() {
            @Override
            public void success(List<ReplacementAlertProduct> products, Response response) {
                GetReportsInteractor.this.count = products.size();
                ArrayList<Product> list = new ArrayList<>();
                // Copying into an ArrayList of Product widens the element type so notifyProducts,
                // which takes a List of Product, accepts it.
                list.addAll(products);

                notifyProducts(list);
            }

            @Override
            public void failure(RetrofitError error) {
                notifyError();
            }
        });
    }

    protected void loadMostFrequentProducts() {
        // Mirrors loadLatestProducts: count first with days, then page 1 only when the count is
        // positive.
        this.service.mostFrequentProducts(this.authorizer.execute(), this.table, this.days, new Callback<Integer>() {
            @Override
            public void success(Integer count, Response response) {
                GetReportsInteractor.this.count = count;

                if (count > 0) {
                    obtainMostFrequentProducts();
                } else {
                    notifyProducts(new ArrayList<Product>());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyError();
            }
        });
    }

    protected void obtainMostFrequentProducts() {
        this.service.mostFrequentProducts(authorizer.execute(), table, page, PRODUCTS_PER_PAGE, new Callback<List<Product>>() {
            @Override
            public void success(final List<Product> products, Response response) {
                notifyProducts(products);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                GetReportsInteractor.this.notifyError();
            }
        });
    }

    protected void notifyError() {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorLoadingProducts(reportType);
            }
        });
    }

    protected void notifyProducts(final List<Product> products) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                // count and reportType are read when the runnable runs, not when it is posted.
                callback.onProductsLoaded(products, count, reportType);
            }
        });
    }

    @Override
    public synchronized void loadMore() {

        // With 60 rows, pages 2 and 3 are requested and the call at page 3 stops, since 75 is not
        // below 60. For replacement alerts the page may still advance, but the switch has no case
        // for them, so nothing is fetched.
        if (this.page * PRODUCTS_PER_PAGE < this.count) {
            this.page += 1;

            switch (reportType) {
                case LATEST_PRODUCTS:
                    obtainLatestProducts();
                    break;
                case MOST_FREQUENT_PRODUCTS:
                    obtainMostFrequentProducts();
                    break;
            }
        }
    }

    /**
     * Unlike the product table name, the report type name is appended after the 27-character cut
     * and before stripping. For username J.Smith with no mail, MOST_FREQUENT_PRODUCTS gives
     * aft_jsmith_most_frequent_products_.
     */
    protected void computeTableName() {
        // Table base name
        Token token = getSession.execute();
        TokenInfo information = token.getInformation();

        String table = "aft_";
        table += information != null && information.getUsermail() != null && !information.getUsermail().equals("") ? information.getUsermail() + "_" : "";

        table += token.getUsername();

        // Base name is limited to 27 characters
        table = table.substring(0, Math.min(27, table.length()));

        table += "_" + reportType.name();

        table = table
                .replace(" ", "")
                .replace(".", "")
                .replace("Ñ", "N")
                .replace("ñ", "n")
                .replace("@", "")
                .replace("?", "")
                .replace("&", "")
                .replace("/", "")
                .replace("__", "_")
                .toLowerCase()
                + "_";

        this.table = table;
    }
}
