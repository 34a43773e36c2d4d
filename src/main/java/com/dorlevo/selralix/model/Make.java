package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to "all_make": every make the dealer app knows, stored in the make table of the
 * make/model/version database.
 */
public class Make extends GeneralResponse {

    private List<MakeObject> makeObjects;

    public List<MakeObject> getMakeObjects() {
        return makeObjects;
    }

    /**
     * One make, stored key by key in the make table: its id and name.
     */
    public static class MakeObject {

        private String makeid;
        private String makename;
    }
}
