package app.task;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.BaseData;

/**
 * Results of TaskPresenter's detail, leave and take requests. They arrive only while the
 * presenter is attached.
 */
public interface DataListener {

    void onDetailFailed(Attribute attribute);

    void onLeaveFailed(Attribute attribute);

    void onDetailLoaded(String msg, BaseData data);

    void onTakeFailed(Attribute attribute);

    void onTaskLeft(String msg, BaseData data);

    void onTaskTaken();
}
