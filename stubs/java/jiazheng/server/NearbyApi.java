/*
 * Replacement server: nearby workers and companies, articles, messages (issue 9).
 */
package jiazheng.server;

public class NearbyApi {

    static void register(StubServer server) {
    }
}
