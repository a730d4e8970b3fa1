/*
 * Replacement server: accident and social insurance, employee home (issue 12).
 */
package jiazheng.server;

public class InsuranceApi {

    static void register(StubServer server) {
    }
}
