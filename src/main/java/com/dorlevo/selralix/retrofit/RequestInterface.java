/*
 * Declares an empty public interface that has no methods or constants.
 */
package com.dorlevo.selralix.retrofit;

public interface RequestInterface {
}
