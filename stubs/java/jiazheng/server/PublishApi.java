/*
 * Replacement server: publishing an order, service addresses and paying for it (issue 7).
 */
package jiazheng.server;

public class PublishApi {

    static void register(StubServer server) {
    }
}
