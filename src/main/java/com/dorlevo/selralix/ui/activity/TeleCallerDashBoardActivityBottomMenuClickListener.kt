/*
 * Click listener that forwards the text of a TextView held in a Ref.ObjectRef to a
 * SetDashboardBottomMenuListener.
 */
package com.dorlevo.selralix.ui.activity

import android.view.View
import android.widget.TextView

import com.dorlevo.selralix.interfaces.SetDashboardBottomMenuListener

import kotlin.jvm.internal.Ref

class TeleCallerDashBoardActivityBottomMenuClickListener(private val dashBoardMenuListener: SetDashboardBottomMenuListener, private val textView: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The ref is read at click time, so it must hold a non-null TextView by then; otherwise
        // the !! or the cast throws.
        dashBoardMenuListener.onClick((textView.element as TextView?)!!.text as String)
    }


}
