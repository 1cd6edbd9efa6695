package com.galnelix.designer._common.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One task's detail (GET /task/my/{id}): its page, its status (0 open) and the users' relations to it.
 */
public class TaskDesc {

    private String contentCss;
    private int status;
    @SerializedName("TaskUserRels")
    private List<TaskUserRel> taskUserRels;

    public String getContentCss() {
        return contentCss;
    }

    public int getStatus() {
        return status;
    }

    public List<TaskUserRel> getTaskUserRels() {
        return taskUserRels;
    }

    /**
     * A user's hold on the task: status 0 taken, 1 and 2 submitted, -2 refused, -1 given up.
     */
    public static class TaskUserRel {

        private int id;
        @SerializedName("UserId")
        private String userId;
        private int status;
        @SerializedName("Submit")
        private Submit submit;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public int getStatus() {
            return status;
        }

        public Submit getSubmit() {
            return submit;
        }

        public static class Submit {

            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
