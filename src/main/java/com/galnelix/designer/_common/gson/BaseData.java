/*
 * Holds a response envelope of a data string, an error string and a boxed status, with getters,
 * setters and a toString that prints all three.
 */
package com.galnelix.designer._common.gson;

public class BaseData {

    private String data;

    private String err;

    /**
     * Boxed Integer, so it is null until set, where an int field would read 0.
     */
    private Integer status;

    public String getData() {
        return data;
    }

    public String getErr() {
        return err;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "data='" + data + '\'' +
                ", err='" + err + '\'' +
                ", status=" + status +
                '}';
    }
}
