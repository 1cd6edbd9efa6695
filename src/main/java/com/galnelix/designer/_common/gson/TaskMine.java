/*
 * Holds one page of task entries as Gson reads it: total, lastId and pageSize counters plus a list
 * of TaskInfo. Each TaskInfo extends adapter.ListItem and overrides getType with a fixed value. It
 * nests a Task with title, deadline and head counts, and a Submit with an id and title. Every
 * field carries @SerializedName with its own name, so the JSON keys stay fixed even if a field is
 * renamed.
 */
package com.galnelix.designer._common.gson;

import com.google.gson.annotations.SerializedName;

import adapter.ListItem;

import java.util.List;

public class TaskMine {

    /**
     * The three counters are stored as received; nothing here checks that the list size matches
     * pageSize or stays within total.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("lastId")
    private int lastId;
    @SerializedName("pageSize")
    private int pageSize;
    /**
     * Null, not empty, when the response has no list key.
     */
    @SerializedName("list")
    private List<TaskInfo> list;

    public int getLastId() {
        return lastId;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public void setList(List<TaskInfo> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One entry pairing a task with a status and a submission; TaskId and Task.id come from
     * separate keys and are not checked against each other.
     */
    public static class TaskInfo extends ListItem {

        @SerializedName("id")
        private int id;
        @SerializedName("createdAt")
        private long createdAt;
        @SerializedName("updatedAt")
        private String updatedAt;
        @SerializedName("UserId")
        private String UserId;
        @SerializedName("TaskId")
        private int TaskId;
        @SerializedName("status")
        private int status;
        /**
         * The field shares its name with its type, so inside TaskInfo the bare name Submit means
         * the field in expressions and the type in declarations.
         */
        @SerializedName("Submit")
        private Submit Submit;
        @SerializedName("Task")
        private Task Task;

        public int getId() {
            return id;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public String getUserId() {
            return UserId;
        }

        public int getTaskId() {
            return TaskId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Declared to return Object, so callers need a cast to TaskInfo.Submit to reach getId or
         * getTitle; the result is null when the JSON has no Submit key.
         */
        public Object getSubmit() {
            return Submit;
        }

        public Task getTask() {
            return Task;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * The parameter is the lower-case userId, so the unqualified UserId on the left can only
         * be the field.
         */
        public void setUserId(String userId) {
            UserId = userId;
        }

        public void setTaskId(int taskId) {
            TaskId = taskId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmit(Submit submit) {
            Submit = submit;
        }

        public void setTask(Task task) {
            Task = task;
        }

        // list view type of a task item
        @Override
        public int getType() {
            // Gives the constant 130 whatever the entry's data, so every TaskInfo reports the same
            // view type.
            return 130;
        }

        /**
         * Task details; createdAt and deadline are read from JSON numbers into long, and authority
         * is an int with no range check.
         */
        public static class Task {

            @SerializedName("id")
            private int id;
            @SerializedName("authority")
            private int authority;
            @SerializedName("title")
            private String title;
            @SerializedName("createdAt")
            private long createdAt;
            @SerializedName("deadline")
            private long deadline;
            /**
             * Both counts are taken straight from the JSON; nothing here keeps headRestCount at or
             * below headCount.
             */
            @SerializedName("headCount")
            private int headCount;
            @SerializedName("headRestCount")
            private int headRestCount;

            public int getId() {
                return id;
            }

            public int getAuthority() {
                return authority;
            }

            public String getTitle() {
                return title;
            }

            public long getCreatedAt() {
                return createdAt;
            }

            public long getDeadline() {
                return deadline;
            }

            /**
             * 任务量
             */
            public int getHeadCount() {
                return headCount;
            }

            /**
             * 剩余任务量
             */
            public int getHeadRestCount() {
                return headRestCount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setAuthority(int authority) {
                this.authority = authority;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
            }

            public void setDeadline(long deadline) {
                this.deadline = deadline;
            }

            public void setHeadCount(int headCount) {
                this.headCount = headCount;
            }

            public void setHeadRestCount(int headRestCount) {
                this.headRestCount = headRestCount;
            }
        }

        /**
         * Keeps only the id and title of the linked submission, so Gson ignores other keys in that
         * object. Its id is a String, like SubmitDetail.id, while the TaskInfo and Task ids are
         * ints.
         */
        public static class Submit {

            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
