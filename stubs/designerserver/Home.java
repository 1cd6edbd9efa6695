/*
 * Part of the server stand-in (see DesignerServer): home statistics, articles, latest messages, notices and the app settings.
 */
package designerserver;

final class Home {

    private final DesignerServer server;

    Home(DesignerServer server) {
        this.server = server;
    }
}
