/*
 * Turns DesignerApi calls into listener callbacks for the task screens. The constructor picks one
 * listener type: a DataListener receives detail, leave and take results, a TaskListener receives
 * page results, and the other field stays null, so those calls report to no one. Every callback
 * checks its listener first, so detachListeners silences replies that arrive later. Page replies
 * are parsed from data.getData() with JsonUtils into Task or TaskMine.
 */
package app.task;

import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import log.Logger;
import app.tools.JsonUtils;

import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.Task;
import com.galnelix.designer._common.gson.TaskMine;

public class TaskPresenter {

    /**
     * Set only by the DataListener constructor.
     */
    private DataListener listener;
    /**
     * Set only by the TaskListener constructor.
     */
    private TaskListener taskListener;

    public TaskPresenter(DataListener detailListener) {
        this.listener = detailListener;
    }


    public TaskPresenter(TaskListener taskListener) {
        this.taskListener = taskListener;
    }


    private void requestPage(final int status, String list_id, int count) {
        // Computed before the async call and captured, so the reply knows whether it answers a
        // refresh.
        final boolean refresh = list_id == null;
        DesignerApi.getMyTasksByStatus(status, list_id, count, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String traceId, Attribute attribute) {
                if (TaskPresenter.this.taskListener != null) {
                    TaskPresenter.this.taskListener.onRefreshFailed(attribute);
                }
            }

            @Override
            public void onValue(String traceId, BaseData data) {
                if (TaskPresenter.this.taskListener != null) {
                    TaskMine task = JsonUtils.fromJson(data.getData(), TaskMine.class);
                    TaskPresenter.this.taskListener.onTaskMineLoaded(task, refresh);
                }
            }
        });
    }

    public void loadPage(int status, String list_id) {
        // Each page asks for 20 rows.
        requestPage(status, list_id, 20);
    }

    public void loadTaskDetail(String taskId) {
        DesignerApi.getMyTaskDetail(taskId, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String traceId, Attribute attribute) {
                if (TaskPresenter.this.listener != null) {
                    TaskPresenter.this.listener.onDetailFailed(attribute);
                }
            }

            @Override
            public void onValue(String traceId, BaseData data) {
                if (TaskPresenter.this.listener != null) {
                    // The traceId is passed as the msg argument.
                    TaskPresenter.this.listener.onDetailLoaded(traceId, data);
                }
            }
        });
    }

    public void loadTasks(String list_id) {
        final boolean refresh = list_id == null;
        // Unlike requestPage, no page size is sent.
        DesignerApi.getTaskPage(list_id, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String traceId, Attribute attribute) {
                if (TaskPresenter.this.taskListener != null) {
                    TaskPresenter.this.taskListener.onRefreshFailed(attribute);
                }
                // The trace id is logged even after detach, because the log call sits outside the
                // null check.
                Logger.log(traceId);
            }

            @Override
            public void onValue(String traceId, BaseData data) {
                if (TaskPresenter.this.taskListener != null) {
                    Task task = JsonUtils.fromJson(data.getData(), Task.class);
                    TaskPresenter.this.taskListener.onTaskLoaded(task, refresh);
                }
            }
        });
    }

    /**
     * Calls leaveTask and reports through onTaskLeft or onLeaveFailed.
     */
    public void leaveTask(Integer taskUserRelId) {
        DesignerApi.leaveTask(taskUserRelId, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String traceId, Attribute attribute) {
                if (TaskPresenter.this.listener != null) {
                    TaskPresenter.this.listener.onLeaveFailed(attribute);
                }
            }

            @Override
            public void onValue(String traceId, BaseData data) {
                if (TaskPresenter.this.listener != null) {
                    // As with detail, traceId is sent as msg.
                    TaskPresenter.this.listener.onTaskLeft(traceId, data);
                }
            }
        });
    }

    public void detachListeners() {
        // Nothing in this class sets these fields again, so a detached presenter stays silent from
        // then on.
        this.taskListener = null;
        this.listener = null;
    }

    public void takeTask(String taskId) {
        DesignerApi.takeTask(taskId, new AttributeVisitor<BaseData>() {
            @Override
            public void onAttribute(String traceId, Attribute attribute) {
                if (TaskPresenter.this.listener != null) {
                    TaskPresenter.this.listener.onTakeFailed(attribute);
                }
                // Logged whether or not a listener is attached, as in loadTasks.
                Logger.log(traceId);
            }

            @Override
            public void onValue(String traceId, BaseData data) {
                if (TaskPresenter.this.listener != null) {
                    // Success carries no data to the listener.
                    TaskPresenter.this.listener.onTaskTaken();
                }
            }
        });
    }

}
