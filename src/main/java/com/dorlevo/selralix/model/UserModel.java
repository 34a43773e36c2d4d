package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * A user the dealer can pick on My Performance: an entry of the performance reply's "user" list,
 * or the signed-in user added in front of them.
 */
public class UserModel implements Serializable {

    private String id;
    private String name;

    public UserModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
