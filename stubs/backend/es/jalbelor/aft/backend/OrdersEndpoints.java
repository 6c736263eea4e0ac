/*
 * Part of the shop backend replacement (see ShopBackend): orders, customer history, purchase
 * reports, bills and invoices, and the documents generated from them (PDF, .xlsx, .csv), kept in
 * memory and served under /documentos/.
 */
package es.jalbelor.aft.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class OrdersEndpoints {

    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    static void register(ShopBackend backend) {
        Map<String, ShopBackend.FileReply> files = new ConcurrentHashMap<>();
        Map<String, List<JsonObject>> reports = new ConcurrentHashMap<>();

        backend.route("GET", "/api/pedidos/giros-pendientes", request -> request.customer().get("giros"));

        backend.route("GET", "/api/pedidos/facturas-pendientes", request -> request.customer().get("pendingInvoices"));

        backend.route("GET", "/api/pedidos/seguimiento", request -> {
            String type = request.param("tipo");
            String from = request.param("desde");
            JsonArray result = new JsonArray();
            for (JsonObject order : orders(backend, request.customer())) {
                if (type != null && !type.equals(order.get("carabo").getAsString())) continue;
                if (from != null && order.get("date").getAsString().compareTo(from) < 0) continue;
                result.add(order);
            }
            return result;
        });

        backend.route("GET", "/api/pedidos/historial", request -> {
            String from = request.param("desde");
            String to = request.param("hasta");
            JsonArray result = new JsonArray();
            for (JsonObject order : orders(backend, request.customer())) {
                String date = order.get("date").getAsString();
                if (from != null && date.compareTo(from) < 0 || to != null && date.substring(0, 10).compareTo(to) > 0) continue;
                JsonArray lines = order.getAsJsonArray("dataLines");
                JsonObject row = new JsonObject();
                row.addProperty("cliente", order.get("cliente").getAsInt());
                row.addProperty("fecha", date);
                row.addProperty("numfra", text(order, "factura"));
                row.addProperty("numalb", order.get("albaran").getAsString().split("/")[0]);
                row.addProperty("totfra", order.get("totalAlbaran").getAsDouble());
                row.addProperty("vtopte", text(lines.get(lines.size() - 1).getAsJsonObject(), "fechaprevista"));
                row.addProperty("web", order.get("web").getAsString());
                row.addProperty("doctoFra", order.has("doctoFra") ? order.get("doctoFra").getAsInt() : 0);
                row.addProperty("doctoAlb", order.get("documento").getAsInt());
                row.addProperty("idAlb", order.get("id").getAsInt());
                row.addProperty("tipo", order.get("tipo").getAsString());
                row.addProperty("carabo", order.get("carabo").getAsString());
                result.add(row);
            }
            return result;
        });

        backend.route("GET", "/api/pedidos/documentos/(\\d+)", request -> {
            int id = Integer.parseInt(request.path.group(1));
            List<JsonObject> orders = orders(backend, request.customer());
            for (JsonObject order : orders) {
                if (order.get("documento").getAsInt() == id) return deliveryNote(backend, files, request.customer(), order);
            }
            List<JsonObject> invoiced = new ArrayList<>();
            for (JsonObject order : orders) {
                if (order.has("doctoFra") && order.get("doctoFra").getAsInt() == id) invoiced.add(order);
            }
            if (invoiced.isEmpty()) throw new ShopBackend.HttpError(404, "unknown document");

            String number = invoiced.get(0).get("factura").getAsString();
            List<String> text = header(request.customer(), "Factura " + number);
            double total = 0;
            for (JsonObject order : invoiced) {
                text.add("Albarán " + order.get("albaran").getAsString() + " del " + order.get("date").getAsString().substring(0, 10));
                addLines(text, order);
                total += order.get("totalAlbaran").getAsDouble();
            }
            text.add(String.format(Locale.ROOT, "Total factura: %.2f EUR", total));
            return document(backend, files, "factura-" + number, "pdf", "application/pdf", pdf(text));
        });

        backend.route("GET", "/api/pedidos/albaranes", request -> {
            String note = request.param("albaran");
            String table = request.param("tabla");
            for (JsonObject order : orders(backend, request.customer())) {
                if (order.get("albaran").getAsString().startsWith(note + "/")
                        && (table == null || table.equals(order.get("tabla").getAsString()))) {
                    return deliveryNote(backend, files, request.customer(), order);
                }
            }
            throw new ShopBackend.HttpError(404, "unknown delivery note");
        });

        backend.route("GET", "/api/pedidos/(\\d+)/etiquetas", request -> {
            JsonObject order = null;
            for (JsonObject candidate : orders(backend, request.customer())) {
                if (candidate.get("id").getAsString().equals(request.path.group(1))) order = candidate;
            }
            if (order == null) throw new ShopBackend.HttpError(404, "unknown order");

            String name = "etiquetas-" + order.get("albaran").getAsString().replace('/', '-');
            if (request.intParam("crear", 0) == 0 && !files.containsKey(name + ".pdf")) {
                throw new ShopBackend.HttpError(404, "no labels created for this order");
            }
            List<String> text = new ArrayList<>();
            int labels = 0;
            for (JsonElement element : order.getAsJsonArray("dataLines")) {
                JsonObject line = element.getAsJsonObject();
                labels++;
                text.add("Etiqueta " + labels + " - " + request.customer().get("name").getAsString() + " (" + request.customer().get("code").getAsInt() + ")");
                text.add("Albarán " + order.get("albaran").getAsString() + "  Seguimiento " + request.param("seguimiento"));
                text.add(line.get("articulo").getAsString() + " x " + line.get("uds").getAsString() + "  " + line.get("descripcion").getAsString());
                text.add("Agencia " + text(line, "nombreagencia") + "  Expedición " + text(line, "expedicion"));
                text.add("");
            }
            return document(backend, files, name, "pdf", "application/pdf", pdf(text));
        });

        backend.route("GET", "/api/pedidos/exportar", request -> {
            String reference = request.param("referencia");
            String format = request.param("formato");
            boolean byNote = request.intParam("tipo", 0) == 1;
            if (reference == null || !"csv".equals(format) && !"xlsx".equals(format)) throw new ShopBackend.HttpError(400, "bad export");

            for (JsonObject order : orders(backend, request.customer())) {
                if (byNote ? order.get("albaran").getAsString().startsWith(reference + "/") : order.get("pedido").getAsString().equals(reference)) {
                    List<Object[]> rows = new ArrayList<>();
                    rows.add(new Object[]{"Artículo", "Descripción", "Unidades", "Precio", "Importe"});
                    for (JsonElement element : order.getAsJsonArray("dataLines")) {
                        JsonObject line = element.getAsJsonObject();
                        double units = line.get("uds").getAsDouble(), price = line.get("precio").getAsDouble();
                        rows.add(new Object[]{line.get("articulo").getAsString(), line.get("descripcion").getAsString(), units, price, units * price});
                    }
                    String name = "pedido-" + order.get("albaran").getAsString().replace('/', '-');
                    return "csv".equals(format) ? document(backend, files, name, "csv", "text/csv; charset=utf-8", csv(rows))
                            : document(backend, files, name, "xlsx", XLSX, xlsx(rows));
                }
            }
            throw new ShopBackend.HttpError(404, "unknown order");
        });

        backend.route("GET", "/api/pedidos/modelo347", request -> {
            List<JsonObject> orders = orders(backend, request.customer());
            int year = latest(orders).getYear() - 1;
            double[] quarters = new double[4];
            for (JsonObject order : invoicesOf(orders, year)) {
                quarters[(Integer.parseInt(order.get("date").getAsString().substring(5, 7)) - 1) / 3] += order.get("totalAlbaran").getAsDouble();
            }
            double total = quarters[0] + quarters[1] + quarters[2] + quarters[3];
            List<String> text = header(request.customer(), "Modelo 347 - Operaciones con terceros del año " + year);
            for (int i = 0; i < 4; i++) text.add(String.format(Locale.ROOT, "Trimestre %d: %.2f EUR", i + 1, quarters[i]));
            text.add(String.format(Locale.ROOT, "Total anual: %.2f EUR (%s)", total,
                    total > 3005.06 ? "supera 3.005,06 EUR: se declara" : "no supera 3.005,06 EUR"));
            return document(backend, files, "modelo347-" + year, "pdf", "application/pdf", pdf(text));
        });

        backend.route("GET", "/api/pedidos/facturas", request -> {
            int year = request.intParam("anio", 0);
            List<JsonObject> invoiced = invoicesOf(orders(backend, request.customer()), year);
            if (invoiced.isEmpty()) throw new ShopBackend.HttpError(404, "no invoices in " + year);

            List<String> text = header(request.customer(), "Facturas del año " + year);
            double total = 0;
            for (JsonObject order : invoiced) {
                total += order.get("totalAlbaran").getAsDouble();
                text.add(String.format(Locale.ROOT, "Factura %s del %s (albarán %s): %.2f EUR", order.get("factura").getAsString(),
                        order.get("date").getAsString().substring(0, 10), order.get("albaran").getAsString(), order.get("totalAlbaran").getAsDouble()));
            }
            text.add(String.format(Locale.ROOT, "Total del año: %.2f EUR", total));
            return document(backend, files, "facturas-" + year, "pdf", "application/pdf", pdf(text));
        });

        backend.route("GET", "/documentos/([\\w.\\-]+)", request -> {
            ShopBackend.FileReply file = files.get(request.path.group(1));
            if (file == null) throw new ShopBackend.HttpError(404, "unknown file");
            return file;
        });

        // Purchase reports: the count call fills the table with the products bought in the last
        // days, the page call reads it.
        backend.route("GET", "/api/informes/(ultimos-productos|mas-frecuentes)/recuento", request -> {
            String table = request.param("tabla");
            if (table == null) throw new ShopBackend.HttpError(400, "no table");
            Map<String, List<JsonObject>> lines = bought(orders(backend, request.customer()), request.intParam("dias", 30));
            List<String> codes = new ArrayList<>(lines.keySet());
            if (request.path.group(1).equals("mas-frecuentes")) codes.sort(Comparator.comparingInt(code -> -lines.get(code).size()));

            List<JsonObject> products = new ArrayList<>();
            for (String code : codes) products.add(product(backend, lines.get(code).get(0)));
            reports.put(table, products);
            return products.size();
        });

        backend.route("GET", "/api/informes/(ultimos-productos|mas-frecuentes)", request -> {
            List<JsonObject> products = reports.get(request.param("tabla"));
            if (products == null) throw new ShopBackend.HttpError(404, "unknown table");
            int per = request.intParam("num", 25), from = (request.intParam("pag", 1) - 1) * per;
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(products.size(), from + per); i++) page.add(ProductEndpoints.sheet(backend, request.customer(), products.get(i)));
            return page;
        });

        // The customer's top products of the last days, ranked by lines (tipo 0) or units (tipo 1).
        backend.route("GET", "/api/catalogo/top", request -> {
            List<String> codes = top(backend, request.customer(), request.intParam("dias", 90), request.intParam("tipo", 0) == 1);
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(codes.size(), request.intParam("top", 25)); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("code", codes.get(i));
                item.addProperty("position", i + 1);
                top.add(item);
            }
            return top;
        });

        backend.route("GET", "/api/informes/alertas-reposicion", request -> {
            JsonArray result = new JsonArray();
            for (JsonElement element : backend.array("replacementAlerts")) {
                JsonObject alert = element.getAsJsonObject();
                if (alert.get("cliente").getAsInt() == request.customer().get("code").getAsInt()) {
                    JsonObject product = backend.product(alert.get("code").getAsString());
                    if (product != null) result.add(ProductEndpoints.sheet(backend, request.customer(), product));
                }
            }
            return result;
        });
    }

    /**
     * The customer's orders, newest first, each with its total and with the order's fields copied
     * into its lines, as the app reads them.
     */
    private static List<JsonObject> orders(ShopBackend backend, JsonObject customer) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : backend.array("orders")) {
            JsonObject order = element.getAsJsonObject().deepCopy();
            if (order.get("cliente").getAsInt() != customer.get("code").getAsInt()) continue;

            double total = 0;
            for (JsonElement lineElement : order.getAsJsonArray("dataLines")) {
                JsonObject line = lineElement.getAsJsonObject();
                total += line.get("uds").getAsDouble() * line.get("precio").getAsDouble();
            }
            // An order placed from the cart keeps its subtotal, after its discount.
            order.addProperty("totalAlbaran", order.has("subtotal") ? order.get("subtotal").getAsDouble() : Math.round(total * 100) / 100.0);
            for (JsonElement lineElement : order.getAsJsonArray("dataLines")) {
                JsonObject line = lineElement.getAsJsonObject();
                line.add("cliente", order.get("cliente"));
                line.add("fecha", order.get("date"));
                line.add("albaran", order.get("albaran"));
                line.add("pedido", order.get("pedido"));
                line.add("web", order.get("web"));
                line.add("totalalbaran", order.get("totalAlbaran"));
                line.add("documento", order.get("documento"));
                line.add("tipo", order.get("tipo"));
                line.add("carabo", order.get("carabo"));
                for (String field : new String[]{"fechasalida", "fechaprevista", "nombreagencia", "urltracking", "status", "expedicion", "xexpedicion"}) {
                    if (!line.has(field)) line.addProperty(field, "");
                }
            }
            result.add(order);
        }
        result.sort(Comparator.comparing((JsonObject order) -> order.get("date").getAsString()).reversed());
        return result;
    }

    /**
     * The date of the customer's latest order (now when there is none): the backend's data is a
     * snapshot, so reports and the yearly statement count from it.
     */
    private static LocalDateTime latest(List<JsonObject> orders) {
        return orders.isEmpty() ? LocalDateTime.now() : LocalDateTime.parse(orders.get(0).get("date").getAsString());
    }

    /**
     * The lines of each product bought in the last days (counted back from the customer's latest
     * order), newest first, by code in the order first met. Billing adjustments are not purchases.
     */
    private static Map<String, List<JsonObject>> bought(List<JsonObject> orders, int days) {
        String since = latest(orders).minusDays(days).toString();
        Map<String, List<JsonObject>> lines = new LinkedHashMap<>();
        for (JsonObject order : orders) {
            if (order.get("date").getAsString().compareTo(since) < 0 || "A".equals(order.get("carabo").getAsString())) continue;
            for (JsonElement element : order.getAsJsonArray("dataLines")) {
                JsonObject line = element.getAsJsonObject();
                lines.computeIfAbsent(line.get("articulo").getAsString(), code -> new ArrayList<>()).add(line);
            }
        }
        return lines;
    }

    /**
     * The codes of the customer's products bought in the last days, most bought first, by lines
     * or by units. The home's frequent block and the top products both come from here.
     */
    static List<String> top(ShopBackend backend, JsonObject customer, int days, boolean units) {
        Map<String, List<JsonObject>> lines = bought(orders(backend, customer), days);
        List<String> codes = new ArrayList<>(lines.keySet());
        codes.sort(Comparator.comparingDouble(code -> -(units ? lines.get(code).stream().mapToDouble(line -> line.get("uds").getAsDouble()).sum() : lines.get(code).size())));
        return codes;
    }

    private static List<JsonObject> invoicesOf(List<JsonObject> orders, int year) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.has("factura") && order.get("date").getAsString().startsWith(year + "-")) result.add(order);
        }
        return result;
    }

    /**
     * The catalog product of a purchased line, or one made from the line when the catalog no
     * longer has it.
     */
    private static JsonObject product(ShopBackend backend, JsonObject line) {
        JsonObject product = backend.product(line.get("articulo").getAsString());
        if (product != null) return product;
        product = new JsonObject();
        product.addProperty("code", line.get("articulo").getAsString());
        product.addProperty("description", line.get("descripcion").getAsString());
        product.addProperty("imageID", line.get("articulo").getAsString());
        product.addProperty("distributorPrice", line.get("precio").getAsDouble());
        return product;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) ? object.get(field).getAsString() : "";
    }

    private static List<String> header(JsonObject customer, String title) {
        List<String> text = new ArrayList<>();
        text.add(title);
        text.add("Cliente " + customer.get("code").getAsInt() + " - " + customer.get("name").getAsString());
        text.add("");
        return text;
    }

    /** The order's lines, then its discount as a line when its total is below their sum. */
    private static void addLines(List<String> text, JsonObject order) {
        double sum = 0;
        for (JsonElement element : order.getAsJsonArray("dataLines")) {
            JsonObject line = element.getAsJsonObject();
            sum += line.get("uds").getAsDouble() * line.get("precio").getAsDouble();
            text.add(String.format(Locale.ROOT, "  %s  %-40s %5s x %8.2f EUR", line.get("articulo").getAsString(),
                    line.get("descripcion").getAsString(), line.get("uds").getAsString(), line.get("precio").getAsDouble()));
        }
        double discount = sum - order.get("totalAlbaran").getAsDouble();
        if (discount >= 0.005) text.add(String.format(Locale.ROOT, "  Descuento: -%.2f EUR", discount));
    }

    private static JsonObject deliveryNote(ShopBackend backend, Map<String, ShopBackend.FileReply> files, JsonObject customer, JsonObject order) {
        List<String> text = header(customer, "Albarán " + order.get("albaran").getAsString() + " - Pedido " + order.get("pedido").getAsString());
        text.add("Fecha " + order.get("date").getAsString().substring(0, 10));
        addLines(text, order);
        text.add(String.format(Locale.ROOT, "Total albarán: %.2f EUR", order.get("totalAlbaran").getAsDouble()));
        return document(backend, files, "albaran-" + order.get("albaran").getAsString().replace('/', '-'), "pdf", "application/pdf", pdf(text));
    }

    /**
     * Keeps the file to be served and answers with its URL, in the shape of OrderDocument and
     * GeneratedDocument.
     */
    private static JsonObject document(ShopBackend backend, Map<String, ShopBackend.FileReply> files, String name, String extension,
                                       String contentType, byte[] bytes) {
        String file = name + "." + extension;
        files.put(file, new ShopBackend.FileReply(contentType, bytes));
        JsonObject document = new JsonObject();
        document.addProperty("fileUrl", backend.url() + "/documentos/" + file);
        document.addProperty("nfile", file);
        document.addProperty("datos", "");
        return document;
    }

    /**
     * A PDF of the lines of text, 50 to a page, in Helvetica.
     */
    static byte[] pdf(List<String> lines) {
        Charset winAnsi = Charset.forName("windows-1252");
        List<byte[]> objects = new ArrayList<>();
        int pages = Math.max(1, (lines.size() + 49) / 50);
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>".getBytes(winAnsi));
        objects.add(("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>").getBytes(winAnsi));
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>".getBytes(winAnsi));
        for (int i = 0; i < pages; i++) {
            StringBuilder content = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
            for (String line : lines.subList(i * 50, Math.min(lines.size(), i * 50 + 50))) {
                content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
            }
            byte[] stream = content.append("ET").toString().getBytes(winAnsi);
            objects.add(("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>").getBytes(winAnsi));
            ByteArrayOutputStream streamObject = new ByteArrayOutputStream();
            streamObject.writeBytes(("<< /Length " + stream.length + " >>\nstream\n").getBytes(winAnsi));
            streamObject.writeBytes(stream);
            streamObject.writeBytes("\nendstream".getBytes(winAnsi));
            objects.add(streamObject.toByteArray());
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("%PDF-1.4\n".getBytes(winAnsi));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            out.writeBytes(((i + 1) + " 0 obj\n").getBytes(winAnsi));
            out.writeBytes(objects.get(i));
            out.writeBytes("\nendobj\n".getBytes(winAnsi));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(tail.toString().getBytes(winAnsi));
        return out.toByteArray();
    }

    static byte[] csv(List<Object[]> rows) {
        StringBuilder text = new StringBuilder();
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                Object cell = row[i];
                text.append(i > 0 ? ";" : "").append(cell instanceof Double ? String.format(Locale.ROOT, "%.2f", cell)
                        : "\"" + cell.toString().replace("\"", "\"\"") + "\"");
            }
            text.append("\r\n");
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A one-sheet Office Open XML workbook: numbers as values, texts as inline strings.
     */
    static byte[] xlsx(List<Object[]> rows) {
        String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        String pkg = "http://schemas.openxmlformats.org/package/2006/";
        String main = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"" + main + "\"><sheetData>");
        for (Object[] row : rows) {
            sheet.append("<row>");
            for (Object cell : row) {
                if (cell instanceof Double) sheet.append("<c><v>").append(cell).append("</v></c>");
                else sheet.append("<c t=\"inlineStr\"><is><t>").append(cell.toString().replace("&", "&amp;").replace("<", "&lt;")).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");

        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("[Content_Types].xml", "<Types xmlns=\"" + pkg + "content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>");
        entries.put("_rels/.rels", "<Relationships xmlns=\"" + pkg + "relationships\"><Relationship Id=\"rId1\" Type=\"" + rel
                + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
        entries.put("xl/workbook.xml", "<workbook xmlns=\"" + main + "\" xmlns:r=\"" + rel + "\"><sheets><sheet name=\"Pedido\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
        entries.put("xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + pkg + "relationships\"><Relationship Id=\"rId1\" Type=\"" + rel
                + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
        entries.put("xl/worksheets/sheet1.xml", sheet.toString());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" + entry.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
