/*
 * Declares the ways of reporting to the CRM: page views at several levels of detail, product and
 * banner views, and a ready-built CRMInteraction. Java picks among the postView overloads at
 * compile time from the static argument types. An argument typed as CRMInteractionThrower goes to
 * the first overload, and anything else goes to the Object one.
 */
package es.jalbelor.aft.domain.common.repository;

import es.jalbelor.aft.domain.common.logic.interfaces.CRMInteractionThrower;
import es.jalbelor.aft.domain.common.model.CRMInteraction;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.products.model.Product;

/**
 * Reports the customer's interactions to the CRM.
 */
public interface CRMAnalyticsRepository {

    void postView(CRMInteractionThrower view, String pagina);

    void postView(Object object, String vista);

    void postView(CRMInteractionThrower view, String pagina, Boolean venta, Double importe, Boolean enumeracion);

    void postView(CRMInteractionThrower view, String pagina, Integer codigoCategoria, Boolean esNovedad, Boolean esOferta, Boolean esLiquidacion, Boolean esReposicion, Boolean esRecomendado, String textoBuscado, Integer nResultados);

    void postProductView(CRMInteractionThrower view, Product product);

    void postBannerView(Banner banner);

    void postInteraction(CRMInteraction interaction);
}
