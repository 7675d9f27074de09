/*
 * Result callback for a request that returns several template definitions, each one a
 * DSTemplateDefinition.
 */
package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Told with the downloaded template definitions.
 */
interface DSTemplateDefinitionListListener {

    fun onComplete(templates: List<DSTemplateDefinition>)

    fun onError(exception: DSTemplateException)
}
