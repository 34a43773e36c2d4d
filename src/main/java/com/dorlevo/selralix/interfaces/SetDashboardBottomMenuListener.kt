/*
 * Callback contract that receives the text label of a tapped dashboard bottom-menu item.
 */
package com.dorlevo.selralix.interfaces

interface SetDashboardBottomMenuListener {
    fun onClick(text: String)
}
