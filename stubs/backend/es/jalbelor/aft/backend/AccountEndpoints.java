/*
 * Part of the shop backend replacement (see ShopBackend): login, the customer's account and the CRM.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

class AccountEndpoints {

    static void register(ShopBackend backend) {
        backend.route("POST", "/v2/token", request -> {
            JsonObject customer = ShopBackend.find(backend.array("customers"), "username", String.valueOf(request.param("username")));
            if (customer == null || !"password".equals(request.param("grant_type"))
                    || !md5(customer.get("password").getAsString()).equalsIgnoreCase(String.valueOf(request.param("password")))) {
                throw new ShopBackend.HttpError(400, "invalid_grant");
            }

            String accessToken = UUID.randomUUID().toString();
            backend.sessions.put(accessToken, customer);

            JsonObject token = new JsonObject();
            token.addProperty("access_token", accessToken);
            token.addProperty("token_type", "bearer");
            token.addProperty("expires_in", 86400);
            token.addProperty("userName", customer.get("username").getAsString());
            return token;
        });

        backend.route("GET", "/api/account/logout", request -> new JsonObject());

        backend.route("GET", "/api/account/userinfo", request -> {
            JsonObject customer = request.customer();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"code", "name", "email", "gpsOk", "allowedToPlaceOrders", "extendedTaxes", "igic", "agent"}) {
                info.add(field, customer.get(field));
            }
            return info;
        });

        backend.route("GET", "/api/account/settings", request -> {
            JsonObject settings = request.customer().getAsJsonObject("settings").deepCopy();
            settings.addProperty("imagesURL", backend.url() + "/imagenes/");
            return settings;
        });

        backend.route("POST", "/api/crm/interacciones", request -> {
            backend.data.getAsJsonArray("crmInteractions").add(backend.gson.fromJson(request.body, JsonObject.class).get("interaccion"));
            return new JsonObject();
        });
        backend.data.add("crmInteractions", new JsonArray());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
