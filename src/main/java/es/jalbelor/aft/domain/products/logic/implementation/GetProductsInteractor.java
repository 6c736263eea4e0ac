/*
 * Loads a paged product list for a family, a text search or a banner and hands it to a callback on
 * the UI thread. Each execute overload stores the query kind, filter strings, sort filter and
 * callback in fields, then queues the instance on the executor. run resets the page, derives a
 * table name and sort order from those fields, and starts the matching request. Family and search
 * requests return a row count first, after which pages of 25 are fetched by table name; a banner
 * returns its whole list at once. loadMore and downloadInPdf reuse the fields left by the last
 * run, so each execute replaces the state of the previous query.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.GenericCallback;
import es.jalbelor.aft.domain.common.model.ProductsOrder;
import es.jalbelor.aft.domain.common.model.RecommendedProductsOrder;
import es.jalbelor.aft.domain.common.model.interfaces.Filter;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBannerPdf;
import es.jalbelor.aft.domain.products.logic.interfaces.GetBlockPdf;
import es.jalbelor.aft.domain.products.logic.interfaces.GetProducts;
import es.jalbelor.aft.domain.products.model.GeneratedDocument;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.products.model.SearchResult;
import es.jalbelor.aft.domain.products.repository.ProductRepository;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.logic.interfaces.GetSession;
import es.jalbelor.aft.domain.users.model.Token;
import es.jalbelor.aft.domain.users.model.TokenInfo;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.Interactor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.CatalogService;
import es.jalbelor.aft.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetProductsInteractor implements Interactor, GetProducts {

    /**
     * Page size sent with every getProducts request; loadMore compares page times this value
     * against count to decide whether another page exists.
     */
    protected static final int PRODUCTS_PER_PAGE = 25;

    protected Authorizer authorizer = null;
    protected GetSession getSession = null;
    protected CatalogService service = null;
    protected Executor executor = null;
    protected UIThread uiThread = null;
    /**
     * Receiver of the last execute call; notifyProducts and notifyError read this field when their
     * posted runnable runs, not when they post it.
     */
    protected GetProducts.Callback callback = null;

    enum QueryType {
        search,
        family,
        banner
    }

    /**
     * Set by whichever execute overload ran last; run, computeTableName, computeOrder, loadMore
     * and downloadInPdf all branch on it.
     */
    protected QueryType queryType = QueryType.search;

    // Filters
    protected String search = "";
    /**
     * Flag strings passed through to the service; computeTableName writes each into the table
     * name, or X when it is null or empty, and computeOrder treats the value S as set.
     */
    protected String showOffers = "";
    protected String showWithGift = "";
    protected String showLatest = "";
    protected String brandName = "";
    protected String showRestock = "";
    protected String showSales = "";
    protected String showRecommended = "";
    protected String showSuperOffers = "";
    protected String showYellowDot = "";
    protected String showRedDot = "";
    protected int family = 0;

    protected int bannerId = 0;

    /**
     * Derived by computeTableName on every run and sent with each count request, each page request
     * and the block PDF request.
     */
    protected String table = "";
    /**
     * Sort value read from the filter by computeOrder; for banner queries ascDesc may also be
     * split out of it.
     */
    protected String order = "0";
    protected String ascDesc = "0";
    /**
     * Row total from the latest count or banner response; notifyProducts reports it and loadMore
     * pages up to it.
     */
    protected int count = 0;
    /**
     * One-based page of the next getProducts request; run sets it to 1 and loadMore raises it.
     */
    protected int page = 0;

    protected Filter filter;

    @Inject
    protected GetBlockPdf getBlockPdf;

    @Inject
    protected GetBannerPdf getBannerPdf;

    protected final ProductRepository productRepository;

    /**
     * Takes the collaborators every query uses; the two PDF helpers are field-injected and only
     * downloadInPdf uses them.
     */
    public GetProductsInteractor(Authorizer authorizer,
                     CatalogService service,
                     GetSession getSession,
                     ProductRepository productRepository,
                     Executor executor,
                     UIThread uiThread) {

        this.authorizer = authorizer;
        this.service = service;
        this.getSession = getSession;
        this.productRepository = productRepository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(int family, String offers, String gift, String latest, String restocks, String sales, String aft, String superOffers, String text, Filter filter, GetProducts.Callback callback) {

        // A null callback is rejected on the caller's thread before any field changes, since every
        // result is delivered through it.
        if (null == callback) {
            throw new IllegalArgumentException("GetProducts callback must not be null");
        }

        this.queryType = QueryType.family;
        this.family = family;
        this.showOffers = offers;
        this.showWithGift = gift;
        this.showLatest = latest;
        this.showRestock = restocks;
        this.showSales = sales;
        this.showRecommended = aft;
        this.showSuperOffers = superOffers;

        // A null brand text keeps whatever brandName the previous query left, whereas the search
        // overload copies null straight in.
        if (text != null) {
            brandName = text;
        }

        this.filter = filter;

        this.callback = callback;

        this.executor.run(this);
    }

    @Override
    public void execute(int bannerId, Filter filter, Callback callback) {
        if(callback == null)
            throw new IllegalArgumentException("GetProducts callback must not be null");

        this.queryType = QueryType.banner;
        this.family = 0;
        this.bannerId = bannerId;

        // The banner request sends only bannerId and the order values, so these cleared flags
        // matter only to computeTableName, which still runs for banners.
        this.showOffers = "";
        this.showLatest = "";
        this.showRestock = "";
        this.showSales = "";
        this.showRecommended = "";

        // For banners the filter value may hold order and direction joined by a vertical bar,
        // which computeOrder splits.
        this.filter = filter;
        this.callback = callback;

        this.executor.run(this);
    }

    @Override
    public void execute(String search, String offers, String gift, String latest, String restocks, String sales, String aft, String superOffers, String yellowDot, String redDot, String text, Filter filter, GetProducts.Callback callback) {

        if (null == callback) {
            throw new IllegalArgumentException("GetProducts callback must not be null");
        }

        this.queryType = QueryType.search;
        this.search = search;
        this.showOffers = offers;
        this.showWithGift = gift;
        this.showLatest = latest;
        this.showRestock = restocks;
        this.showSales = sales;
        this.showRecommended = aft;
        this.showSuperOffers = superOffers;
        this.showYellowDot = yellowDot;
        this.showRedDot = redDot;
        this.brandName = text;
        this.filter = filter;
        this.callback = callback;

        this.executor.run(this);
    }

    /**
     * Runs on the executor; computeParameters must come first because the queries read the table,
     * order and page it sets.
     */
    @Override
    public void run() {
        computeParameters();

        switch(queryType) {
            case family:
                performFamilyQuery();
                break;
            case banner:
                performBannerProductsQuery();
                break;
            // The search kind reaches performSearchQuery through this default branch.
            default:
                performSearchQuery();
                break;
        }


    }

    protected void computeParameters() {
        // A new query always starts from page 1, whatever page loadMore reached before.
        this.page = 1;

        computeTableName();
        computeOrder();
    }

    /**
     * Builds a per-user name from session data. With no mail and username J.Smith the base is
     * aft_J.Smith, which becomes aft_jsmith_. A family query then adds _cat and the seven flag
     * characters, so with only latest set to S the name ends aft_jsmith__catSXXXXXX.
     */
    protected void computeTableName() {
        // Table base name
        Token token = this.getSession.execute();
        TokenInfo information = token.getInformation();

        String table = "aft_";
        // The mail is added only when present and non-empty, followed by an underscore before the
        // username.
        table += information != null && information.getUsermail() != null && !information.getUsermail().equals("") ? information.getUsermail() + "_" : "";

        table += token.getUsername();

        // Base name is limited to 27 characters
        table = table.substring(0, Math.min(27, table.length()));

        // Each replace makes one pass, so three underscores in a row become two; the trailing
        // underscore is added after lowercasing.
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

        if (queryType == QueryType.family) {
            table += "_cat";
        }

        // Table properties
        table +=
                (StringUtil.isNullOrEmpty(showLatest) ? "X" : showLatest)
                + (StringUtil.isNullOrEmpty(showOffers) ? "X" : showOffers)
                + (StringUtil.isNullOrEmpty(showWithGift) ? "X" : showWithGift)
                + (StringUtil.isNullOrEmpty(showRecommended) ? "X" : showRecommended)
                + (StringUtil.isNullOrEmpty(showRestock) ? "X" : showRestock)
                + (StringUtil.isNullOrEmpty(showSales) ? "X" : showSales)
                + (StringUtil.isNullOrEmpty(showSuperOffers)  ? "X" : showSuperOffers);

        // A non-empty search text adds _search. The text itself, brandName, the dot flags and the
        // family number never enter the name.
        if (queryType == QueryType.search && !StringUtil.isNullOrEmpty(search)) {
            table +=  "_search";
        }

        this.table = table;
    }

    /**
     * Requires a non-null filter, since its value is read first.
     */
    protected void computeOrder() {
        this.order = filter.getValue();

        if(this.queryType == QueryType.banner) {
            // A value such as 3|1 yields order 3 and ascDesc 1; without a bar the whole value is
            // the order and ascDesc keeps its previous value, which starts at 0.
            if(order.contains("|")) {
                String[] orderValues = this.order.split(Pattern.quote("|"));
                this.order = orderValues[0];
                this.ascDesc = orderValues[1];
            }
        } else if(filter == ProductsOrder.DEFAULT && showRecommended != null && showRecommended.equals("S")
                && !Arrays.asList(showOffers, showLatest, showSales, showRestock, showSuperOffers).contains("S")) {
            // Reached only for non-banner queries when the filter is the DEFAULT constant itself
            // (compared by identity), recommended is S, and none of offers, latest, sales, restock
            // or super offers is S. Gift is not checked. The recommended default order then
            // replaces the plain one.
            this.order = RecommendedProductsOrder.DEFAULT.getValue();
        }
    }

    /**
     * The count response decides the next step: a positive count starts page 1 through
     * obtainProducts, and zero reports an empty list with count 0.
     */
    protected void performFamilyQuery() {
        this.service.searchFamily(this.authorizer.execute(), this.table, this.family, this.showOffers, this.showLatest, this.showRecommended, this.showSales, this.showRestock, this.showSuperOffers, this.brandName, new retrofit.Callback<Integer>() {
            @Override
            public void success(Integer count, Response response) {
                // Stored on the instance so notifyProducts and later loadMore calls can read it
                // after this callback returns.
                GetProductsInteractor.this.count = count;

                if (count > 0) {
                    obtainProducts();
                } else {
                    notifyProducts(new ArrayList<>());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                GetProductsInteractor.this.notifyError();
            }
        });
    }

    /**
     * Same count-then-page flow as the family query, but the count arrives inside a SearchResult
     * and the request also carries gift and both dot flags.
     */
    protected void performSearchQuery() {
        this.service.searchCodeDescription(this.authorizer.execute(), table, this.search, "", "", this.showOffers, this.showWithGift,  this.showLatest, this.showRecommended, this.showSales, this.showRestock, this.showSuperOffers, this.showRedDot, this.showYellowDot, this.brandName, new retrofit.Callback<SearchResult>() {
            @Override
            public void success(SearchResult result, Response response) {

                GetProductsInteractor.this.count = result.getCount();

                if (GetProductsInteractor.this.count > 0) {
                    obtainProducts();
                } else {
                    notifyProducts(new ArrayList<>());
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyError();
            }
        });
    }

    /**
     * No count step and no paging: the whole list arrives at once and its size becomes count.
     */
    protected void performBannerProductsQuery(){
        this.service.getBannerProducts(authorizer.execute(), bannerId, order, ascDesc, new  retrofit.Callback<List<Product>>(){
            @Override
            public void success(List<Product> products, Response response) {
                GetProductsInteractor.this.count = products.size();

                GetProductsInteractor.this.notifyProducts(products);
            }

            @Override
            public void failure(RetrofitError error) {
                GetProductsInteractor.this.notifyError();}
        });
    }

    @Override
    public synchronized void loadMore() {

        // With 60 results, page 1 holds 25. The page then moves to 2 (25 < 60) and to 3 (50 < 60);
        // at 75 no request is made. A banner came whole and has no more pages.
        if (this.queryType != QueryType.banner && this.page * PRODUCTS_PER_PAGE < this.count) {
            // page is raised before obtainProducts because that request reads the field.
            this.page += 1;
            obtainProducts();
        }
    }

    @Override
    public void downloadInPdf(String orderBy, Integer offset, GenericCallback<GeneratedDocument> callback) {
        switch(queryType) {
            case banner:
                getBannerPdf.execute(bannerId, callback::call);
                break;
            case search:
                // Any non-empty flag value, whatever it is, is sent as S, and an empty or null one
                // as null.
                getBlockPdf.execute(this.table, "", orderBy, !StringUtil.isNullOrEmpty(this.showLatest) ? "S" : null, !StringUtil.isNullOrEmpty(this.showSuperOffers) ? "S" : null, !StringUtil.isNullOrEmpty(this.showOffers) ? "S" : null, !StringUtil.isNullOrEmpty(this.showRecommended) ? "S" : null, !StringUtil.isNullOrEmpty(this.showRestock) ? "S" : null, !StringUtil.isNullOrEmpty(this.showSales) ? "S" : null, offset, this.order, 1, null, callback::call);
                break;
            default:
                callback.call(null);
                break;
        }
    }

    /**
     * Requests the current page of PRODUCTS_PER_PAGE rows by table name and order; it runs for
     * page 1 after a positive count and for later pages from loadMore.
     */
    protected void obtainProducts() {
        this.service.getProducts(this.authorizer.execute(), this.table, this.order, this.page, PRODUCTS_PER_PAGE, new retrofit.Callback<List<Product>>() {
            @Override
            public void success(final List<Product> products, Response response) {
                GetProductsInteractor.this.notifyProducts(products);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                GetProductsInteractor.this.notifyError();
            }
        });
    }

    /**
     * The callback gets no error detail; the RetrofitError is not passed on.
     */
    protected void notifyError() {
        this.uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorLoadingProducts();
            }
        });
    }

    /**
     * Each product's top flag is set from the repository before posting, on the thread that
     * received the response; the UI runnable then reports count as it stands when it runs.
     */
    protected void notifyProducts(final List<Product> products) {
        for (Product product : products) {
            product.setTopPosition(productRepository.productIsTop(product.getCode()));
        }

        this.uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onProductsLoaded(products, count);
            }
        });
    }
}
