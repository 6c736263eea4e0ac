/*
 * Posts one interaction as a JSON body; unlike the catalog calls, the token goes in a token query
 * parameter, and the reply is taken as raw JSON.
 */
package es.jalbelor.aft.network;

import com.google.gson.JsonElement;

import es.jalbelor.aft.domain.common.model.CRMInteractionWrapper;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * CRM interactions.
 */
public interface CRMAnalyticsService {

    @POST("/api/crm/interacciones")
    void postInteraction(@Query("token") String token, @Body CRMInteractionWrapper interaction, Callback<JsonElement> callback);
}
