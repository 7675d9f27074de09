package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Told with a downloaded template, or null if it is not cached.
 */
interface DSGetCachedTemplateListener {

    fun onComplete(template: DSTemplateDefinition?)

    fun onError(exception: DSTemplateException)
}
