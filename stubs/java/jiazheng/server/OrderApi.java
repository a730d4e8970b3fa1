/*
 * Replacement server: orders: the order hall, an order's detail, bidding and its progress (issues 6 and 8).
 */
package jiazheng.server;

public class OrderApi {

    static void register(StubServer server) {
    }
}
