/*
 * Part of the shop backend replacement (see ShopBackend): the customers' incidents. Each customer
 * keeps tickets (header and messages) in "incidents"; they are served as flat rows, one per
 * message, carrying the ticket's header. Attachments are kept in memory and served by URL.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class IncidentsEndpoints {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(ShopBackend backend) {
        List<byte[]> attachments = new ArrayList<>();

        backend.route("GET", "/api/incidencias/tipos", request -> {
            request.customer();
            return backend.array("incidentTypes");
        });

        backend.route("GET", "/api/incidencias/adjuntos/(\\d+)", request -> {
            int index = Integer.parseInt(request.path.group(1));
            if (index >= attachments.size()) throw new ShopBackend.HttpError(404, "no attachment");
            return new ShopBackend.FileReply("application/octet-stream", attachments.get(index));
        });

        backend.route("GET", "/api/incidencias", request -> {
            JsonObject customer = request.customer();
            List<JsonObject> tickets = new ArrayList<>();
            for (JsonElement ticket : customer.getAsJsonArray("incidents")) tickets.add(ticket.getAsJsonObject());
            // Newest first.
            tickets.sort(Comparator.comparing((JsonObject ticket) -> ticket.get("fechaApertura").getAsString()).reversed());

            JsonArray rows = new JsonArray();
            for (JsonObject ticket : tickets) rows.addAll(rows(customer, ticket));
            return rows;
        });

        backend.route("GET", "/api/incidencias/([^/]+)", request -> rows(request.customer(), ticket(request)));

        backend.route("POST", "/api/incidencias", request -> {
            JsonObject customer = request.customer();
            String albaran = required(request, "documentoAsociado");
            int tipo = request.intParam("tipoIncidencia", 0);
            if (ShopBackend.find(backend.array("incidentTypes"), "codigo", String.valueOf(tipo)) == null) {
                throw new ShopBackend.HttpError(400, "unknown incident type");
            }

            int number = 0;
            for (JsonElement other : backend.array("customers")) {
                for (JsonElement ticket : other.getAsJsonObject().getAsJsonArray("incidents")) {
                    number = Math.max(number, ticket.getAsJsonObject().get("numeroTicket").getAsInt());
                }
            }

            JsonObject ticket = new JsonObject();
            ticket.addProperty("numeroTicket", String.valueOf(number + 1));
            ticket.addProperty("fechaApertura", LocalDateTime.now().format(DATE));
            ticket.addProperty("documentoAsociado", albaran);
            ticket.addProperty("tipoIncidencia", tipo);
            ticket.addProperty("estado", 0);
            ticket.addProperty("fechaCierre", "");
            ticket.add("lineas", new JsonArray());
            addLine(backend, ticket, request.intParam("origen", 0), required(request, "mensaje"), request.param("articulo"), "");
            customer.getAsJsonArray("incidents").add(ticket);
            return ticket.get("numeroTicket").getAsString();
        });

        backend.route("POST", "/api/incidencias/([^/]+)/mensajes", request -> {
            JsonObject ticket = openTicket(request);
            addLine(backend, ticket, 0, required(request, "mensaje"), request.param("articulo"), "");
            // The message's id: its ticket and its place among the ticket's lines.
            return ticket.get("numeroTicket").getAsString() + "-" + ticket.getAsJsonArray("lineas").size();
        });

        backend.route("POST", "/api/incidencias/([^/]+)/adjuntos", request -> {
            JsonObject ticket = openTicket(request);
            String name = required(request, "nombre");
            byte[] content;
            try {
                content = Base64.getDecoder().decode(required(request, "contenido"));
            } catch (IllegalArgumentException e) {
                throw new ShopBackend.HttpError(400, "attachment is not base64");
            }
            attachments.add(content);
            addLine(backend, ticket, 0, name, null, backend.url() + "/api/incidencias/adjuntos/" + (attachments.size() - 1));
            return ticket.get("numeroTicket").getAsString();
        });

        backend.route("POST", "/api/incidencias/([^/]+)/cierre", request -> {
            JsonObject ticket = openTicket(request);
            if (request.intParam("estado", 0) != 1) throw new ShopBackend.HttpError(400, "unknown state");
            ticket.addProperty("estado", 1);
            ticket.addProperty("fechaCierre", LocalDateTime.now().format(DATE));
            return ticket.get("numeroTicket").getAsString();
        });
    }

    private static String required(ShopBackend.Request request, String name) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) throw new ShopBackend.HttpError(400, name + " is required");
        return value;
    }

    /**
     * The customer's ticket named in the path; 404 for another customer's.
     */
    private static JsonObject ticket(ShopBackend.Request request) {
        JsonObject ticket = ShopBackend.find(request.customer().getAsJsonArray("incidents"), "numeroTicket", request.path.group(1));
        if (ticket == null) throw new ShopBackend.HttpError(404, "no such incident");
        return ticket;
    }

    /**
     * A solved ticket takes no more messages and cannot be closed again.
     */
    private static JsonObject openTicket(ShopBackend.Request request) {
        JsonObject ticket = ticket(request);
        if (ticket.get("estado").getAsInt() == 1) throw new ShopBackend.HttpError(409, "incident is closed");
        return ticket;
    }

    private static void addLine(ShopBackend backend, JsonObject ticket, int origen, String mensaje, String articulo, String url) {
        if (articulo != null && !articulo.isEmpty() && backend.product(articulo) == null) {
            throw new ShopBackend.HttpError(400, "unknown article " + articulo);
        }

        JsonObject line = new JsonObject();
        line.addProperty("fechaIntervencion", LocalDateTime.now().format(DATE));
        line.addProperty("origen", origen);
        line.addProperty("mensaje", mensaje.trim());
        line.addProperty("articulo", articulo != null ? articulo : "");
        line.addProperty("url", url);
        line.addProperty("tipoLin", url.isEmpty() ? 0 : 1);
        ticket.getAsJsonArray("lineas").add(line);
    }

    /**
     * The ticket as rows: each message with the ticket's header and the customer's data.
     */
    private static JsonArray rows(JsonObject customer, JsonObject ticket) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : ticket.getAsJsonArray("lineas")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            for (String field : ticket.keySet()) {
                if (!field.equals("lineas")) row.add(field, ticket.get(field));
            }
            row.add("cliente", customer.get("code"));
            row.add("rSocial", customer.get("name"));
            rows.add(row);
        }
        return rows;
    }
}
