/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.dorlevo.selralix.retrofit;

public class RetrofitRequest {
}
