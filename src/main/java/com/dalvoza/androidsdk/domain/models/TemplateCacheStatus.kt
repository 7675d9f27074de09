package com.dalvoza.androidsdk.domain.models

/**
 * Whether a template was cached, and if not, why.
 */
class TemplateCacheStatus {
    var isCached: Boolean = true
    var errorDetails: String = ""

    fun setCacheStatus(isCached: Boolean, errorDetails: String?) {
        this.isCached = isCached
        this.errorDetails = errorDetails ?: ""
    }
}
