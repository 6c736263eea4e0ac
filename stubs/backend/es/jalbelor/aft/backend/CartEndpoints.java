/*
 * Part of the shop backend replacement (see ShopBackend): the cart, its order preview with stock,
 * taxes, shipping and discount codes, the delivery points, the orders made from it, and the card
 * payment, which ends in a page of this replacement (the gateway is not rebuilt: nothing is paid).
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;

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
            units += line.get("units").getAsFloat();
            line.addProperty("units", units == (int) units ? (Number) (int) units : units);
            return cart.size();
        });
        backend.route("GET", "/api/carrito/resumen", request -> {
            JsonObject customer = request.customer();
            JsonObject summary = new JsonObject();
            summary.addProperty("numLines", lines(customer).size());
            summary.addProperty("total", round(subtotal(backend, customer)));
            summary.addProperty("orderID", backend.data.get("nextOrderNumber").getAsInt());
            summary.addProperty("shippingCosts", backend.data.get("dropshippingShippingCost").getAsFloat());
            return summary;
        });

        backend.route("GET", "/api/carrito", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : lines(request.customer())) {
                JsonObject line = element.getAsJsonObject();
                JsonObject product = backend.product(line.get("code").getAsString());
                JsonObject item = new JsonObject();
                item.add("id", line.get("id"));
                item.add("articleID", line.get("code"));
                item.add("description", product.get("description"));
                item.add("imageID", product.get("imageID"));
                item.add("price", product.get("distributorPrice"));
                item.add("units", line.get("units"));
                items.add(item);
            }
            return items;
        });

        backend.route("DELETE", "/api/carrito/(\\d+)", request -> {
            JsonArray lines = lines(request.customer());
            lines.remove(line(lines, request.path.group(1)));
            return lines.size();
        });

        backend.route("PUT", "/api/carrito/(\\d+)", request -> {
            JsonArray lines = lines(request.customer());
            JsonObject line = line(lines, request.path.group(1));
            float units = Float.parseFloat(request.param("unidades"));
            if (units <= 0) {
                lines.remove(line);
            } else {
                line.addProperty("units", units == (int) units ? (Number) (int) units : units);
            }
            return lines.size();
        });

        backend.route("DELETE", "/api/carrito", request -> {
            request.customer().add("cart", new JsonArray());
            return 0;
        });

        // Products of the categories in the cart that the cart does not hold yet.
        backend.route("GET", "/api/carrito/sugerencias", request -> {
            JsonArray lines = lines(request.customer());
            JsonArray categories = new JsonArray();
            JsonArray codes = new JsonArray();
            for (JsonElement element : lines) {
                JsonElement code = element.getAsJsonObject().get("code");
                codes.add(code);
                categories.add(backend.product(code.getAsString()).get("mainCategory"));
            }
            JsonArray suggestions = new JsonArray();
            for (JsonElement element : backend.array("products")) {
                JsonObject product = element.getAsJsonObject();
                if (!codes.contains(product.get("code")) && categories.contains(product.get("mainCategory"))) suggestions.add(ProductEndpoints.sheet(backend, request.customer(), product));
            }
            return suggestions;
        });

        backend.route("GET", "/api/carrito/codigo-descuento", request -> {
            request.customer();
            JsonArray reply = new JsonArray();
            JsonObject code = ShopBackend.find(backend.array("discountCodes"), "codigo", String.valueOf(request.param("codigo")).trim().toUpperCase());
            if (code != null) reply.add(code);
            return reply;
        });

        backend.route("GET", "/api/carrito/previsualizacion", request -> preview(backend, request.customer(), request.param("codigoDescuento")));

        backend.route("GET", "/api/carrito/formas-pago", request -> request.customer().get("paymentTypes"));

        backend.route("GET", "/api/carrito/rti", request -> {
            JsonObject customer = request.customer();
            JsonArray rtis = new JsonArray();
            for (JsonElement element : customer.getAsJsonArray("rtis")) {
                JsonObject rti = element.getAsJsonObject().deepCopy();
                rti.addProperty("seleccionado", customer.has("rti") && customer.get("rti").equals(rti.get("id")));
                rtis.add(rti);
            }
            return rtis;
        });

        // 0 stores the choice (an id of 0 takes the customer's own address); 1 refuses an unknown point.
        backend.route("POST", "/api/carrito/rti", request -> {
            JsonObject customer = request.customer();
            JsonArray selection = backend.gson.fromJson(request.body, JsonArray.class);
            if (selection.size() != 1) return 1;
            JsonElement id = selection.get(0).getAsJsonObject().get("rti");
            if (id.getAsInt() == 0) {
                customer.remove("rti");
                return 0;
            }
            if (ShopBackend.find(customer.getAsJsonArray("rtis"), "id", id.getAsString()) == null) return 1;
            customer.add("rti", id);
            return 0;
        });

        backend.route("POST", "/api/carrito/procesar", request -> {
            JsonObject customer = request.customer();
            boolean onlyPDF = request.intParam("soloPDF", 0) == 1;
            JsonObject order = placeOrder(backend, customer, request.param("codigoDescuento"),
                    onlyPDF ? "PDF" : request.intParam("tipoPago", 0) == 2 ? "TRANSFERENCIA" : "HABITUAL", null);

            JsonObject processed = new JsonObject();
            processed.addProperty("linkPDF", backend.url() + "/pedidos/" + order.get("pedido").getAsString() + ".pdf");
            processed.add("numPedido", order.get("pedido"));
            return processed;
        });

        backend.route("POST", "/api/carrito/dropshipping", request -> {
            JsonObject customer = request.customer();
            JsonObject info = backend.gson.fromJson(request.body, JsonObject.class);
            JsonObject reply = new JsonObject();
            JsonObject albaran = new JsonObject();
            reply.add("jsonAlbaran", albaran);
            for (String field : new String[]{"nombre", "direccion", "codigoPostal", "poblacion"}) {
                if (!info.has(field) || info.get(field).getAsString().trim().isEmpty()) {
                    albaran.addProperty("error", "Falta el campo " + field + " del destinatario");
                    return reply;
                }
            }
            JsonObject order = placeOrder(backend, customer, null, "HABITUAL", info);
            String deliveryNote = order.get("albaran").getAsString();
            reply.addProperty("linkPDF", backend.url() + "/albaranes/" + deliveryNote.replace('/', '-') + ".pdf");
            reply.addProperty("numAlbaran", deliveryNote);
            return reply;
        });

        // The card or Bizum payment: the form to post to the gateway, whose URL is the page below.
        backend.route("POST", "/api/pagos/carrito", request -> {
            JsonObject customer = backend.sessions.get(String.valueOf(request.param("access_token")));
            if (customer == null) throw new ShopBackend.HttpError(401, "unauthorized");
            JsonArray preview = preview(backend, customer, request.param("codigoDescuento"));
            JsonObject reply = new JsonObject();
            if (preview.size() == 0) {
                reply.addProperty("error", "El carrito está vacío");
                return reply;
            }

            JsonObject parameters = new JsonObject();
            parameters.addProperty("pedido", backend.data.get("nextOrderNumber").getAsInt());
            parameters.addProperty("importe", preview.get(0).getAsJsonObject().get("totalAmount").getAsFloat());
            parameters.addProperty("metodo", request.intParam("bizum", 0) == 1 ? "bizum" : "tarjeta");
            JsonObject fields = new JsonObject();
            // This stub sends no Ds_Signature field, and its parameters use its own keys with the
            // amount in euros. A Redsys payment form carries Ds_Signature, an HMAC-SHA256 over
            // Ds_MerchantParameters computed with the merchant key, next to these two fields. Its
            // parameters use the DS_MERCHANT_ names and give the amount in cents. Without a valid
            // signature the gateway refuses the request.
            fields.addProperty("Ds_SignatureVersion", "HMAC_SHA256_V1");
            fields.addProperty("Ds_MerchantParameters", Base64.getEncoder().encodeToString(parameters.toString().getBytes(StandardCharsets.UTF_8)));
            JsonObject other = new JsonObject();
            other.addProperty("post_url", backend.url() + "/pasarela/pago");
            other.addProperty("url_ok", backend.url() + "/pasarela/ok");
            other.addProperty("url_ko", backend.url() + "/pasarela/ko");
            JsonObject redsys = new JsonObject();
            redsys.add("form_fields", fields);
            redsys.add("other", other);
            JsonObject data = new JsonObject();
            data.add("redsys", redsys);
            reply.add("error", null);
            reply.add("data", data);
            return reply;
        });

        backend.route("GET", "/pasarela/pago", request -> {
            JsonObject page = backend.gson.fromJson(new String(Base64.getDecoder().decode(request.param("Ds_MerchantParameters")), StandardCharsets.UTF_8), JsonObject.class);
            page.addProperty("aviso", "Página de pago de la réplica: no se cobra nada");
            return page;
        });
    }

    /**
     * The customer's cart lines, each given an id if it has none yet.
     */
    static JsonArray lines(JsonObject customer) {
        JsonArray lines = customer.getAsJsonArray("cart");
        int next = 1;
        for (JsonElement element : lines) {
            if (element.getAsJsonObject().has("id")) next = Math.max(next, element.getAsJsonObject().get("id").getAsInt() + 1);
        }
        for (JsonElement element : lines) {
            if (!element.getAsJsonObject().has("id")) element.getAsJsonObject().addProperty("id", next++);
        }
        return lines;
    }

    private static JsonObject line(JsonArray lines, String id) {
        JsonObject line = ShopBackend.find(lines, "id", id);
        if (line == null) throw new ShopBackend.HttpError(404, "no such cart line");
        return line;
    }

    private static float subtotal(ShopBackend backend, JsonObject customer) {
        float total = 0;
        for (JsonElement element : lines(customer)) {
            JsonObject line = element.getAsJsonObject();
            total += line.get("units").getAsFloat() * backend.product(line.get("code").getAsString()).get("distributorPrice").getAsFloat();
        }
        return total;
    }

    /**
     * The preview lines, each with the order's totals; a valid discount code adds a last line
     * "PROMO" whose cost is the discount.
     */
    static JsonArray preview(ShopBackend backend, JsonObject customer, String discountCode) {
        JsonObject code = discountCode == null ? null : ShopBackend.find(backend.array("discountCodes"), "codigo", discountCode.trim().toUpperCase());
        float gross = subtotal(backend, customer);
        float discount = code != null && code.get("valido").getAsBoolean() ? round(gross * code.get("porcentaje").getAsFloat() / 100) : 0;
        float subtotal = round(gross - discount);
        JsonObject taxes = backend.data.getAsJsonObject("taxes");
        float standard = round(subtotal * taxes.get(customer.get("igic").getAsBoolean() ? "IGIC" : "IVA").getAsFloat());
        float extended = customer.get("extendedTaxes").getAsBoolean() ? round(subtotal * taxes.get("extended").getAsFloat()) : 0;

        JsonArray preview = new JsonArray();
        for (JsonElement element : lines(customer)) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = backend.product(line.get("code").getAsString());
            JsonObject checkout = new JsonObject();
            checkout.add("articleID", line.get("code"));
            checkout.add("description", product.get("description"));
            checkout.add("units", line.get("units"));
            checkout.add("stock", product.get("stock"));
            checkout.add("price", product.get("distributorPrice"));
            checkout.addProperty("cost", round(line.get("units").getAsFloat() * product.get("distributorPrice").getAsFloat()));
            preview.add(checkout);
        }
        if (discount > 0) {
            JsonObject promo = new JsonObject();
            promo.addProperty("articleID", "PROMO");
            promo.addProperty("description", code.get("observaciones").getAsString());
            promo.addProperty("units", 1);
            promo.addProperty("cost", discount);
            preview.add(promo);
        }
        for (JsonElement element : preview) {
            JsonObject checkout = element.getAsJsonObject();
            checkout.addProperty("subtotalAmount", subtotal);
            checkout.addProperty("standardTaxesAmount", standard);
            checkout.addProperty("extendedTaxesAmount", extended);
            checkout.addProperty("totalAmount", round(subtotal + standard + extended));
        }
        return preview;
    }

    /**
     * Turns the cart into an order of the customer, in the shop's list of orders (as the orders
     * endpoints read them: a delivery note with its lines), which empties the cart.
     */
    private static JsonObject placeOrder(ShopBackend backend, JsonObject customer, String discountCode, String payment, JsonObject dropshipping) {
        JsonArray preview = preview(backend, customer, discountCode);
        if (preview.size() == 0) throw new ShopBackend.HttpError(409, "empty cart");
        if (!backend.data.has("orders")) backend.data.add("orders", new JsonArray());
        JsonArray orders = backend.array("orders");

        int number = backend.data.get("nextOrderNumber").getAsInt();
        backend.data.addProperty("nextOrderNumber", number + 1);
        int id = 1;
        for (JsonElement element : orders) id = Math.max(id, element.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("cliente", customer.get("code"));
        order.addProperty("date", LocalDateTime.now().format(IncidentsEndpoints.DATE));
        order.addProperty("albaran", "A" + number + "/1");
        order.addProperty("pedido", String.valueOf(number));
        order.addProperty("web", "S");
        order.addProperty("documento", number);
        order.addProperty("tabla", "ALB");
        order.addProperty("carabo", "C");
        order.addProperty("tipo", "P");
        order.addProperty("formaPago", payment);
        JsonArray lines = new JsonArray();
        for (JsonElement element : preview) {
            JsonObject checkout = element.getAsJsonObject();
            if ("PROMO".equals(checkout.get("articleID").getAsString())) continue;
            JsonObject line = new JsonObject();
            line.add("articulo", checkout.get("articleID"));
            line.add("descripcion", checkout.get("description"));
            line.addProperty("uds", checkout.get("units").getAsString());
            line.add("precio", checkout.get("price"));
            lines.add(line);
        }
        order.add("dataLines", lines);
        JsonObject totals = preview.get(0).getAsJsonObject();
        order.add("subtotal", totals.get("subtotalAmount"));
        order.add("total", totals.get("totalAmount"));
        if (customer.has("rti")) order.add("rti", customer.get("rti"));
        if (dropshipping != null) order.add("dropshipping", dropshipping);
        orders.add(order);
        customer.add("cart", new JsonArray());
        return order;
    }

    private static float round(float value) {
        return Math.round(value * 100) / 100f;
    }
}
