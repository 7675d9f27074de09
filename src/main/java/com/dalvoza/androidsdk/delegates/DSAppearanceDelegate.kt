package com.dalvoza.androidsdk.delegates

import android.content.Context

import com.dalvoza.androidsdk.core.util.DSISharedPreferences

/**
 * Customizes how the SDK looks, such as the date format of date-signed tabs.
 */
class DSAppearanceDelegate {

    /**
     * Returns the date format chosen for date-signed tabs, or null if none has been chosen.
     */
    fun getDateFormat(context: Context): String? = DSISharedPreferences(context).getSignDateFormat()
}
