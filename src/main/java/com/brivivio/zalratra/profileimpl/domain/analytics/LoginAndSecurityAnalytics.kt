/*
 * Defines the fixed set of login-and-security analytics events as ActionEvent subtypes, each with
 * its own event name, a shared version and a property map. Screen-presentation and link events are
 * singleton data objects with no properties. The two toggle-tap events are data classes that
 * override the map to report the toggle's new Boolean value. Because the class is sealed, a when
 * over it can cover every event without an else branch.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

sealed class LoginAndSecurityAnalytics : ActionEvent {
    /**
     * Every subtype inherits version 3, and none in this file overrides it.
     */
    override val version: Int = 3
    /**
     * This empty map is the default for every data object; only the two tapped-toggle classes
     * replace it.
     */
    override val properties: Map<String, Any> = emptyMap()

    data object StayLoggedInToggleScreenPresentation : LoginAndSecurityAnalytics() {
        // The two literals join into one name ending in " + Screen presentation", so the second
        // literal needs its leading space.
        override val eventName: String = "Authentication - Login & Security - Stay Logged In toggle" +
            " + Screen presentation"
    }

    data class StayLoggedInToggleTapped(val newValue: Boolean) : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security + Stay Logged In toggle tapped"
        /**
         * The override narrows the value type to Boolean, which Kotlin's read-only Map allows;
         * turning the toggle on yields mapOf("NewValue" to true).
         */
        override val properties: Map<String, Boolean> = mapOf("NewValue" to newValue)
    }

    data object BiometricToggleScreenPresentation : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security - Biometric toggle" +
            " + Screen presentation"
    }

    data class BiometricToggleTapped(val newValue: Boolean) : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security + Biometric toggle tapped"

        override val properties: Map<String, Boolean> = mapOf("NewValue" to newValue)
    }

    data object ResetPasswordLinkScreenPresentation : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security - Reset password link" +
            " + Screen presentation"
    }

    data object ResetPasswordLinkTapped : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security + Reset password link tapped"
    }

    data object PasswordUpdatedScreenPresentation : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login - Password updated" +
            " + Screen presentation"
    }

    data object UpdateChallengeQuestionsLinkScreenPresentation : LoginAndSecurityAnalytics() {
        /**
         * The split falls mid-phrase, so the second literal starts with a space to keep "challenge
         * questions" intact.
         */
        override val eventName: String = "Authentication - Login & Security - Update challenge" +
            " questions link + Screen presentation"
    }

    data object UpdateChallengeQuestionsLinkTapped : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security + Update challenge" +
            " questions link tapped"
    }

    data object ChallengeQuestionsUpdatedScreenPresentation : LoginAndSecurityAnalytics() {
        override val eventName: String = "Authentication - Login & Security - Challenge questions" +
            " updated + Screen presentation"
    }
}
