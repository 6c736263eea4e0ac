/*
 * Supplies ShoppingCartPresenter instances to a Dagger 1 object graph. The linker first calls
 * attach, which looks up one binding per constructor parameter by its fully qualified type name.
 * getDependencies then reports those bindings so the graph can link and check them. get asks each
 * binding for its value and calls the presenter's constructor. The seven binding fields are the
 * state shared between these steps and stay null until attach has run, so get must not be called
 * before it.
 */
package es.jalbelor.aft.ui.presenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import es.jalbelor.aft.domain.products.logic.interfaces.GetCartSuggestions;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ChangeProductQuantity;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ClearShoppingCart;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartItems;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.RemoveProduct;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ValidateDiscountCode;
import es.jalbelor.aft.domain.users.logic.interfaces.AddCarroToLista;

import java.util.Set;

/**
 * A binding that creates instances of ShoppingCartPresenter through its injectable constructor.
 */
public final class ShoppingCartPresenter$$InjectAdapter extends Binding<ShoppingCartPresenter> {
  /**
   * Each field holds the binding for one constructor parameter, declared in the order the
   * constructor takes them, and is assigned only in attach.
   */
  private Binding<GetShoppingCartItems> getShoppingCartItems;
  private Binding<GetCartSuggestions> getCartSuggestions;
  private Binding<ChangeProductQuantity> changeProductQuantity;
  private Binding<RemoveProduct> removeProduct;
  private Binding<ValidateDiscountCode> validateDiscountCode;
  private Binding<ClearShoppingCart> clearShoppingCart;
  private Binding<AddCarroToLista> addCarroToLista;

  public ShoppingCartPresenter$$InjectAdapter() {
    // The first key is the one other bindings request to obtain a presenter, and the second is the
    // member-injection key. NOT_SINGLETON makes every get call build a fresh presenter instead of
    // caching one. The presenter class is recorded as the thing that requires this binding.
    super("es.jalbelor.aft.ui.presenter.ShoppingCartPresenter", "members/es.jalbelor.aft.ui.presenter.ShoppingCartPresenter", NOT_SINGLETON, ShoppingCartPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are plain type names with no qualifier, so each request resolves to the unqualified
    // binding the graph holds for that interface. ShoppingCartPresenter is named as the requirer,
    // and this adapter's class loader is used to find the type.
    getShoppingCartItems = (Binding<GetShoppingCartItems>) linker.requestBinding("es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetShoppingCartItems", ShoppingCartPresenter.class, getClass().getClassLoader());
    getCartSuggestions = (Binding<GetCartSuggestions>) linker.requestBinding("es.jalbelor.aft.domain.products.logic.interfaces.GetCartSuggestions", ShoppingCartPresenter.class, getClass().getClassLoader());
    changeProductQuantity = (Binding<ChangeProductQuantity>) linker.requestBinding("es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ChangeProductQuantity", ShoppingCartPresenter.class, getClass().getClassLoader());
    removeProduct = (Binding<RemoveProduct>) linker.requestBinding("es.jalbelor.aft.domain.shoppingcart.logic.interfaces.RemoveProduct", ShoppingCartPresenter.class, getClass().getClassLoader());
    validateDiscountCode = (Binding<ValidateDiscountCode>) linker.requestBinding("es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ValidateDiscountCode", ShoppingCartPresenter.class, getClass().getClassLoader());
    clearShoppingCart = (Binding<ClearShoppingCart>) linker.requestBinding("es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ClearShoppingCart", ShoppingCartPresenter.class, getClass().getClassLoader());
    addCarroToLista = (Binding<AddCarroToLista>) linker.requestBinding("es.jalbelor.aft.domain.users.logic.interfaces.AddCarroToLista", ShoppingCartPresenter.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies. Eg. "This binding depends on Foo and Bar."
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only getBindings is filled; the presenter receives everything through its constructor, so
    // injectMembersBindings stays empty.
    getBindings.add(getShoppingCartItems);
    getBindings.add(getCartSuggestions);
    getBindings.add(changeProductQuantity);
    getBindings.add(removeProduct);
    getBindings.add(validateDiscountCode);
    getBindings.add(clearShoppingCart);
    getBindings.add(addCarroToLista);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<ShoppingCartPresenter>}.
   */
  @Override
  public ShoppingCartPresenter get() {
    // Arguments are positional and must follow the constructor's parameter order; each binding's
    // get may build a new object or reuse one, depending on how that dependency is scoped.
    return new ShoppingCartPresenter(getShoppingCartItems.get(), getCartSuggestions.get(), changeProductQuantity.get(), removeProduct.get(), validateDiscountCode.get(), clearShoppingCart.get(), addCarroToLista.get());
  }

}
