package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Combined reply to "all_make" used by the full master sync: makes, models and versions in one
 * answer, each list in the shape of the separate Make, Model and Version replies.
 */
public class MakeModelVersion extends GeneralResponse {

    private List<Make.MakeObject> makeObjects;
    private List<Model.ModelObject> models;
    private List<Version.VersionObject> versions;

    public List<Make.MakeObject> getMakeObjects() {
        return makeObjects;
    }

    public List<Model.ModelObject> getModels() {
        return models;
    }

    public List<Version.VersionObject> getVersions() {
        return versions;
    }
}
