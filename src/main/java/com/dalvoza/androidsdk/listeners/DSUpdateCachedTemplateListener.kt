package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Told when a downloaded template has been checked against the server and updated if it changed.
 */
interface DSUpdateCachedTemplateListener {

    fun onComplete(template: DSTemplate, isUpdated: Boolean)

    fun onError(exception: DSTemplateException)
}
