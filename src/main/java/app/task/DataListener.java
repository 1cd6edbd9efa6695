package app.task;

import app.attr.Attribute;
import com.galnelix.designer._common.gson.BaseData;

/**
 * Results of TaskPresenter's detail, take and complete requests. They arrive only while the
 * presenter is attached.
 */
public interface DataListener {

    void onDetailFailed(Attribute attribute);

    void onLoadFailed(Attribute attribute);

    void onDetailLoaded(String msg, BaseData data);

    void onSaveFailed(Attribute attribute);

    void onLoaded(String msg, BaseData data);

    void onSaved();
}
