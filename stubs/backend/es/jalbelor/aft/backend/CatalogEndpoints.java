/*
 * Part of the shop backend replacement (see ShopBackend): the catalog.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CatalogEndpoints {

    /**
     * Home blocks: the code the app sorts by, the query parameter with its size and the product
     * flag that puts a product in it (the frequent block comes from the customer's history).
     */
    private static final Object[][] HOME_BLOCKS = {
            {10, "frecuentes", null},
            {20, "novedades", "latest"},
            {30, "ofertas", "offer"},
            {40, "reposiciones", "restock"},
            {50, "liquidaciones", "sale"},
            {60, "recomendados", "recommended"},
            {70, "regalo", "gift"}
    };

    static void register(ShopBackend backend) {
        backend.route("GET", "/api/catalogo/home", request -> {
            JsonObject customer = request.customer();
            JsonArray home = new JsonArray();
            for (Object[] block : HOME_BLOCKS) {
                int limit = request.intParam((String) block[1], 20);
                int count = 0;
                for (JsonElement element : backend.array("products")) {
                    JsonObject product = element.getAsJsonObject();
                    boolean inBlock = block[2] == null
                            ? customer.getAsJsonArray("frequent").contains(product.get("code"))
                            : product.has((String) block[2]) && product.get((String) block[2]).getAsBoolean();
                    if (inBlock && count++ < limit) {
                        JsonObject homeProduct = product.deepCopy();
                        homeProduct.addProperty("block", (Integer) block[0]);
                        home.add(homeProduct);
                    }
                }
            }
            return home;
        });
    }
}
