package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to "all_model": every model with its make, stored in the model table of the
 * make/model/version database.
 */
public class Model extends GeneralResponse {

    private List<ModelObject> models;

    public List<ModelObject> getModels() {
        return models;
    }

    /**
     * One model, stored key by key in the model table: id, name, make, parent ("0" for a parent
     * model, else the parent's model id) and body type.
     */
    public static class ModelObject {

        private String modelid;
        private String modelname;
        private String makeid;
        private String parent_id;
        private String bodyType;
    }
}
