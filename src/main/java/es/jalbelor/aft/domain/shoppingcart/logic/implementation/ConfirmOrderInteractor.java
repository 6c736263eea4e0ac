/*
 * Confirms the current shopping cart order, choosing one of three request paths by payment type.
 * execute stores the payment options and callback in fields and hands the instance to the
 * executor, and performOperation then reads those fields. Credit card and BIZUM go through
 * PaymentService and return a payment form that processCreditCardPaymentURL turns into a GET URL.
 * Any other type goes through ShoppingCartService, and when dropshipping data is present it first
 * loads the order preview to build the dropshipping lines. Every result reaches the caller through
 * uiThread.post, as a processed cart, as a payment URL with its success and failure URLs, or as an
 * error.
 */
package es.jalbelor.aft.domain.shoppingcart.logic.implementation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import es.jalbelor.aft.domain.common.logic.implementation.RetryableInteractor;
import es.jalbelor.aft.domain.settings.repository.LocalConfigRepository;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.ConfirmOrder;
import es.jalbelor.aft.domain.shoppingcart.logic.interfaces.GetPreviewOrder;
import es.jalbelor.aft.domain.shoppingcart.model.DiscountCodeInfo;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingInfo;
import es.jalbelor.aft.domain.shoppingcart.model.DropshippingOrderResponse;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartCheckout;
import es.jalbelor.aft.domain.shoppingcart.model.ShoppingCartProcessed;
import es.jalbelor.aft.domain.users.logic.interfaces.Authorizer;
import es.jalbelor.aft.domain.users.repository.SessionRepository;
import es.jalbelor.aft.executor.interfaces.Executor;
import es.jalbelor.aft.executor.interfaces.UIThread;
import es.jalbelor.aft.network.PaymentService;
import es.jalbelor.aft.network.ShoppingCartService;
import es.jalbelor.aft.services.LocationService;
import es.jalbelor.aft.util.AFTPayment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfirmOrderInteractor extends RetryableInteractor implements ConfirmOrder {

    protected Authorizer authorizer = null;
    protected ShoppingCartService service = null;
    protected PaymentService paymentService = null;
    protected SessionRepository repository = null;
    protected Executor executor = null;
    protected UIThread uiThread = null;
    /**
     * Read when each posted result runs, not when it is posted, so a result goes to the callback
     * of the most recent execute call.
     */
    protected ConfirmOrder.Callback callback = null;
    /**
     * Defaults to CREDIT_CARD, but execute always replaces it with a non-null value before the
     * executor receives this instance.
     */
    private AFTPayment paymentType = AFTPayment.CREDIT_CARD;
    private Boolean avoidReferencePayment;
    private Boolean overwriteSavedCard;
    /**
     * Both this and localConfigRepository come from field injection and the constructor does not
     * set them, so they must be injected before performOperation runs, since every payment path
     * reads the local config.
     */
    @Inject
    GetPreviewOrder getPreviewOrder;
    @Inject
    LocalConfigRepository localConfigRepository;
    /**
     * May be null: for payment types other than CREDIT_CARD and BIZUM, null selects the plain
     * ShoppingCartService request and a value selects the dropshipping path.
     */
    private DropshippingInfo dropshippingInfo;

    public ConfirmOrderInteractor(Authorizer authorizer, ShoppingCartService service, PaymentService paymentService, SessionRepository repository, Executor executor, UIThread uiThread){
        this.authorizer = authorizer;
        this.service = service;
        this.paymentService = paymentService;
        this.repository = repository;
        this.executor = executor;
        this.uiThread = uiThread;
    }

    @Override
    public void execute(ConfirmOrder.Callback callback, AFTPayment paymentType, Boolean avoidReferencePayment, Boolean overwriteSavedCard, DropshippingInfo dropshippingInfo) {
        if (callback == null) {
            throw new IllegalArgumentException("ConfirmOrder callback must not be null");
        }
        if (paymentType == null) {
            throw new IllegalArgumentException("PAYMENT TYPE must be exist");
        }
        // performOperation reads these fields, so all of them must be set before the executor
        // receives this instance.
        this.paymentType = paymentType;
        this.avoidReferencePayment = avoidReferencePayment;
        this.overwriteSavedCard = overwriteSavedCard;
        this.dropshippingInfo = dropshippingInfo;

        this.callback = callback;
        this.executor.run(this);
    }

    @Override
    protected void performOperation() {
        // Every type other than CREDIT_CARD and BIZUM, including TRANSFER, falls through to
        // performPaymentOperation.
        if (paymentType == AFTPayment.CREDIT_CARD) {
            performCreditCardOperation();
        } else if (paymentType == AFTPayment.BIZUM) {
            performBizumOperation();
        } else {
            performPaymentOperation();
        }
    }

    private void performCreditCardOperation() {
        final String gps = LocationService.gpsString();
        DiscountCodeInfo discountCodeInfo = localConfigRepository.getLocalConfig().getDiscountCode();

        // Each Boolean flag becomes 1 when true and null otherwise, and the fifth argument is null
        // here. The discount code is sent only when a stored code exists and its valido is set, so
        // a stored code with valido false sends null.
        paymentService.processShoppingCart(repository.getSession().getAccessToken(), gps, avoidReferencePayment ? 1 : null, overwriteSavedCard ? 1 : null, null, discountCodeInfo != null && discountCodeInfo.valido ? discountCodeInfo.codigo : null, dropshippingInfo, new retrofit.Callback<JsonElement>(){
            @Override
            public void success(JsonElement json, Response response) {
                // A successful transport response can still carry an error field, which
                // processCreditCardPaymentURL checks before building the URL.
                processCreditCardPaymentURL(json);
            }

            @Override
            public void failure(RetrofitError error) {
                onOperationError();
            }
        });
    }

    private void performBizumOperation() {
        final String gps = LocationService.gpsString();
        DiscountCodeInfo discountCodeInfo = localConfigRepository.getLocalConfig().getDiscountCode();

        // Same request as the credit card path, but with both flags null and 1 in the fifth
        // position; the response goes through the same URL builder.
        paymentService.processShoppingCart(repository.getSession().getAccessToken(), gps, null, null, 1, discountCodeInfo != null && discountCodeInfo.valido ? discountCodeInfo.codigo : null, dropshippingInfo, new retrofit.Callback<JsonElement>(){
            @Override
            public void success(JsonElement json, Response response) {
                processCreditCardPaymentURL(json);
            }

            @Override
            public void failure(RetrofitError error) {
                onOperationError();
            }
        });
    }

    private void performPaymentOperation() {
        // Request type code for the plain cart request: 2 for TRANSFER, 0 for every other type
        // that reaches this method.
        int id =0;
        if (paymentType == AFTPayment.TRANSFER) {
            id = 2;
        }
        final String gps = LocationService.gpsString();
        DiscountCodeInfo discountCodeInfo = localConfigRepository.getLocalConfig().getDiscountCode();

        if (dropshippingInfo != null) {
            // The dropshipping order is built from the preview list, so the preview must load
            // first; a preview failure is reported as a confirmation error.
            getPreviewOrder.execute(new GetPreviewOrder.Callback() {
                @Override
                public void onPreviewOrderLoaded(List<ShoppingCartCheckout> checkoutList, DiscountCodeInfo discountCodeInfo) {
                    // The order number is the cart summary's order ID as text. The lines list is
                    // replaced on each call, so lines from an earlier call do not remain. Each
                    // checkout becomes one line with its article ID, an empty second field and its
                    // units.
                    dropshippingInfo.numPedidoAFT = String.valueOf(repository.getShoppingCartSummary().getOrderID());
                    dropshippingInfo.lineas = new ArrayList<>();
                    for (ShoppingCartCheckout checkout : checkoutList) {
                        dropshippingInfo.lineas.add(new DropshippingInfo.Line(checkout.getArticleID(), "", checkout.getUnits()));
                    }
                    service.addDropshippingOrder(authorizer.execute(), dropshippingInfo, new retrofit.Callback<DropshippingOrderResponse>() {
                        @Override
                        public void success(DropshippingOrderResponse dropshippingOrderResponse, Response response) {
                            // An HTTP success still counts as an error when jsonAlbaran is present
                            // and its error is set; a missing jsonAlbaran counts as success.
                            if (dropshippingOrderResponse.jsonAlbaran != null && dropshippingOrderResponse.jsonAlbaran.error != null) {
                                onOperationError();
                                return;
                            }
                            // Only linkPDF and numAlbaran come from the response; the other two
                            // constructor arguments are empty strings.
                            ShoppingCartProcessed shoppingCartProcessed = new ShoppingCartProcessed(dropshippingOrderResponse.linkPDF, "", dropshippingOrderResponse.numAlbaran, "");
                            onOperationSuccess(shoppingCartProcessed);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Transport failures go to handleError from RetryableInteractor, not
                            // straight to onOperationError.
                            handleError(error);
                        }
                    });
                }

                @Override
                public void onErrorLoadingPreview() {
                    onOperationError();
                }
            });
        } else {
            // The fourth argument is fixed at 0, and the discount code follows the same valido
            // rule as the card paths.
            service.processShoppingCart(authorizer.execute(), id, gps, 0, discountCodeInfo != null && discountCodeInfo.valido ? discountCodeInfo.codigo : null, new retrofit.Callback<ShoppingCartProcessed>(){
                @Override
                public void success(ShoppingCartProcessed shoppingCartProcessed, Response response) {
                    onOperationSuccess(shoppingCartProcessed);
                }

                @Override
                public void failure(RetrofitError error) {
                    handleError(error);
                }
            });
        }
    }

    /**
     * Turns the payment response into a GET URL, with post_url as the base and form_fields as the
     * query string; url_ok and url_ko are passed on as the success and failure URLs. The data key
     * depends on payment type: PAYPAL picks one key and every other type picks the other.
     */
    protected void processCreditCardPaymentURL(final JsonElement json) {
        JsonObject responseJson = json.getAsJsonObject();
        final String type = paymentType == AFTPayment.PAYPAL ? "paypal":"redsys";
        final JsonElement errorCode = responseJson.get("error");
        // A JSON null error value means the payment form is present; any other error value is
        // reported as a failure.
        if (errorCode.isJsonNull()) {
            try {
                // A missing or wrongly typed field anywhere in this chain throws, and the catch
                // below turns that into onOperationError.
                JsonObject dataJson = responseJson.get("data").getAsJsonObject();
                JsonObject objectJson = dataJson.get(type).getAsJsonObject();
                JsonObject formFieldsJson = objectJson.get("form_fields").getAsJsonObject();
                JsonObject otherJson = objectJson.get("other").getAsJsonObject();
                String url = otherJson.get("post_url").getAsString();
                String successURL = otherJson.get("url_ok").getAsString();
                String failURL = otherJson.get("url_ko").getAsString();

                // Construimos la URL
                StringBuilder urlBuilder = new StringBuilder(url);
                // The question mark is added only when at least one field exists, so an empty form
                // yields post_url unchanged.
                if (formFieldsJson.entrySet().size() > 0) {
                    urlBuilder.append("?");
                }
                for (Map.Entry<String, JsonElement> entry : formFieldsJson.entrySet()) {
                    String key = entry.getKey();
                    String value = "";
                    try {
                        // Each value is URL-encoded as UTF-8, while keys are appended as they are.
                        value = URLEncoder.encode(entry.getValue().getAsString(),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        onOperationError();
                    }
                    urlBuilder.append(key);
                    urlBuilder.append("=");
                    urlBuilder.append(value);
                    // Every pair ends with an ampersand, and the last one is removed before
                    // reporting. For example, post_url P with fields a="1 2" and b="c" gives
                    // P?a=1+2&b=c.
                    urlBuilder.append("&");
                }

                // Quitamos el último separador, si lo hay
                onOperationSuccess((formFieldsJson.entrySet().size() > 0 ? urlBuilder.deleteCharAt(urlBuilder.length()-1) : urlBuilder).toString(), successURL, failURL);
            }
            catch (Exception ex) {
                onOperationError();
            }

        } else {
            onOperationError();
        }
    }

    @Override
    protected void onOperationError() {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorConfirmingOrder();
            }
        });
    }

    protected void onOperationSuccess(final ShoppingCartProcessed shoppingCartProcessed) {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onOrderConfirmed(shoppingCartProcessed);
            }
        });
    }

    protected void onOperationSuccess(final String paymentURL, final String paymentURLSuccess, final String paymentURLFailure) {

        uiThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onOrderConfirmed(paymentURL, paymentURLSuccess, paymentURLFailure);
            }
        });
    }
}
