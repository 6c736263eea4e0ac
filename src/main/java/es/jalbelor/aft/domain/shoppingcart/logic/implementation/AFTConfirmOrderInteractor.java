/*
 * Gives the injector a constructor it can call, so the app gets ConfirmOrderInteractor with its
 * six collaborators supplied by injection and with no behaviour added.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.PaymentService;
import es.jalbelor.aft.network.ShoppingCartService;

import javax.inject.Inject;

/**
 * The order confirmation of this app, built by the injector.
 */
public class AFTConfirmOrderInteractor extends ConfirmOrderInteractor {

    @Inject
    public AFTConfirmOrderInteractor(Authorizer authorizer, ShoppingCartService service, PaymentService paymentService, SessionRepository repository,
                                     Executor executor, UIThread uiThread) {
        // Everything is handed to the parent unchanged, and this class keeps no fields of its own.
        super(authorizer, service, paymentService, repository, executor, uiThread);
    }
}
