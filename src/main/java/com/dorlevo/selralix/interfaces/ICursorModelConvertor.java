package com.dorlevo.selralix.interfaces;

import android.content.Context;
import android.database.Cursor;

/**
 * A model that fills itself from the current row of a cursor.
 */
public interface ICursorModelConvertor {

    void convert(Cursor cursor, Context context);
}
