/*
 * Part of the server stand-in (see DesignerServer): tags, submissions, their status changes, leave, reminders, reports and rebate applications.
 */
package designerserver;

final class Submissions {

    private final DesignerServer server;

    Submissions(DesignerServer server) {
        this.server = server;
    }
}
