/*
 * Lets any event type become an AnalyticsAction, leaving its action name and type null.
 */
package com.brivivio.zalratra.analytics.domain.model

interface ActionEvent {
    val eventName: String
    val properties: Map<String, Any?>
    val version: Int
}

fun ActionEvent.toAnalyticsEvent() = AnalyticsAction(eventName, properties = properties, version = version)
