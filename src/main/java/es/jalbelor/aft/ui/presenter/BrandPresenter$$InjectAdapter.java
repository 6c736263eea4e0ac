/*
 * Dagger binding that builds a BrandPresenter: attach asks the linker for the GetBrands binding,
 * getDependencies reports it, and get creates a new presenter from it.
 */
package es.jalbelor.aft.ui.presenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.brands.logic.interfaces.GetBrands;

import java.util.Set;

public final class BrandPresenter$$InjectAdapter extends Binding<BrandPresenter> {
    private Binding<GetBrands> getBrands;

    public BrandPresenter$$InjectAdapter() {
        // The false argument means this binding is not marked as a singleton.
        super("es.jalbelor.aft.ui.presenter.BrandPresenter", "members/es.jalbelor.aft.ui.presenter.BrandPresenter", false, BrandPresenter.class);
    }

    @Override public void attach(Linker linker) {
        // Must run before get, which would otherwise dereference a null getBrands.
        getBrands = (Binding<GetBrands>) linker.requestBinding("es.jalbelor.aft.domain.brands.logic.interfaces.GetBrands", BrandPresenter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(getBrands);
    }

    @Override
    public BrandPresenter get() {
        return new BrandPresenter(getBrands.get());
    }
}
