/*
 * Data holder for one tracked analytics event, its category and optional string properties.
 */
package com.zalratra.analyticsdomain.model

data class AnalyticsAction(
    val eventName: String,
    val actionName: String? = null,
    val type: AnalyticsActionType,
    val properties: Map<String, String?> = mapOf()
)
