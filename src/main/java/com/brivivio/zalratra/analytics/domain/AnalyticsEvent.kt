/*
 * Gives analytics event classes a fixed event name and helpers that turn it into AnalyticsAction
 * values through createAnalyticsActionV2. Each helper passes the class's name as the event name
 * and a caller-given string as the action name, and sets a different action type. Most helpers are
 * deprecated in favor of the top-level builders that compose names from an event path.
 */
package com.brivivio.zalratra.analytics.domain

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction.Companion.createAnalyticsActionV2
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.BusinessAction
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.BusinessError
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.ScreenPresentation
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType.UserAction

/**
 * Name given by the subclass; every helper uses it as the event name.
 */
abstract class AnalyticsEvent(val name: String) {
    @Deprecated(
        message = "Pendo version 1",
        ReplaceWith("createScreenPresentationEvent()")
    )
    protected fun createScreenPresentation(properties: Map<String, String> = emptyMap()): AnalyticsAction {
        return createAnalyticsActionV2(eventName = name, type = ScreenPresentation, properties = properties)
    }

    @Deprecated(
        message = "Pendo version 1",
        ReplaceWith("createUserEvent()")
    )
    protected fun createUserAction(actionName: String, properties: Map<String, String> = emptyMap()) =
        createAnalyticsActionV2(name, actionName, UserAction, properties)

    /**
     * The parameter shadows the property, so this.name is the event name and name is the action
     * name.
     */
    protected fun createBusinessAction(name: String, properties: Map<String, String> = emptyMap()) =
        createAnalyticsActionV2(this.name, name, BusinessAction, properties)

    @Deprecated(
        message = "Pendo version 1",
        ReplaceWith("createBusinessErrorEvent()")
    )
    protected fun createBusinessError(
        name: String,
        failureReason: Throwable? = null,
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction {
        // Reduces the throwable to its localized message, or else its plain message, and
        // delegates; a null throwable gives a null reason.
        return createBusinessError(
            name = name,
            failureReasonMessage = failureReason?.toFailureReason(),
            properties = properties,
        )
    }

    @Deprecated(
        message = "Pendo version 1",
        ReplaceWith("createBusinessErrorEvent()")
    )
    protected fun createBusinessError(
        name: String,
        failureReasonMessage: String?,
        properties: Map<String, String> = emptyMap(),
    ): AnalyticsAction {
        // FailureReason is always set, possibly to null; map addition lets later keys win, so a
        // FailureReason entry in properties replaces it.
        return createAnalyticsActionV2(
            eventName = this.name,
            actionName = name,
            type = BusinessError,
            properties = mapOf("FailureReason" to failureReasonMessage) + properties,
        )
    }

    private fun Throwable.toFailureReason() = localizedMessage ?: message

    /**
     * Builds a UserAction with a fixed action name through the deprecated helper.
     */
    protected fun createCloseButtonTappedUserAction() =
        createUserAction(actionName = "Close button tapped")
}
