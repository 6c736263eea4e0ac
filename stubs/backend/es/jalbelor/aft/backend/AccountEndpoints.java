/*
 * Part of the shop backend replacement (see ShopBackend): login, the customer's account, the CRM
 * and the wish lists.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

        backend.route("GET", "/api/listas", request -> {
            String article = request.param("articulo");
            JsonArray lists = new JsonArray();
            for (JsonElement element : request.customer().getAsJsonArray("lists")) {
                JsonObject list = element.getAsJsonObject();
                if (article == null || ShopBackend.find(list.getAsJsonArray("items"), "code", article) != null) {
                    JsonObject summary = new JsonObject();
                    summary.add("id", list.get("id"));
                    summary.add("nombre", list.get("nombre"));
                    summary.add("defecto", list.get("defecto"));
                    lists.add(summary);
                }
            }
            return lists;
        });

        backend.route("POST", "/api/listas", request -> {
            JsonArray lists = request.customer().getAsJsonArray("lists");
            int id = 1;
            for (JsonElement element : lists) id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);

            boolean isDefault = request.intParam("defecto", 0) == 1;
            if (isDefault) {
                for (JsonElement element : lists) element.getAsJsonObject().addProperty("defecto", false);
            }

            JsonObject list = new JsonObject();
            list.addProperty("id", id);
            list.addProperty("nombre", request.param("nombre"));
            list.addProperty("defecto", isDefault);
            list.add("items", new JsonArray());
            lists.add(list);
            return id;
        });

        // A product put in or taken out of a list: 1 when done, 0 when the list has no such line.
        backend.route("POST", "/api/listas/(\\d+)/articulos", request -> {
            JsonObject list = ShopBackend.find(request.customer().getAsJsonArray("lists"), "id", request.path.group(1));
            if (list == null || backend.product(request.param("articulo")) == null) return 0;
            JsonObject item = ShopBackend.find(list.getAsJsonArray("items"), "code", request.param("articulo"));
            if (item == null) {
                item = new JsonObject();
                item.addProperty("code", request.param("articulo"));
                item.addProperty("units", 0);
                list.getAsJsonArray("items").add(item);
            }
            item.addProperty("units", item.get("units").getAsInt() + request.intParam("uds", 1));
            return 1;
        });

        backend.route("DELETE", "/api/listas/(\\d+)/articulos/(\\w+)", request -> {
            JsonObject list = ShopBackend.find(request.customer().getAsJsonArray("lists"), "id", request.path.group(1));
            JsonObject item = list == null ? null : ShopBackend.find(list.getAsJsonArray("items"), "code", request.path.group(2));
            return item != null && list.getAsJsonArray("items").remove(item) ? 1 : 0;
        });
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
