/*
 * Replacement server: help centre, online questions, complaints (issue 13).
 */
package jiazheng.server;

public class HelpApi {

    static void register(StubServer server) {
    }
}
