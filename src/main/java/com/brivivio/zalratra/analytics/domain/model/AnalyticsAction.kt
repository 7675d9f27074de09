/*
 * Holds one analytics event: its name, optional action name and type, its properties and a version
 * number. The companion factory builds the same object with the version fixed at 2.
 */
package com.brivivio.zalratra.analytics.domain.model

data class AnalyticsAction(
    val eventName: String,
    val actionName: String? = null,
    val type: AnalyticsActionType? = null,
    val properties: Map<String, Any?> = mapOf(),
    val version: Int,
) {
    companion object {
        /**
         * Same as the constructor, except that the version is always 2 and cannot be passed in.
         */
        fun createAnalyticsActionV2(
            eventName: String,
            actionName: String? = null,
            type: AnalyticsActionType? = null,
            properties: Map<String, Any?> = mapOf(),
        ) = AnalyticsAction(
            eventName = eventName,
            actionName = actionName,
            type = type,
            properties = properties,
            version = 2,
        )
    }
}
