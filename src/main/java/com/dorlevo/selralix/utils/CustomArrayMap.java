package com.dorlevo.selralix.utils;

import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * ArrayMap that can be serialized. ArrayMap itself is not Serializable, so its entries are
 * written and read here.
 */
public class CustomArrayMap<K, H> extends ArrayMap implements Serializable{

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(size());
        for (int i = 0; i < size(); i++) {
            out.writeObject(keyAt(i));
            out.writeObject(valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        for (int entries = in.readInt(); entries > 0; entries--) {
            put(in.readObject(), in.readObject());
        }
    }
}
