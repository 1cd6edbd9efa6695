/*
 * Callbacks for task-page results and failures; refresh is true when the request had no cursor.
 */
package app.task;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.Task;
import com.galnelix.designer._common.gson.TaskMine;

public interface TaskListener {

    void onTaskLoaded(Task task, boolean refresh);

    void onRefreshFailed(Attribute attribute);

    void onTaskMineLoaded(TaskMine task, boolean refresh);

}
