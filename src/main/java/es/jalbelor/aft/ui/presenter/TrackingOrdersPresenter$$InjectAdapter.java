package es.jalbelor.aft.ui.presenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetExcel;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetOrders;
import es.jalbelor.aft.domain.orders.logic.interfaces.GetStickyLabelsDocument;

import java.util.Set;

/**
 * A binding that creates instances of TrackingOrdersPresenter through its injectable constructor.
 */
public final class TrackingOrdersPresenter$$InjectAdapter extends Binding<TrackingOrdersPresenter> {
  private Binding<GetOrders> getOrders;
  private Binding<GetStickyLabelsDocument> getStickyLabelsDocument;
  private Binding<GetDocument> getDocument;
  private Binding<GetExcel> getExcel;

  public TrackingOrdersPresenter$$InjectAdapter() {
    // NOT_SINGLETON gives each get() a new presenter, each needing its own initialize call.
    super("es.jalbelor.aft.ui.presenter.TrackingOrdersPresenter", "members/es.jalbelor.aft.ui.presenter.TrackingOrdersPresenter", NOT_SINGLETON, TrackingOrdersPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // String keys must match the interfaces' fully qualified names, and mismatches surface only
    // when linking.
    getOrders = (Binding<GetOrders>) linker.requestBinding("es.jalbelor.aft.domain.orders.logic.interfaces.GetOrders", TrackingOrdersPresenter.class, getClass().getClassLoader());
    getStickyLabelsDocument = (Binding<GetStickyLabelsDocument>) linker.requestBinding("es.jalbelor.aft.domain.orders.logic.interfaces.GetStickyLabelsDocument", TrackingOrdersPresenter.class, getClass().getClassLoader());
    getDocument = (Binding<GetDocument>) linker.requestBinding("es.jalbelor.aft.domain.orders.logic.interfaces.GetDocument", TrackingOrdersPresenter.class, getClass().getClassLoader());
    getExcel = (Binding<GetExcel>) linker.requestBinding("es.jalbelor.aft.domain.orders.logic.interfaces.GetExcel", TrackingOrdersPresenter.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies. Eg. "This binding depends on Foo and Bar."
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings must be listed, or get() would call an unlinked binding.
    getBindings.add(getOrders);
    getBindings.add(getStickyLabelsDocument);
    getBindings.add(getDocument);
    getBindings.add(getExcel);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<TrackingOrdersPresenter>}.
   */
  @Override
  public TrackingOrdersPresenter get() {
    // The order must match the constructor: orders, sticky labels, document, Excel.
    return new TrackingOrdersPresenter(getOrders.get(), getStickyLabelsDocument.get(), getDocument.get(), getExcel.get());
  }

}
