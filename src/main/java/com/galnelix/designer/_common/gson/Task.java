package com.galnelix.designer._common.gson;

import adapter.ListItem;

import java.util.List;

/**
 * One page of the open task list (GET /task).
 */
public class Task {

    private List<TaskInfo> list;

    public List<TaskInfo> getList() {
        return list;
    }

    /**
     * An open task; a ListItem so it goes straight into the task tab's rows.
     */
    public static class TaskInfo extends ListItem {

        private int id;
        private String title;
        private long deadline;
        private int headCount;
        private int headRestCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getDeadline() {
            return deadline;
        }

        public int getHeadCount() {
            return headCount;
        }

        public int getHeadRestCount() {
            return headRestCount;
        }

        // list view type of a task item
        @Override
        public int getType() {
            return 282;
        }
    }
}
