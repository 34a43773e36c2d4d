package com.dorlevo.selralix.model;

/**
 * Common part of every answer of the dealer server: "status" is "T" on success and "F" on
 * failure, and "message" is the text to show. Reply models extend it, so Gson fills both keys for
 * them too.
 */
public class GeneralResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
