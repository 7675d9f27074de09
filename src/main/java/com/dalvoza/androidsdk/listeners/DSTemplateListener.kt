/*
 * Result callback for a single template definition; unlike DSGetCachedTemplateListener, onComplete
 * never receives null.
 */
package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Told with a template definition.
 */
interface DSTemplateListener {

    fun onComplete(template: DSTemplateDefinition)

    fun onError(exception: DSTemplateException)
}
