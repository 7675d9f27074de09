/*
 * Defines a sealed hierarchy of login action events, whose one concrete event records a help
 * feedback message submission. It copies the fields of the given feedback data into a property map
 * with fixed key names.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent
import com.brivivio.zalratra.coredomain.model.FeedbackMessageData

sealed class Login : ActionEvent {

    sealed class Help : Login() {

        /**
         * Keeps the feedback data private; only the derived property map is exposed.
         */
        data class RecordFeedbackMessageAnalyticsEvent(private val messageData: FeedbackMessageData) :
            Help() {

            override val version: Int = 3
            override val eventName: String = "Mobile - Login - Help - Feedback + Message/Question submit"
            /**
             * Built once at construction from the message data; IsUserLoggedIn is fixed at "No"
             * whatever data is passed in.
             */
            override val properties: Map<String, Any> =
                mapOf(
                    "CompanyId" to messageData.companyId,
                    "AssignmentType" to messageData.assignmentType,
                    "TimeZone" to messageData.timezone,
                    "OS" to messageData.os,
                    "DeviceVersion" to messageData.deviceVersion,
                    "Device" to messageData.device,
                    "AppVersion" to messageData.appVersion,
                    "DeviceId" to messageData.deviceId,
                    "IsUserLoggedIn" to "No",
                    "Environment" to messageData.environment,
                    "DeviceBrand" to messageData.deviceBrand,
                    "LoginId" to messageData.loginId,
                    "Message" to messageData.message
                )
        }
    }
}
