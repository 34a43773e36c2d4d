package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One comment on a seller lead: its text and when it was written ("yyyy-MM-dd HH:mm:ss"). It is
 * part of LeadDetailModel, which travels in Intent extras, so it is Serializable.
 */
public class Comments implements Serializable {

    private String cmnts;
    private String commentDate;

    public String getCmnts() {
        return cmnts;
    }

    public String getCommentDate() {
        return commentDate;
    }
}
