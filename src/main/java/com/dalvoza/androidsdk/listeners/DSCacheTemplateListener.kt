package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Follows downloading a template for offline use.
 */
interface DSCacheTemplateListener {

    fun onStart()

    fun onComplete(template: DSTemplate)

    fun onError(exception: DSTemplateException)
}
