package com.dalvoza.androidsdk.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.dalvoza.androidsdk.ui.R

internal class DeclineReasonAdapter(private val context: Context, private val mValues: ArrayList<String>) :
    BaseAdapter() {

    private var selectedIndex = -1

    override fun getCount(): Int {
        return mValues.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.ds_decline_reason_list_item, parent, false)
            val holder = ViewHolder()
            holder.textView = view.findViewById(R.id.decline_reason_txt)
            holder.radioButton = view.findViewById(R.id.decline_reason_rb)
            view.tag = holder
        }

        val holder = view?.tag as? ViewHolder
        holder?.textView?.text = mValues[position]
        holder?.radioButton?.isChecked = selectedIndex == position

        return view
    }

    class ViewHolder {
        var textView: TextView? = null
        var radioButton: RadioButton? = null
    }

    fun setIndexSelected(position: Int) {
        selectedIndex = position
    }
}
