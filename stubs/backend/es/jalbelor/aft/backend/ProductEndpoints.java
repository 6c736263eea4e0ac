/*
 * Part of the shop backend replacement (see ShopBackend): the product sheet (a product by code,
 * the variants of its group, its related products, the composition of a display rack, the
 * breadcrumbs of its family, its technical sheet and its pictures).
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

class ProductEndpoints {

    static void register(ShopBackend backend) {
        // Every picture of a product is the same plain placeholder: its main one (CODE_SIZE.jpg)
        // and as many additional ones (CODE_N_SIZE.jpg) as it has.
        byte[] placeholder = placeholder();
        backend.route("GET", "/imagenes/([^_/]+)(?:_(\\d+))?_(small|large)\\.jpg", request -> {
            JsonObject product = known(backend, request.path.group(1));
            int index = request.path.group(2) == null ? 0 : Integer.parseInt(request.path.group(2));
            int additional = product.has("additionalImages") ? product.get("additionalImages").getAsInt() : 0;
            if (index > additional) throw new ShopBackend.HttpError(404, "no such picture");
            return placeholder;
        });

        // Unknown codes are answered with null, which the app shows as "not found".
        backend.route("GET", "/api/catalogo/productos/([^/]+)", request -> {
            JsonObject product = backend.product(request.path.group(1));
            return product == null ? JsonNull.INSTANCE : sheet(backend, request.customer(), product);
        });

        backend.route("GET", "/api/catalogo/grupos/([^/]+)", request -> {
            JsonArray variants = new JsonArray();
            for (JsonObject product : group(backend, request.path.group(1))) {
                variants.add(sheet(backend, request.customer(), product));
            }
            return variants;
        });

        // Each related product comes with its kind of relation.
        backend.route("GET", "/api/catalogo/productos/([^/]+)/referencias", request -> {
            JsonArray related = new JsonArray();
            for (JsonElement element : array(known(backend, request.path.group(1)), "crossReferences")) {
                JsonObject reference = element.getAsJsonObject();
                JsonObject product = sheet(backend, request.customer(), backend.product(reference.get("code").getAsString()));
                product.add("crossReferenceType", reference.get("type"));
                related.add(product);
            }
            return related;
        });

        backend.route("GET", "/api/catalogo/productos/([^/]+)/expositor", request -> {
            JsonArray composition = new JsonArray();
            for (JsonElement element : array(known(backend, request.path.group(1)), "rackComposition")) {
                JsonObject slot = element.getAsJsonObject();
                JsonObject product = sheet(backend, request.customer(), backend.product(slot.get("code").getAsString()));
                product.add("unitsInRack", slot.get("units"));
                composition.add(product);
            }
            return composition;
        });

        // The sheet is kept among the generated documents, served under /docs/ like the others.
        backend.route("GET", "/api/catalogo/productos/(\\d+)/ficha", request -> {
            request.customer();
            JsonObject product = ShopBackend.find(backend.array("products"), "id", request.path.group(1));
            if (product == null) throw new ShopBackend.HttpError(404, "unknown product");
            String name = "ficha-" + product.get("code").getAsString();
            if (!backend.data.has("documents")) backend.data.add("documents", new JsonObject());
            JsonObject content = new JsonObject();
            content.addProperty("name", name);
            content.add("description", product.get("description"));
            content.add("longDescription", product.get("longDescription"));
            backend.data.getAsJsonObject("documents").add(name, content);

            JsonObject document = new JsonObject();
            document.addProperty("fileUrl", backend.url() + "/docs/" + name + ".pdf");
            return document;
        });
    }

    /**
     * The product as the customer sees it, in every answer that hands one on: whether one of
     * their wish lists holds it, and whether another variant of its group comes with a gift.
     */
    static JsonObject sheet(ShopBackend backend, JsonObject customer, JsonObject product) {
        JsonObject sheet = product.deepCopy();
        boolean inWishList = false;
        for (JsonElement list : customer.getAsJsonArray("lists")) {
            inWishList |= ShopBackend.find(list.getAsJsonObject().getAsJsonArray("items"), "code", product.get("code").getAsString()) != null;
        }
        sheet.addProperty("inWishList", inWishList);

        boolean variantGift = false;
        if (product.has("groupID")) {
            for (JsonObject variant : group(backend, product.get("groupID").getAsString())) {
                variantGift |= variant != product && variant.has("promoGift") && variant.get("promoGift").getAsBoolean();
            }
        }
        sheet.addProperty("variantGiftOffer", variantGift);
        sheet.remove("crossReferences");
        sheet.remove("rackComposition");
        return sheet;
    }

    private static List<JsonObject> group(ShopBackend backend, String groupId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : backend.array("products")) {
            JsonObject product = element.getAsJsonObject();
            if (product.has("groupID") && product.get("groupID").getAsString().equals(groupId)) products.add(product);
        }
        return products;
    }

    private static JsonObject known(ShopBackend backend, String code) {
        JsonObject product = backend.product(code);
        if (product == null) throw new ShopBackend.HttpError(404, "unknown product");
        return product;
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xEE, 0xEE, 0xEE));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
