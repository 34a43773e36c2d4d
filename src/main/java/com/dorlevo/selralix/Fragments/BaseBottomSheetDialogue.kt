/*
 * Provides a dismissible bottom-sheet shell: onCreateView inflates a header-and-container layout,
 * places the subclass's containerView inside it and makes the cross icon dismiss the sheet. Every
 * title, subtitle, colour and icon setter writes through the binder kept from that inflation, so
 * they must run after onCreateView.
 */
package com.dorlevo.selralix.Fragments

import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorlevo.selralix.R
import com.dorlevo.selralix.databinding.BaseBottomsheetLayoutBinding

abstract class BaseBottomSheetDialogue: BottomSheetDialogFragment() {

    protected var binder: BaseBottomsheetLayoutBinding? = null
    /**
     * Read once in each onCreateView; the returned view must have no parent yet, or addView
     * throws.
     */
    abstract val containerView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.base_bottomsheet_layout, container, false)
        binder!!.container.addView(containerView)
        binder!!.imgCross.setOnClickListener {
            crossClicked()
        }
        return binder!!.root
    }

    fun setTitle(title: String) {
        binder!!.txtTile.text = title
    }
    fun setTitle(resId: Int) {
        setTitle(getString(resId))
    }
    fun setSubTitle(title: String) {
        binder!!.txtSubtitle.text = title
    }
    fun setSubTitle(resId: Int) {
        setSubTitle(getString(resId))
    }
    fun setTitleColor(color: Int) {
        binder!!.txtTile.setTextColor(color)
    }
    fun setImageIcon(icon: Int){
        // A zero resource id leaves the current drawable in place; otherwise the icon is set at
        // the left of the title.
        if(icon != 0){
            binder!!.txtTile.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0)
        }

    }
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
     * without a leading '#'.
     */
    fun setTitleColor(hashCode: String) {
        setTitleColor(Color.parseColor(hashCode))
    }
    fun setSubTitleColor(color: Int) {
        binder!!.txtSubtitle.setTextColor(color)
    }

    fun setSubTitleColor(hashCode: String) {
        setSubTitleColor(Color.parseColor(hashCode))
    }
    fun crossClicked() {
        dismiss()
    }
}
