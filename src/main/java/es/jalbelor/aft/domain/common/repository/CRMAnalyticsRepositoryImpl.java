/*
 * Builds CRM analytics events for screen, listing, product and banner views and posts them to the
 * CRM service. Each public post method starts from newDefaultInteraction, which fills user,
 * device, cart and location data from the session and from shared statics. The method then sets
 * its own view fields and hands the event to postInteraction. Events whose client is 0 are logged
 * locally but never sent. The device id comes from a Firebase installation lookup that starts once
 * when the class loads and is kept in a static shared by all instances.
 */
package es.jalbelor.aft.domain.common.repository;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.JsonElement;

import es.jalbelor.aft.domain.common.logic.interfaces.CRMInteractionThrower;
import es.jalbelor.aft.domain.common.model.CRMInteraction;
import es.jalbelor.aft.domain.common.model.CRMInteractionWrapper;
import es.jalbelor.aft.domain.products.model.Banner;
import es.jalbelor.aft.domain.products.model.Product;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartSummary;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.network.CRMAnalyticsService;
import es.jalbelor.aft.services.LocationService;
import es.jalbelor.aft.util.Crashlytics;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CRMAnalyticsRepositoryImpl implements CRMAnalyticsRepository {
    /**
     * Field injection: the constructor is empty, so these fields stay null until the injector
     * fills them, and newDefaultInteraction still guards sessionRepository against null.
     */
    @Inject
    CRMAnalyticsService service;

    @Inject
    SessionRepository sessionRepository;

    @Inject
    Context context;

    /**
     * Sent as the first argument of every post to the CRM service.
     */
    protected final static String token = "YOUR_CRM_API_TOKEN";
    /**
     * Channel code that newDefaultInteraction writes to every event built while a user is logged
     * in.
     */
    protected final static int AFT_CHANNEL = 5;
    protected final static int AGENTS_CHANNEL = 6;
    /**
     * Device id shared by all instances. It keeps its initial value until the Firebase lookup
     * below succeeds, so events built before then carry that value.
     */
    protected static String instanceId = "";

    static {
        // Runs once, at class load. instanceId is written only when this listener runs with a
        // successful task; a failed lookup is only logged and leaves it unchanged.
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("__LOG__ CRM INSTANCEID", "getInstanceId failed", task.getException());
                return;
            }

            // The local token shadows the static API token, and only instanceId changes here. Any
            // exception from getResult is swallowed, leaving instanceId as it was.
            try {
                // Firebase installation ID, used as the device identifier
                String token = task.getResult();
                Log.w("__LOG__ CRM INSTANCEID", token);
                instanceId = token;
            }
            catch(Exception ex){

            }
        });
    }

    @Inject
    public CRMAnalyticsRepositoryImpl(){
    }

    @Override
    public void postView(CRMInteractionThrower view, String pagina) {
        CRMInteraction interaction = newDefaultInteraction(view, null);
        interaction.vista = pagina;
        postInteraction(interaction);
    }

    @Override
    public void postView(Object object, String vista) {
        CRMInteraction interaction = newDefaultInteraction(null, object);
        interaction.vista = vista;

        postInteraction(interaction);
    }

    /**
     * Order view: the view is recorded as "pedido", and importe here replaces the cart total that
     * newDefaultInteraction already set.
     */
    @Override
    public void postView(CRMInteractionThrower view, String pagina, Boolean venta, Double importe, Boolean enumeracion) {
        CRMInteraction interaction = newDefaultInteraction(view, null);
        interaction.vista = "pedido";
        interaction.compra = venta;
        interaction.importe = importe;
        interaction.visita = enumeracion;

        postInteraction(interaction);
    }

    /**
     * Listing or search view: copies the category, the listing flags, the searched text and the
     * result count onto the base event.
     */
    @Override
    public void postView(CRMInteractionThrower view, String pagina, Integer codigoCategoria, Boolean esNovedad, Boolean esOferta, Boolean esLiquidacion, Boolean esReposicion, Boolean esRecomendado, String textoBuscado, Integer nResultados) {
        CRMInteraction interaction = newDefaultInteraction(view, null);
        interaction.vista = pagina;
        interaction.categoria = codigoCategoria;
        interaction.novedad = esNovedad;
        interaction.oferta = esOferta;
        interaction.liquidacion = esLiquidacion;
        interaction.reposicion = esReposicion;
        interaction.recomendados = esRecomendado;
        interaction.keyword = textoBuscado;
        interaction.numero_resultados = nResultados;

        postInteraction(interaction);
    }

    /**
     * Records the product's code and main category, so product must be non-null.
     */
    @Override
    public void postProductView(CRMInteractionThrower view, Product product) {
        CRMInteraction interaction = newDefaultInteraction(view, null);
        interaction.vista = "ficha_producto"; //Esto es el equivalente a una vista
        interaction.articulo = product.getCode();
        interaction.categoria = product.getMainCategory();

        postInteraction(interaction);
    }

    @Override
    public void postBannerView(Banner banner) {
        // The banner is passed as the object, so interaccion_raw becomes the banner's class name.
        // The banner must not be null.
        CRMInteraction interaction = newDefaultInteraction(null, banner);
        interaction.vista = "banner_promocion";
        interaction.banner = banner.getId();
        interaction.banner_nombre = banner.getNombre();

        postInteraction(interaction);
    }

    @Override
    public void postInteraction(CRMInteraction interaction) {
        // Logged before the client check, so events that are dropped still appear in the log.
        Log.i("__AFTLOG__", "CRMAnalyticsRepository.postInteraction: " + String.format("%s | %s", interaction.interaccion_raw, interaction.vista));

        // Events with client 0 are never posted; only the log line above records them.
        if(interaction.cliente == 0){
            return;
        }

        // Fire-and-forget: the shared callback below receives the result, and nothing reaches the
        // caller.
        service.postInteraction(token, new CRMInteractionWrapper(interaction), callback);
    }

    /**
     * Base event for every post. When a session user exists, it fills device, channel, client
     * code, cart lines and total, source class name, permission flag and last known location;
     * otherwise it returns a bare CRMInteraction.
     */
    private CRMInteraction newDefaultInteraction(CRMInteractionThrower view, Object object) {
        boolean loggedIn = sessionRepository != null && sessionRepository.getUserInfo() != null;

        CRMInteraction interaction = new CRMInteraction();

        if (!loggedIn) { return interaction; }

        interaction.dispositivo = instanceId;
        ShoppingCartSummary shoppingCartSummary = sessionRepository.getShoppingCartSummary();
        interaction.canal = AFT_CHANNEL;
        interaction.cliente = sessionRepository.getUserInfo().getCode();
        interaction.interaccion = "";
        if (shoppingCartSummary != null){
            interaction.productos_carrito = shoppingCartSummary.getNumLines();
            interaction.importe = (double) shoppingCartSummary.getTotal();
        }
        // The view's class name wins when both view and object are given. With neither,
        // interaccion_raw is left unset.
        if (view != null) {
            interaction.interaccion_raw = view.getClass().getCanonicalName();
        } else if (object != null) {
            interaction.interaccion_raw = object.getClass().getCanonicalName();
        }

        // True only when both fine and coarse location are granted. For example, fine granted but
        // coarse denied gives !(false || true), which is false.
        boolean hasLocationPermission = !(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED);

        interaction.gps_activado = hasLocationPermission;
        // Coordinates come from a static in LocationService, so they are whatever fix it last
        // stored. They are copied whenever one exists, regardless of the permission flag.
        if (LocationService.mLastLocation != null){
            interaction.gps_latitud = LocationService.mLastLocation.getLatitude();
            interaction.gps_longitud = LocationService.mLastLocation.getLongitude();
        }

        return interaction;
    }

    /*Al no ser vital el POST del CRM, no se recupera el resultado*/
    protected Callback<JsonElement> callback = new Callback<JsonElement>() {
        @Override
        public void success(JsonElement jsonElement, Response response) {
        }

        @Override
        public void failure(RetrofitError error) {
            // Failures go to crash reporting only; the code that posted the event is never told.
            Crashlytics.logException(error);
        }
    };
}
