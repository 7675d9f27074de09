/*
 * Builds AnalyticsAction values whose event name records where and what happened. Callers give an
 * AnalyticsEventPath or a ready path string, an optional event name and properties.
 * composeEventName joins these with the action type's key, and the result goes to
 * createAnalyticsActionV2. Error builders also add a FailureReason property taken from a throwable
 * or a message.
 */
@file:JvmName("AnalyticsEventKt")

package com.brivivio.zalratra.analytics.domain

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction.Companion.createAnalyticsActionV2
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.BusinessAction
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.BusinessError
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.ScreenPresentation
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.UserAction

/**
 * Joins module and screens with dots: module Pay with screens Home and Details gives
 * Pay.Home.Details, a module alone gives Pay with no trailing dot, and no arguments give an empty
 * string.
 */
fun createEventPath(
    module: String? = null,
    vararg screens: String
) = buildString {
    if (module != null) {
        append(module)
        if (screens.isNotEmpty()) {
            append(".")
        }
    }
    append(screens.joinToString("."))
}

/**
 * Sets actionName to null, so the whole description lives in the composed event name.
 */
fun createUserEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsActionV2(
    eventName = composeEventName(eventPath, UserAction, eventName),
    actionName = null,
    type = UserAction,
    properties = properties,
)

fun createUserEvent(
    eventPath: String,
    eventName: String,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsActionV2(
    eventName = composeEventName(eventPath, UserAction, eventName),
    actionName = null,
    type = UserAction,
    properties = properties
)

fun createBusinessEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsActionV2(
    eventName = composeEventName(eventPath, BusinessAction, eventName),
    type = BusinessAction,
    properties = properties,
)

/**
 * Delegates with the throwable's localized or plain message, or with null when no throwable is
 * given.
 */
fun createBusinessErrorEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    failureReason: Throwable? = null,
    properties: Map<String, String> = emptyMap(),
): AnalyticsAction {
    return createBusinessErrorEvent(
        eventPath = eventPath,
        eventName = eventName,
        failureReasonMessage = failureReason?.toFailureReason(),
        properties = properties,
    )
}

/**
 * FailureReason comes first, so a FailureReason key in properties replaces it.
 */
fun createBusinessErrorEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    failureReasonMessage: String?,
    properties: Map<String, String> = emptyMap(),
) = createAnalyticsActionV2(
    eventName = composeEventName(eventPath, BusinessError, eventName),
    type = BusinessError,
    properties = mapOf("FailureReason" to failureReasonMessage) + properties,
)

/**
 * When the event name is null, the composed name is just the path and the type key.
 */
fun createScreenPresentationEvent(
    eventPath: AnalyticsEventPath,
    eventName: String? = null,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsActionV2(
    eventName = composeEventName(eventPath, ScreenPresentation, eventName),
    type = ScreenPresentation,
    properties = properties,
)

fun createScreenPresentationEvent(
    eventPath: String,
    eventName: String? = null,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsActionV2(
    eventName = composeEventName(eventPath, ScreenPresentation, eventName),
    type = ScreenPresentation,
    properties = properties,
)

/**
 * A true flag gives User Type Onboarding, and a false flag gives Standard.
 */
fun createPrehireProperty(isPrehire: Boolean) = mapOf("User Type" to if (isPrehire) "Onboarding" else "Standard")

/**
 * Joins module, then screen, with a space and drops nulls; if both are null the path is empty.
 */
private fun composeEventName(
    eventPath: AnalyticsEventPath,
    type: AnalyticsActionType,
    eventName: String?
) = composeEventName(
    listOfNotNull(eventPath.module, eventPath.screen).joinToString(" "),
    type,
    eventName
)

/**
 * The format is path => name + key: path Pay Home, name Submit and key K give Pay Home => Submit +
 * K, and a null name gives Pay Home => K.
 */
fun composeEventName(
    eventPath: String,
    type: AnalyticsActionType,
    eventName: String?
) = "$eventPath => ${eventName?.plus(" + ") ?: ""}${type.key}"

private fun Throwable.toFailureReason() = localizedMessage ?: message
