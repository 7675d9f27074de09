/*
 * Array adapter for spinner string options that rescales the text of both the closed spinner view
 * and each dropdown row with the same zoom conversion, so labels grow and shrink with the page.
 */
package com.dalvoza.androidsdk.pdf.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalvoza.androidsdk.pdf.domain.utils.UIUtils

class PDFDropdownSpinnerAdapter(
    context: Context,
    resource: Int,
    options: List<String>,
    private val fontSize: Float,
    private val zoomScaleFactor: Float
) : ArrayAdapter<String>(
    context,
    resource,
    options
) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The font size is cut to an Int before scaling, so 12.7 becomes 12; a zero zoom factor
        // leaves it unchanged, otherwise it is divided by 72 and multiplied by screen dpi and
        // zoom.
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.textSize =
            UIUtils().getValueAtCurrentScale(context, fontSize.toInt(), zoomScaleFactor)
        return view
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = super.getDropDownView(position, convertView, parent)
        (view as? TextView)?.textSize =
            UIUtils().getValueAtCurrentScale(context, fontSize.toInt(), zoomScaleFactor)
        return view
    }
}
