/*
 * Part of the shop backend replacement (see ShopBackend): login, the customer's account and the CRM.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
                    || !passwordMd5(customer).equalsIgnoreCase(String.valueOf(request.param("password")))) {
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

        registerAccount(backend);
    }

    /**
     * Sign-up requests and accounts, passwords, GPS positions and the customer's account data.
     */
    private static void registerAccount(ShopBackend backend) {
        backend.data.add("signUpRequests", new JsonArray());
        backend.data.add("passwordReminders", new JsonArray());

        backend.route("POST", "/api/account/solicitudes-alta", request -> {
            JsonObject signUp = new JsonObject();
            for (String field : new String[]{"nombre", "telefono", "email", "empresa"}) {
                String value = request.param(field);
                if (value == null || value.trim().isEmpty()) throw new ShopBackend.HttpError(400, field + " is required");
                signUp.addProperty(field, value.trim());
            }
            backend.array("signUpRequests").add(signUp);
            return new JsonObject();
        });

        // Status: 0 made, 1 e-mail of another customer, 2 tax id of another customer, 3 unknown
        // DMC, 4 the e-mail is already another customer's login.
        backend.route("POST", "/api/account/usuarios", request -> {
            request.customer();
            JsonObject user = backend.gson.fromJson(request.body, JsonObject.class);
            String email = user.get("Email").getAsString().trim();
            int status = 0;
            if (ShopBackend.find(backend.array("customers"), "email", email) != null) {
                status = 1;
            } else if (ShopBackend.find(backend.array("customers"), "nif", user.get("NIF").getAsString().trim()) != null) {
                status = 2;
            } else if (!backend.array("dmcs").contains(user.get("DMC"))) {
                status = 3;
            } else if (ShopBackend.find(backend.array("customers"), "username", email) != null) {
                status = 4;
            } else {
                int code = 0;
                for (JsonElement other : backend.array("customers")) code = Math.max(code, other.getAsJsonObject().get("code").getAsInt());
                JsonObject customer = new JsonObject();
                customer.addProperty("code", code + 1);
                customer.addProperty("username", email);
                customer.addProperty("passwordMd5", user.get("MD5Pass").getAsString());
                customer.addProperty("name", user.get("Nombre").getAsString());
                customer.addProperty("email", email);
                customer.addProperty("nif", user.get("NIF").getAsString().trim());
                customer.addProperty("phone", user.get("Tlf").getAsString());
                customer.add("zipcode", user.get("CodPostal"));
                customer.add("dmc", user.get("DMC"));
                customer.addProperty("gpsOk", false);
                customer.addProperty("allowedToPlaceOrders", true);
                customer.addProperty("extendedTaxes", false);
                customer.addProperty("igic", false);
                customer.add("settings", request.customer().get("settings").deepCopy());
                customer.add("paymentTypes", request.customer().get("paymentTypes").deepCopy());
                for (String list : new String[]{"cart", "lists", "giros", "pendingInvoices", "incidents", "shippingAddresses", "priceRequests", "rtis"}) {
                    customer.add(list, new JsonArray());
                }
                customer.add("invoiceData", new JsonObject());
                backend.array("customers").add(customer);
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", status);
            return result;
        });

        backend.route("POST", "/api/account/password", request -> {
            JsonObject customer = request.customer();
            boolean correct = passwordMd5(customer).equalsIgnoreCase(String.valueOf(request.param("actual")))
                    && request.param("nueva") != null && !request.param("nueva").isEmpty();
            if (correct) customer.addProperty("passwordMd5", md5(request.param("nueva")));
            JsonObject result = new JsonObject();
            result.addProperty("correct", correct);
            return result;
        });

        backend.route("POST", "/api/account/recordar-password", request -> {
            JsonObject customer = ShopBackend.find(backend.array("customers"), "email", String.valueOf(request.param("email")).trim());
            if (customer != null) backend.array("passwordReminders").add(customer.get("email"));
            JsonObject result = new JsonObject();
            result.addProperty("correct", customer != null);
            return result;
        });

        // A check answers the distance in metres to the customer's address: -1 for coordinates
        // that cannot be read or an address without position, -2 when farther than the limit.
        backend.route("POST", "/api/account/gps/comprobacion", request -> {
            JsonObject customer = request.customer();
            double[] position = coords(request);
            JsonObject address = customer.getAsJsonObject("address");
            if (position == null || address == null) return -1;
            long distance = Math.round(distance(position[0], position[1], address.get("lat").getAsDouble(), address.get("lon").getAsDouble()));
            return distance > backend.data.get("gpsMaxDistance").getAsInt() ? -2 : (int) distance;
        });

        backend.route("POST", "/api/account/gps", request -> {
            JsonObject customer = request.customer();
            double[] position = coords(request);
            if (position == null) return -1;
            JsonObject gps = new JsonObject();
            gps.addProperty("lat", position[0]);
            gps.addProperty("lon", position[1]);
            customer.add("gps", gps);
            customer.addProperty("gpsOk", true);
            return 0;
        });

        backend.route("GET", "/api/account/facturacion", request -> request.customer().get("invoiceData"));
        backend.route("GET", "/api/account/envio", request -> request.customer().get("shippingAddresses"));
        backend.route("GET", "/api/account/peticiones-precio", request -> request.customer().get("priceRequests"));
    }

    /**
     * The position of a coords field, [{"lat": ..., "lon": ...}], or null.
     */
    private static double[] coords(ShopBackend.Request request) {
        try {
            JsonObject point = JsonParser.parseString(request.param("coords")).getAsJsonArray().get(0).getAsJsonObject();
            double lat = point.get("lat").getAsDouble(), lon = point.get("lon").getAsDouble();
            return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[]{lat, lon} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Passwords are kept in plain text in the seed, and as md5 once changed or for new accounts.
     */
    static String passwordMd5(JsonObject customer) {
        return customer.has("passwordMd5") ? customer.get("passwordMd5").getAsString() : md5(customer.get("password").getAsString());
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
