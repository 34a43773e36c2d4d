package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to "all_version": every version with its model, stored in the version table of the
 * make/model/version database.
 */
public class Version extends GeneralResponse {

    private List<VersionObject> versions;

    public List<VersionObject> getVersions() {
        return versions;
    }

    /**
     * One version, stored key by key in the version table: id, name and model.
     */
    public static class VersionObject {

        private String versionid;
        private String versionname;
        private String modelid;
    }
}
