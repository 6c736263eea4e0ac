/*
 * Part of the shop backend replacement (see ShopBackend): the catalog.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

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

    /**
     * Search flags: the query parameter and the product field that must be true when it is "S".
     */
    private static final String[][] FLAGS = {
            {"ofertas", "offer"}, {"novedades", "latest"}, {"recomendados", "recommended"}, {"liquidaciones", "sale"},
            {"reposiciones", "restock"}, {"superofertas", "superOffer"}, {"regalo", "gift"}, {"puntorojo", "redDot"},
            {"puntoamarillo", "yellowDot"}
    };

    static void register(ShopBackend backend) {
        // The two-step search: the first call stores the codes found under the client's table
        // name and answers their count; getProducts then pages that table.
        backend.route("GET", "/api/catalogo/familia", request -> {
            int family = request.intParam("familia", 0);
            return store(backend, request, product -> inCategory(backend, product.get("mainCategory").getAsInt(), family));
        });
        backend.route("GET", "/api/catalogo/buscar", request -> {
            String text = request.param("texto") == null ? "" : request.param("texto").trim().toLowerCase(Locale.ROOT);
            JsonObject result = new JsonObject();
            result.addProperty("count", store(backend, request, product -> text.isEmpty()
                    || product.get("code").getAsString().startsWith(text)
                    || product.get("description").getAsString().toLowerCase(Locale.ROOT).contains(text)));
            return result;
        });
        backend.route("GET", "/api/catalogo/productos", request -> {
            List<JsonObject> products = sorted(backend, request);
            int page = request.intParam("pagina", 1);
            int perPage = request.intParam("porpagina", 25);
            JsonArray reply = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(products.size(), page * perPage); i++) reply.add(products.get(i));
            return reply;
        });
        backend.route("GET", "/api/catalogo/banners/(\\d+)/productos", request -> {
            JsonObject banner = banner(backend, request.path.group(1));
            List<JsonObject> products = new ArrayList<>();
            for (JsonElement code : banner.getAsJsonArray("products")) products.add(ProductEndpoints.sheet(backend, request.customer(), backend.product(code.getAsString())));
            if (!"relevancia".equals(request.param("orden"))) products.sort(order(request.param("orden"), request.param("ascdesc")));
            JsonArray reply = new JsonArray();
            products.forEach(reply::add);
            return reply;
        });
        backend.route("GET", "/api/catalogo/banners/(\\d+)/pdf", request -> {
            JsonObject banner = banner(backend, request.path.group(1));
            return document(backend, "banner-" + banner.get("id").getAsInt(), banner.getAsJsonArray("products"));
        });
        // A list's document: its title, its products in the order asked, with net, public or no prices.
        backend.route("GET", "/api/catalogo/pdf", request -> {
            String price = "NET_PRICE".equals(request.param("precio")) ? "distributorPrice" : "PUBLIC_PRICE".equals(request.param("precio")) ? "consumerPrice" : null;
            JsonArray codes = new JsonArray();
            JsonArray prices = new JsonArray();
            for (JsonObject product : sorted(backend, request)) {
                codes.add(product.get("code"));
                if (price != null) prices.add(product.get(price));
            }
            JsonObject document = document(backend, request.param("tabla"), codes);
            JsonObject content = backend.data.getAsJsonObject("documents").getAsJsonObject(request.param("tabla"));
            content.addProperty("title", request.param("titulo"));
            if (price != null) content.add("prices", prices);
            return document;
        });
        // A generated document, open to anyone with its URL: its name and what it lists.
        backend.route("GET", "/docs/([\\w\\-]+)\\.pdf", request -> {
            JsonObject documents = backend.data.getAsJsonObject("documents");
            if (documents == null || !documents.has(request.path.group(1))) throw new ShopBackend.HttpError(404, "unknown document");
            return documents.get(request.path.group(1));
        });
        backend.route("GET", "/api/catalogo/categorias", request -> {
            request.customer();
            JsonArray children = new JsonArray();
            for (JsonElement category : backend.array("categories")) {
                if (category.getAsJsonObject().get("parent").getAsInt() == request.intParam("padre", 0)) children.add(category);
            }
            return children;
        });
        backend.route("GET", "/api/catalogo/categorias/(\\d+)/ruta", request -> {
            request.customer();
            JsonArray path = new JsonArray();
            JsonObject category = ShopBackend.find(backend.array("categories"), "id", request.path.group(1));
            if (category == null) throw new ShopBackend.HttpError(404, "unknown category");
            for (; category != null; category = ShopBackend.find(backend.array("categories"), "id", category.get("parent").getAsString())) {
                JsonObject crumb = new JsonObject();
                crumb.add("category", category.get("id"));
                crumb.add("name", category.get("name"));
                path.add(crumb);
            }
            JsonArray rootFirst = new JsonArray();
            for (int i = path.size() - 1; i >= 0; i--) rootFirst.add(path.get(i));
            return rootFirst;
        });
        // Every banner: the app shows only those flagged for it.
        backend.route("GET", "/api/catalogo/banners", request -> {
            request.customer();
            return backend.array("banners");
        });
        backend.route("GET", "/api/catalogo/folletos", request -> {
            request.customer();
            JsonArray brochures = new JsonArray();
            for (JsonElement element : backend.array("brochures")) {
                JsonObject brochure = element.getAsJsonObject().deepCopy();
                String name = brochure.get("documento").getAsString().replace(".pdf", "");
                brochure.add("url", document(backend, name, new JsonArray()).get("fileUrl"));
                brochures.add(brochure);
            }
            return brochures;
        });
        backend.route("GET", "/api/catalogo/marcas", request -> {
            request.customer();
            List<String> names = new ArrayList<>();
            for (JsonElement brand : backend.array("brands")) names.add(brand.getAsJsonObject().get("name").getAsString());
            names.sort(null);
            return names;
        });
        backend.route("GET", "/api/catalogo/portada", request -> {
            request.customer();
            JsonObject home = new JsonObject();
            home.add("slides", backend.array("slides"));
            home.add("dealOfTheDay", backend.data.get("dealOfTheDay"));
            home.add("offerByAmount", backend.data.get("offerByAmount"));
            return home;
        });
        backend.route("POST", "/api/catalogo/avisos", request -> {
            if (backend.product(request.param("articulo")) == null) throw new ShopBackend.HttpError(404, "unknown product");
            JsonObject notice = new JsonObject();
            notice.addProperty("code", request.param("articulo"));
            notice.addProperty("email", request.param("email"));
            if (!request.customer().has("notices")) request.customer().add("notices", new JsonArray());
            request.customer().getAsJsonArray("notices").add(notice);
            return 1;
        });
        backend.route("GET", "/api/catalogo/home", request -> {
            JsonObject customer = request.customer();
            JsonArray home = new JsonArray();
            for (Object[] block : HOME_BLOCKS) {
                int limit = request.intParam((String) block[1], 20);
                int count = 0;
                List<JsonObject> products = new ArrayList<>();
                if (block[2] == null) {
                    // Ranked as the top products of the last 90 days, by order lines.
                    for (String code : OrdersEndpoints.top(backend, customer, 90, false)) {
                        if (backend.product(code) != null) products.add(backend.product(code));
                    }
                } else {
                    for (JsonElement element : backend.array("products")) products.add(element.getAsJsonObject());
                }
                for (JsonObject product : products) {
                    boolean inBlock = block[2] == null || product.has((String) block[2]) && product.get((String) block[2]).getAsBoolean();
                    if (inBlock && count++ < limit) {
                        JsonObject homeProduct = ProductEndpoints.sheet(backend, customer, product);
                        homeProduct.addProperty("block", (Integer) block[0]);
                        home.add(homeProduct);
                    }
                }
            }
            return home;
        });
    }

    /**
     * The result tables of the customer, kept in memory only.
     */
    private static JsonObject tables(ShopBackend.Request request) {
        if (!request.customer().has("tables")) request.customer().add("tables", new JsonObject());
        return request.customer().getAsJsonObject("tables");
    }

    /**
     * The products of the request's table, as the customer sees them, in the order asked.
     */
    private static List<JsonObject> sorted(ShopBackend backend, ShopBackend.Request request) {
        JsonArray table = tables(request).getAsJsonArray(request.param("tabla"));
        if (table == null) throw new ShopBackend.HttpError(404, "unknown table");
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement code : table) products.add(ProductEndpoints.sheet(backend, request.customer(), backend.product(code.getAsString())));
        products.sort(order(request.param("orden"), "asc"));
        return products;
    }

    /**
     * Stores under the request's table the codes of the products that match and carry every flag
     * set to "S" and the brand asked; answers their count.
     */
    private static int store(ShopBackend backend, ShopBackend.Request request, Predicate<JsonObject> matches) {
        JsonArray codes = new JsonArray();
        String brand = request.param("marca");
        JsonObject brandEntry = brand == null || brand.isEmpty() ? null : ShopBackend.find(backend.array("brands"), "name", brand);
        for (JsonElement element : backend.array("products")) {
            JsonObject product = element.getAsJsonObject();
            boolean ok = matches.test(product);
            for (String[] flag : FLAGS) {
                ok &= !"S".equals(request.param(flag[0])) || (product.has(flag[1]) && product.get(flag[1]).getAsBoolean());
            }
            if (brand != null && !brand.isEmpty()) {
                ok &= brandEntry != null && brandEntry.getAsJsonArray("products").contains(product.get("code"));
            }
            if (ok) codes.add(product.get("code"));
        }
        tables(request).add(request.param("tabla"), codes);
        return codes.size();
    }

    /**
     * True when the category is the family or lies below it in the category tree.
     */
    private static boolean inCategory(ShopBackend backend, int category, int family) {
        for (int id = category; id != 0; ) {
            if (id == family) return true;
            JsonObject entry = ShopBackend.find(backend.array("categories"), "id", String.valueOf(id));
            id = entry == null ? 0 : entry.get("parent").getAsInt();
        }
        return false;
    }

    private static Comparator<JsonObject> order(String order, String direction) {
        Comparator<JsonObject> comparator;
        if (order == null) order = "0";
        switch (order.replace("_asc", "").replace("_desc", "")) {
            case "precio":
                comparator = Comparator.comparingDouble(p -> p.get("distributorPrice").getAsDouble());
                if (order.endsWith("_desc") || "desc".equals(direction)) comparator = comparator.reversed();
                return comparator;
            case "descripcion":
                return Comparator.comparing(p -> p.get("description").getAsString());
            case "fecha":
                comparator = Comparator.comparing(p -> p.has("startDate") ? p.get("startDate").getAsString() : "");
                return "desc".equals(direction) ? comparator.reversed() : comparator;
            case "5":
                return Comparator.<JsonObject>comparingInt(p -> p.has("recommended") && p.get("recommended").getAsBoolean() ? 0 : 1)
                        .thenComparingInt(p -> p.get("id").getAsInt());
            default:
                return Comparator.comparingInt(p -> p.get("id").getAsInt());
        }
    }

    private static JsonObject banner(ShopBackend backend, String id) {
        JsonObject banner = ShopBackend.find(backend.array("banners"), "id", id);
        if (banner == null) throw new ShopBackend.HttpError(404, "unknown banner");
        return banner;
    }

    /**
     * Generates the document of a list and answers where it is served.
     */
    private static JsonObject document(ShopBackend backend, String name, JsonArray codes) {
        if (!backend.data.has("documents")) backend.data.add("documents", new JsonObject());
        JsonObject content = new JsonObject();
        content.addProperty("name", name);
        content.add("codes", codes.deepCopy());
        backend.data.getAsJsonObject("documents").add(name, content);

        JsonObject document = new JsonObject();
        document.add("fileUrl", new JsonPrimitive(backend.url() + "/docs/" + name + ".pdf"));
        return document;
    }
}
