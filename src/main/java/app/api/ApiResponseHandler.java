/*
 * Treats API responses whose status is set and is not 200 as error attributes, and leaves every
 * other key and value to AttributeHandler. isAttribute selects these values and asAttribute builds
 * their Attribute.
 */
package app.api;

import com.galnelix.designer._common.gson.BaseData;

import app.attr.Attribute;
import app.attr.AttributeHandler;

/**
 * 将状态码非200的响应作为错误处理
 */

public class ApiResponseHandler extends AttributeHandler {

    @Override
    protected boolean isAttribute(String key, Object value) {
        if (value instanceof BaseData) {
            Integer status = ((BaseData) value).getStatus();
            if (status != null && status != 200) {
                return true;
            }
        }
        return super.isAttribute(key, value);
    }

    @Override
    protected Attribute asAttribute(String key, Object value) {
        if (value instanceof BaseData) {
            BaseData data = (BaseData) value;
            Integer status = data.getStatus();
            if (status != 200) {
                // Value is the table message for the status, index is the raw status and name is
                // the response data; for example status 40104 yields INVALID_TOKEN's message with
                // index 40104.
                Attribute attribute = new Attribute();
                attribute.setValue(ApiResultCode.fromCode(status).getMessage());
                attribute.setIndex(status);
                attribute.setName(data.getData());
                return attribute;
            }
        }
        return super.asAttribute(key, value);
    }
}
