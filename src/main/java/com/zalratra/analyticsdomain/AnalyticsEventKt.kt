/*
 * Top-level builders turn an event path, an optional event name and properties into
 * AnalyticsAction values. Each builder composes one event-name string from the path, the name and
 * the action type's key, then passes it to createAnalyticsAction with the matching type. An
 * AnalyticsEventPath is flattened to "module screen" first, while the String overload of
 * createUserEvent uses its path as given.
 */
@file:JvmName("AnalyticsEventKt")

package com.zalratra.analyticsdomain

import com.zalratra.analyticsdomain.model.AnalyticsAction
import com.zalratra.analyticsdomain.model.AnalyticsActionType

/**
 * Compose event path from a module and screens.
 * */
fun createEventPath(module: String? = null, vararg screens: String): String {
    // For module "Cart" with screens "List" and "Item", the result is "Cart.List.Item". A null
    // module gives "List.Item", a module with no screens gives "Cart" with no trailing dot, and
    // neither gives "".
    return buildString {
        if (module != null) {
            append(module)
            if (screens.isNotEmpty()) {
                append(".")
            }
        }
        append(screens.joinToString("."))
    }
}

fun createUserEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsAction(
    properties = properties,
    eventName = composeEventName(eventPath, AnalyticsActionType.UserAction, eventName),
    type = AnalyticsActionType.UserAction
)

fun createUserEvent(
    eventPath: String,
    eventName: String,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsAction(
    properties = properties,
    eventName = composeEventName(eventPath, AnalyticsActionType.UserAction, eventName),
    type = AnalyticsActionType.UserAction
)

fun createBusinessEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsAction(
    properties = properties,
    eventName = composeEventName(eventPath, AnalyticsActionType.BusinessAction, eventName),
    type = AnalyticsActionType.BusinessAction
)

fun createBusinessErrorEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    failureReason: Throwable? = null,
    properties: Map<String, String> = emptyMap()
): AnalyticsAction {
    return createBusinessErrorEvent(eventPath, eventName, failureReason?.toFailureReason(), properties)
}

fun createBusinessErrorEvent(
    eventPath: AnalyticsEventPath,
    eventName: String,
    failureReasonMessage: String?,
    properties: Map<String, String> = emptyMap()
): AnalyticsAction {
    // As in the base class, caller properties override the derived FailureReason entry, and a null
    // message is stored as a null value.
    return createAnalyticsAction(
        properties = mapOf("FailureReason" to failureReasonMessage) + properties,
        eventName = composeEventName(eventPath, AnalyticsActionType.BusinessError, eventName),
        type = AnalyticsActionType.BusinessError
    )
}

fun createScreenPresentationEvent(
    eventPath: AnalyticsEventPath,
    eventName: String? = null,
    properties: Map<String, String> = emptyMap()
) = createAnalyticsAction(
    properties = properties,
    eventName = composeEventName(eventPath, AnalyticsActionType.ScreenPresentation, eventName),
    type = AnalyticsActionType.ScreenPresentation
)

/**
 * Drops the module and its trailing space when the module is null; for example, module "Cart" and
 * screen "List" give "Cart List", and a null module gives "List".
 */
private fun composeEventName(
    eventPath: AnalyticsEventPath,
    type: AnalyticsActionType,
    eventName: String?
) = composeEventName(
    eventPath = (eventPath.module?.let { "$it " } ?: "") + eventPath.screen,
    type = type,
    eventName = eventName
)

/**
 * Builds "<path> => <name> + <type key>" and omits the name part when eventName is null; for
 * example, path "Cart List" with name "Tap" gives "Cart List => Tap + " followed by the type's
 * key.
 */
private fun composeEventName(
    eventPath: String,
    type: AnalyticsActionType,
    eventName: String?
) = "$eventPath => ${eventName?.let { "$it + " } ?: ""}${type.key}"

private fun Throwable.toFailureReason(): String? = localizedMessage ?: message

/**
 * The builders in this file leave actionName null and put the action into eventName. Properties
 * accept null values so that an absent failure reason can still be carried.
 */
internal fun createAnalyticsAction(
    actionName: String? = null,
    properties: Map<String, String?> = emptyMap(),
    eventName: String,
    type: AnalyticsActionType
) = AnalyticsAction(
    eventName = eventName,
    actionName = actionName,
    type = type,
    properties = properties
)
