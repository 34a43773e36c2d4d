package com.selralix.lmslibrary.models;

/**
 * One cached LMS JSON document and its version, as stored in a JsonVersionDb table.
 */
public class JsonVersionModel {

    private String version;
    private String data;

    public JsonVersionModel() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
