/*
 * Part of the shop backend replacement (see ShopBackend): the cart.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CartEndpoints {

    static void register(ShopBackend backend) {
        backend.route("GET", "/api/carrito/resumen", request -> {
            float total = 0;
            int lines = 0;
            for (JsonElement element : request.customer().getAsJsonArray("cart")) {
                JsonObject line = element.getAsJsonObject();
                total += line.get("units").getAsFloat() * backend.product(line.get("code").getAsString()).get("distributorPrice").getAsFloat();
                lines++;
            }

            JsonObject summary = new JsonObject();
            summary.addProperty("numLines", lines);
            summary.addProperty("total", Math.round(total * 100) / 100f);
            return summary;
        });
    }
}
