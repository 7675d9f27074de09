package com.dalvoza.androidsdk.listeners

/**
 * Told whether a downloaded template was removed.
 */
interface DSRemoveTemplateListener {

    fun onTemplateRemoved(success: Boolean)
}
