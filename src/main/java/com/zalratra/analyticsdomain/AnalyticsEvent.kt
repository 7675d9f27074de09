/*
 * Base class for named analytics events whose protected builders turn the event's name, an action
 * type and properties into an AnalyticsAction through createAnalyticsAction. The error builders
 * reduce an optional Throwable to a message and store it under the FailureReason property.
 */
package com.zalratra.analyticsdomain

import com.zalratra.analyticsdomain.model.AnalyticsAction
import com.zalratra.analyticsdomain.model.AnalyticsActionType

abstract class AnalyticsEvent(
    val name: String
) {

    @Deprecated(
        "Pendo version 1",
        replaceWith = ReplaceWith("createScreenPresentationEvent()")
    )
    protected fun createScreenPresentation(
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction {
        return createAnalyticsAction(
            type = AnalyticsActionType.ScreenPresentation,
            eventName = name,
            properties = properties
        )
    }

    @Deprecated(
        "Pendo version 1",
        replaceWith = ReplaceWith("createUserEvent()")
    )
    protected fun createUserAction(
        actionName: String,
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction {
        return createAnalyticsAction(
            actionName = actionName,
            type = AnalyticsActionType.UserAction,
            eventName = name,
            properties = properties
        )
    }

    /**
     * The name parameter shadows the event's name property, so the event name is read through
     * this.name and the parameter becomes the action name.
     */
    protected fun createBusinessAction(
        name: String,
        properties: Map<String, String> = emptyMap()
    ): AnalyticsAction {
        return createAnalyticsAction(
            actionName = name,
            type = AnalyticsActionType.BusinessAction,
            eventName = this.name,
            properties = properties
        )
    }

    @Deprecated(
        "Pendo version 1",
        replaceWith = ReplaceWith("createBusinessErrorEvent()")
    )
    protected fun createBusinessError(
        name: String,
        failureReason: Throwable? = null,
        properties: Map<String, String> = emptyMap()
    ): AnalyticsAction {
        // A null Throwable gives a null message, and the FailureReason key is still recorded with
        // that null value.
        return createBusinessError(name, failureReason?.toFailureReason(), properties)
    }

    @Deprecated(
        "Pendo version 1",
        replaceWith = ReplaceWith("createBusinessErrorEvent()")
    )
    protected fun createBusinessError(
        name: String,
        failureReasonMessage: String?,
        properties: Map<String, String> = emptyMap()
    ): AnalyticsAction {
        // Caller properties are added after FailureReason, so a caller entry with that key
        // replaces the derived message; for example, properties mapOf("FailureReason" to "x") end
        // up with "x".
        return createAnalyticsAction(
            actionName = name,
            type = AnalyticsActionType.BusinessError,
            eventName = this.name,
            properties = mapOf("FailureReason" to failureReasonMessage) + properties
        )
    }

    /**
     * Prefers the localized message, falls back to the plain message, and returns null when both
     * are null.
     */
    protected fun Throwable.toFailureReason(): String? = localizedMessage ?: message

    protected fun createCloseButtonTappedUserAction(): AnalyticsAction =
        createUserAction("Close button tapped")
}
