package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * A model picked in the market-search make/model picker: its "make model" text and the ids of the
 * make and model. Travels as "model_data" between MakeModelActivity and the market-search screens.
 */
public class MakeModelVersionModel implements Serializable {

    private String makeModelVersion;
    private String makeId;
    private String modelId;
    private String make;

    public String getMakeModelVersion() {
        return makeModelVersion;
    }

    public void setMakeModelVersion(String makeModelVersion) {
        this.makeModelVersion = makeModelVersion;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setMake(String make) {
        this.make = make;
    }
}
