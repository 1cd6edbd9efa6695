/*
 * Part of the server stand-in (see DesignerServer): web sign-in by QR code.
 */
package designerserver;

final class WebSignIn {

    private final DesignerServer server;

    WebSignIn(DesignerServer server) {
        this.server = server;
    }
}
