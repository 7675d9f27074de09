/*
 * Callbacks for listing templates; onComplete receives one DSTemplates page, whose querySize and
 * templateResultSize show whether more remain.
 */
package com.dalvoza.androidsdk.listeners

import com.dalvoza.androidsdk.dsmodels.DSTemplates
import com.dalvoza.androidsdk.exceptions.DSTemplateException

/**
 * Told with a list of templates.
 */
interface DSTemplateListListener {

    fun onStart()

    fun onComplete(templates: DSTemplates)

    fun onError(exception: DSTemplateException)
}
