/*
 * Part of the shop backend replacement (see ShopBackend): the customer's wish lists, their
 * articles with units, the default list, and copies between a list and the cart. Edits answer a
 * number, positive when done and 0 when nothing was done.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ListsEndpoints {

    static void register(ShopBackend backend) {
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
            if (isDefault) clearDefault(lists);

            JsonObject list = new JsonObject();
            list.addProperty("id", id);
            list.addProperty("nombre", request.param("nombre"));
            list.addProperty("defecto", isDefault);
            list.add("items", new JsonArray());
            lists.add(list);
            return id;
        });

        backend.route("GET", "/api/listas/(\\d+)", request -> {
            JsonObject list = list(request);
            if (list == null) throw new ShopBackend.HttpError(404, "no such list");

            JsonArray products = new JsonArray();
            for (JsonElement item : list.getAsJsonArray("items")) {
                products.add(ProductEndpoints.sheet(backend, request.customer(), backend.product(item.getAsJsonObject().get("code").getAsString())));
            }
            return products;
        });

        backend.route("PUT", "/api/listas/(\\d+)", request -> {
            JsonObject list = list(request);
            String name = request.param("nombre");
            if (list == null || name == null || name.trim().isEmpty()) return 0;

            boolean isDefault = request.intParam("defecto", 0) == 1;
            if (isDefault) clearDefault(request.customer().getAsJsonArray("lists"));
            list.addProperty("nombre", name);
            list.addProperty("defecto", isDefault);
            return list.get("id").getAsInt();
        });

        backend.route("DELETE", "/api/listas/(\\d+)", request -> {
            JsonObject list = list(request);
            return list != null && request.customer().getAsJsonArray("lists").remove(list) ? 1 : 0;
        });

        backend.route("POST", "/api/listas/(\\d+)/articulos", request -> {
            JsonObject list = list(request);
            String code = request.param("articulo");
            int units = request.intParam("uds", 0);
            if (list == null || code == null || backend.product(code) == null || units <= 0) return 0;

            JsonObject item = new JsonObject();
            item.addProperty("code", code);
            item.addProperty("units", units);
            JsonArray single = new JsonArray();
            single.add(item);
            return copy(single, list.getAsJsonArray("items"), false);
        });

        backend.route("DELETE", "/api/listas/(\\d+)/articulos/([^/]+)", request -> {
            JsonObject list = list(request);
            if (list == null) return 0;
            JsonObject item = ShopBackend.find(list.getAsJsonArray("items"), "code", request.path.group(2));
            return item != null && list.getAsJsonArray("items").remove(item) ? 1 : 0;
        });

        // The cart into a list.
        backend.route("POST", "/api/listas/(\\d+)/carrito", request -> {
            JsonObject list = list(request);
            if (list == null) return 0;
            return copy(request.customer().getAsJsonArray("cart"), list.getAsJsonArray("items"), request.intParam("reemplazar", 0) == 1);
        });

        // A list into the cart.
        backend.route("POST", "/api/carrito/listas/(\\d+)", request -> {
            JsonObject list = list(request);
            if (list == null) return 0;
            return copy(list.getAsJsonArray("items"), request.customer().getAsJsonArray("cart"), request.intParam("reemplazar", 0) == 1);
        });
    }

    /**
     * The customer's list whose id is the first group of the path, or null.
     */
    private static JsonObject list(ShopBackend.Request request) {
        return ShopBackend.find(request.customer().getAsJsonArray("lists"), "id", request.path.group(1));
    }

    private static void clearDefault(JsonArray lists) {
        for (JsonElement element : lists) element.getAsJsonObject().addProperty("defecto", false);
    }

    /**
     * Copies lines of code and units into another array, replacing its lines or adding the units to
     * those of the same code. Returns the number of lines copied; nothing changes when there are
     * none.
     */
    private static int copy(JsonArray from, JsonArray to, boolean replace) {
        if (from.size() == 0) return 0;

        while (replace && to.size() > 0) to.remove(0);
        for (JsonElement element : from) {
            JsonObject line = element.getAsJsonObject();
            String code = line.get("code").getAsString();
            JsonObject target = ShopBackend.find(to, "code", code);
            if (target == null) {
                target = new JsonObject();
                target.addProperty("code", code);
                target.addProperty("units", 0);
                to.add(target);
            }
            float units = target.get("units").getAsFloat() + line.get("units").getAsFloat();
            target.addProperty("units", units == (int) units ? (Number) (int) units : units);
        }
        return from.size();
    }
}
