/*
 * Fetches every product related to a product code and sorts them into four lists by relation kind,
 * plus a list of the rest. All five lists are delivered together with the total and the requested
 * type on the UI thread. execute stores code, callback and type, then hands the interactor to the
 * executor, and performOperation reads them when it runs. The requested type filters nothing:
 * every list is filled on each answer, and the type is only echoed back to the caller.
 */
package es.jalbelor.aft.domain.products.logic.implementation;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.domain.products.logic.interfaces.GetCrossReferences;
import es.jalbelor.aft.domain.products.model.CrossReferenceProduct;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.network.CatalogService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads a product's related products and splits them by kind. Those of none of the four kinds
 * the sheet toggles between are the general ones, answered for a request without a kind.
 */
public class GetCrossReferencesInteractor extends RetryableInteractor implements GetCrossReferences {

    private final Authorizer authorizer;
    private final CatalogService service;
    private final Executor executor;
    private final UIThread uiThread;

    private String code;
    private Type type;
    private Callback callback;

    @Inject
    public GetCrossReferencesInteractor(Authorizer authorizer, CatalogService service, Executor executor, UIThread uiThread) {
        this.authorizer = authorizer;
        this.service = service;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(String code, Callback callback, Type type) {
        this.code = code;
        this.callback = callback;
        // A null type becomes ALL here, which is why the callback never receives null.
        this.type = type != null ? type : Type.ALL;

        executor.run(this);
    }

    @Override
    protected void performOperation() {
        service.getCrossReferences(authorizer.execute(), code, new retrofit.Callback<List<CrossReferenceProduct>>() {
            @Override
            public void success(List<CrossReferenceProduct> references, Response response) {
                List<Product> accessories = new ArrayList<>();
                List<Product> replacements = new ArrayList<>();
                List<Product> substitutes = new ArrayList<>();
                List<Product> improvedVersions = new ArrayList<>();
                List<CrossReferenceProduct> others = new ArrayList<>();
                for (CrossReferenceProduct reference : references) {
                    // String.valueOf turns a null kind into the text "null", which matches no enum
                    // name, so that reference lands in others instead of throwing on equals.
                    String kind = String.valueOf(reference.getCrossReferenceType());
                    // Kinds are compared case-sensitively to the enum names, and ALL is never
                    // matched. For example, kinds ACCESSORY, SUBSTITUTE, accessory and null give
                    // list sizes 1, 0, 1, 0 and 2, and the total passed on is 4.
                    if (kind.equals(Type.ACCESSORY.name())) accessories.add(reference);
                    else if (kind.equals(Type.REPLACEMENT.name())) replacements.add(reference);
                    else if (kind.equals(Type.SUBSTITUTE.name())) substitutes.add(reference);
                    else if (kind.equals(Type.IMPROVED_VERSION.name())) improvedVersions.add(reference);
                    else others.add(reference);
                }
                uiThread.post(() -> callback.onCrossReferencesLoaded(accessories, replacements, substitutes, improvedVersions,
                        others, references.size(), type));
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onOperationError() {
        uiThread.post(() -> callback.onErrorLoadingCrossReferences());
    }
}
