/*
 * Part of the shop backend replacement (see ShopBackend): orders, bills and invoices.
 */
package es.jalbelor.aft.backend;

class OrdersEndpoints {

    static void register(ShopBackend backend) {
        backend.route("GET", "/api/pedidos/giros-pendientes", request -> request.customer().get("giros"));

        backend.route("GET", "/api/pedidos/facturas-pendientes", request -> request.customer().get("pendingInvoices"));
    }
}
