/*
 * Defines a sealed family of in-app review action events. Its one case turns a FeedbackMessageData
 * into a version 3 analytics event with a fixed event name, copying the device, account and
 * message fields into a property map under fixed keys.
 */
package com.brivivio.zalratra.inappreviewimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.coredomain.model.FeedbackMessageData

sealed class InAppReview : ActionEvent {
    data class RecordFeedbackAnalyticsEvent(val messageData: FeedbackMessageData) : ActionEvent,
        InAppReview() {
        override val version: Int = 3
        override val eventName: String = "Mobile - Profile - Feedback + Message/Question submit"
        /**
         * The map is built once, when the event is constructed, from the messageData values at
         * that moment. "IsUserLoggedIn" is always the literal "Yes", whatever the input holds.
         */
        override val properties = mapOf(
            "CompanyId" to messageData.companyId,
            "AssignmentType" to messageData.assignmentType,
            "TimeZone" to messageData.timezone,
            "OS" to messageData.os,
            "DeviceVersion" to messageData.deviceVersion,
            "Device" to messageData.device,
            "AppVersion" to messageData.appVersion,
            "DeviceId" to messageData.deviceId,
            "IsUserLoggedIn" to "Yes",
            "Environment" to messageData.environment,
            "DeviceBrand" to messageData.deviceBrand,
            "LoginId" to messageData.loginId,
            "Message" to messageData.message
        )
    }
}
