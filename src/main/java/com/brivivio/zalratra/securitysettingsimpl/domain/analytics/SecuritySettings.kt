/*
 * Defines the analytics events for the security settings screen and its challenge-questions and
 * password reset flows, as a sealed hierarchy of ActionEvent values. Each leaf supplies only its
 * eventName and inherits the version and an empty property map from the base class. Nested sealed
 * classes group the events of one sub-screen, and that sub-screen's name appears after the second
 * dash in the event name. Only the two error-message screens carry data, which they put in their
 * properties.
 */
package com.brivivio.zalratra.securitysettingsimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Because the class is sealed, a when over SecuritySettings can be checked as exhaustive, so
 * adding an event makes such a when fail to compile until the new case is handled.
 */
internal sealed class SecuritySettings : ActionEvent {
    /**
     * No subclass overrides this, so every event here reports version 3.
     */
    override val version: Int = 3
    /**
     * Events with no data keep this empty map; only the error ScreenPresentation classes replace
     * it.
     */
    override val properties: Map<String, Any?> = mapOf()

    data object ScreenPresentation : SecuritySettings() {
        override val eventName = "Authentication - Security Settings + Screen presentation"
    }

    data object InitiateChallengeQuestionsResetLinkTapped : SecuritySettings() {
        override val eventName = "Authentication - Security Settings + Initiate challenge questions reset link tapped"
    }

    /**
     * Groups the events of the confirmation screen reached after the reset link is tapped.
     */
    internal sealed class InitiateChallengeQuestionsReset : SecuritySettings() {
        data object ScreenPresentation : InitiateChallengeQuestionsReset() {
            override val eventName =
                "Authentication - Security Settings - Initiate Challenge Questions Reset + Screen presentation"
        }

        data object CancelButtonTapped : InitiateChallengeQuestionsReset() {
            override val eventName =
                "Authentication - Security Settings - Initiate Challenge Questions Reset + Cancel button tapped"
        }

        data object ResetChallengeQuestionsButtonTapped : InitiateChallengeQuestionsReset() {
            override val eventName =
                "Authentication - Security Settings - Initiate Challenge Questions Reset + Reset challenge questions button tapped"
        }
    }

    internal sealed class InitiateChallengeQuestionsResetSuccessMessage : SecuritySettings() {
        data object ScreenPresentation : InitiateChallengeQuestionsResetSuccessMessage() {
            override val eventName =
                "Authentication - Security Settings - Initiate Challenge Questions Reset Success Message + Screen presentation"
        }
    }

    internal sealed class InitiateChallengeQuestionsResetErrorMessage : SecuritySettings() {
        /**
         * This is a data class rather than a data object because it carries the error text, so two
         * instances are equal only when their messages match.
         */
        data class ScreenPresentation(private val errorMessage: String?) :
            InitiateChallengeQuestionsResetErrorMessage() {
            /**
             * The key is present even for a null message: ScreenPresentation(null) gives a map
             * with "ErrorMessage" mapped to null, while ScreenPresentation("Timeout") maps the key
             * to "Timeout".
             */
            override val properties: Map<String, Any?> = mapOf(
                "ErrorMessage" to errorMessage,
            )

            override val eventName =
                "Authentication - Security Settings - Initiate Challenge Questions Reset - Error Message + Screen presentation"
        }
    }

    data object InitiatePasswordResetLinkTapped : SecuritySettings() {
        override val eventName = "Authentication - Security Settings + Initiate password reset link tapped"
    }

    /**
     * Mirrors the challenge-questions branch, but its confirm action sends a reset email.
     */
    internal sealed class InitiatePasswordReset : SecuritySettings() {
        data object ScreenPresentation : InitiatePasswordReset() {
            override val eventName = "Authentication - Security Settings - Initiate Password Reset + Screen presentation"
        }

        data object CancelButtonTapped : InitiatePasswordReset() {
            override val eventName = "Authentication - Security Settings - Initiate Password Reset + Cancel button tapped"
        }

        data object SendResetEmailButtonTapped : InitiatePasswordReset() {
            override val eventName = "Authentication - Security Settings - Initiate Password Reset + Send reset email button tapped"
        }
    }

    internal sealed class InitiatePasswordResetSuccessMessage : SecuritySettings() {
        data object ScreenPresentation : InitiatePasswordResetSuccessMessage() {
            override val eventName = "Authentication - Security Settings - Initiate Password Reset Success Message + Screen presentation"
        }
    }

    internal sealed class InitiatePasswordResetErrorMessage : SecuritySettings() {
        /**
         * Same shape as the challenge-questions error event, with the same "ErrorMessage" key.
         */
        data class ScreenPresentation(private val errorMessage: String?) : InitiatePasswordResetErrorMessage() {
            override val properties: Map<String, Any?> = mapOf(
                "ErrorMessage" to errorMessage,
            )

            override val eventName =
                "Authentication - Security Settings - Initiate Password Reset - Error Message + Screen presentation"
        }
    }
}
