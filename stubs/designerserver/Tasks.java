/*
 * Part of the server stand-in (see DesignerServer): tasks, my tasks, taking and giving up, ranks, sales and bills.
 */
package designerserver;

final class Tasks {

    private final DesignerServer server;

    Tasks(DesignerServer server) {
        this.server = server;
    }
}
