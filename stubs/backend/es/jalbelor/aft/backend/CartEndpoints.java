/*
 * Part of the shop backend replacement (see ShopBackend): the cart.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CartEndpoints {

    static void register(ShopBackend backend) {
        // Adds units to the line of the product, or a new line; answers the number of lines.
        backend.route("POST", "/api/carrito/lineas", request -> {
            String code = request.param("articulo");
            float units = Float.parseFloat(request.param("uds"));
            if (backend.product(code) == null || units <= 0) throw new ShopBackend.HttpError(400, "bad line");
            JsonArray cart = request.customer().getAsJsonArray("cart");
            JsonObject line = ShopBackend.find(cart, "code", code);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("code", code);
                line.addProperty("units", 0);
                cart.add(line);
            }
            line.addProperty("units", line.get("units").getAsFloat() + units);
            return cart.size();
        });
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
