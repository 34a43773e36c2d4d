/*
 * Stand-in for the Facebook SDK's com.facebook.HttpMethod, which no package registry serves.
 */
package com.facebook;

/**
 * The HTTP method a GraphRequest is sent with.
 */
public enum HttpMethod {
    GET,
    POST
}
