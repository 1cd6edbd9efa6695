/*
 * Part of the server stand-in (see DesignerServer): users, sign-in, sign-up, SMS codes, passwords, profile updates, payout account and uploads.
 */
package designerserver;

final class Accounts {

    private final DesignerServer server;

    Accounts(DesignerServer server) {
        this.server = server;
    }
}
