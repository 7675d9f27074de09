package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.listeners.DSTemplateListener
import com.dalvoza.androidsdk.listeners.DSUpdateCachedTemplateListener

/**
 * A class implementing the callback interface to update cached template
 *
 * @param updateCachedTemplateListener An instance of callback interface
 * @param performanceId A Long instance which is used by monitoring agent
 * @param delegate [DSTemplateDelegate] Internal class instance which is used to call internal API
 * @param templateId A template ID that needs to be fetched and updated
 */

internal class CachedTemplateUpdateListener(
    private val updateCachedTemplateListener: DSUpdateCachedTemplateListener,
    private val performanceId: Long?,
    private val delegate: DSTemplateDelegate,
    private val templateId: String
) : DSTemplateListener {

    /**
     * The monitoring agent is post-processed on both branches, after the cache update has been
     * started or the error reported.
     */
    override fun onComplete(template: DSTemplateDefinition) {
        val currentLastModifiedDate = template.lastModified

        // The fetched template's last-modified date is what the cached copy is checked against.
        // Without it no update is tried, and the caller gets an error.
        if (currentLastModifiedDate != null){
            delegate.getCachedTemplateAndUpdate(templateId = templateId,
                lastModifiedDate = currentLastModifiedDate,
                updateCachedTemplateListener = updateCachedTemplateListener)
        }
        else{
            updateCachedTemplateListener.onError(
                DSTemplateException("Template last modified date is null"))
        }

        // Post processing monitoring agent code start
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
        // Post processing monitoring agent code end
    }

    /**
     * On failure the monitoring agent is closed out before the caller is notified, the reverse
     * order of onComplete.
     */
    override fun onError(exception: DSTemplateException) {
        // Post processing monitoring agent code start
        DSMCore.getInstance().monitoringAgent?.postProcess(performanceId)
        // Post processing monitoring agent code end

        updateCachedTemplateListener.onError(exception)
    }
}
