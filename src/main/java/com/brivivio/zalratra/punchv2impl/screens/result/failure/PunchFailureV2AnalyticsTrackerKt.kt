/*
 * Source labels sent with deep-link open events by the failure analytics tracker.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

internal const val PARAM_SOURCE_EXTERNAL_LINK = "ExternalLink"

internal const val PARAM_SOURCE_PUSH_NOTIFICATION = "Notification"
