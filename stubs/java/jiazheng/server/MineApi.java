/*
 * Replacement server: the user's profile, identity, company and skill certification (issue 10).
 */
package jiazheng.server;

public class MineApi {

    static void register(StubServer server) {
    }
}
