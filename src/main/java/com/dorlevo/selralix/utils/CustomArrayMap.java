package com.dorlevo.selralix.utils;

import android.support.v4.util.ArrayMap;

import java.io.Serializable;

/**
 * ArrayMap that can be serialized.
 */
public class CustomArrayMap<K, H> extends ArrayMap implements Serializable{
}
