/*
 * Replacement server: balance, top-up, withdrawal, bank cards, work tickets, invitations, agents (issue 11).
 */
package jiazheng.server;

public class WalletApi {

    static void register(StubServer server) {
    }
}
