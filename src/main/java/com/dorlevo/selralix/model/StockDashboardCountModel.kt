/*
 * Fills four stock dashboard counters from the current row of a database Cursor through
 * ICursorModelConvertor. The cursor must already sit on a row with the columns ageCount,
 * activeCount, nonClassifiedCount and imageCount.
 */
package com.dorlevo.selralix.model

import android.content.Context
import android.database.Cursor

import com.dorlevo.selralix.interfaces.ICursorModelConvertor

class StockDashboardCountModel : ICursorModelConvertor {

    var ageCount: Int = 0
    var activeCount: Int = 0
    var nonClassifiedCount: Int = 0
    var imageCount: Int = 0


    override fun convert(cursor: Cursor?, context: Context?) {
        if (cursor != null) {
            ageCount = cursor.getInt(cursor.getColumnIndex("ageCount"))
            activeCount = cursor.getInt(cursor.getColumnIndex("activeCount"))
            nonClassifiedCount = cursor.getInt(cursor.getColumnIndex("nonClassifiedCount"))
            imageCount = cursor.getInt(cursor.getColumnIndex("imageCount"))
        } else {
            // A null cursor raises an exception instead of leaving the counters at their default
            // of zero.
            throw NullPointerException()
        }
    }
}
