package com.brivivio.zalratra.punchv2.presentation.screens

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.parcelize.Parcelize

/**
 * Sealed interface that represents the navigation arguments for the PunchFailureV2NavArgs.
 * These arguments are passed when navigating to the PunchFailureV2 screen and retrieved
 * within the screen to handle the display of the failure.
 *
 * Each data class within this interface represents a distinct type of
 * failure that needs to be handled, with specific data passed
 * for each case.
 */
sealed interface PunchFailureV2NavArgs : Parcelable {

    /**
     * Data class representing generic punch failure details.
     * @property rejectionReasonTitle Title of the rejection reason.
     * @property rejectionDetailText Detailed message explaining the rejection.
     */
    @Parcelize
    data class Generic(
        val rejectionReasonTitle: String?,
        val rejectionDetailText: String?,
    ) : PunchFailureV2NavArgs

    /**
     * Data class representing a policy violation during a punch.
     * @property punchId The ID of the punch that was rejected.
     * @property type The type of punch being recorded.
     * @property localizedDate Date in the user's locale format.
     * @property localizedTime Time in the user's locale format.
     * @property costCenterIds List of cost center IDs related to the punch.
     * @property policyViolationType Type of policy violation.
     * @property reason Reason for the policy violation.
     * @property message Detailed message explaining the violation.
     */
    @Parcelize
    data class PolicyViolationFail(
        val punchId: String,
        val type: PunchType,
        val localizedDate: String,
        val localizedTime: String,
        val costCenterIds: List<String>,
        val policyViolationType: String?,
        val reason: String?,
        val message: String?,
    ) : PunchFailureV2NavArgs

    /**
     * Data class representing a rejected punch based on an ID.
     * @property id The rejected punch ID.
     * @property isAppInForeground Boolean flag that indicates whether the app is open in the foreground.
     * @property origin Defines the origin of the rejected punch (e.g., external link).
     */
    @Parcelize
    data class RejectedPunchId(
        val id: String?,
        val isAppInForeground: Boolean,
        val origin: Origin,
    ) : PunchFailureV2NavArgs {

        /**
         * Parcelize stores this enum by constant name inside the parceled RejectedPunchId. A
         * `when` over Origin without an else branch must handle any constant added here, so a new
         * origin reaches every such branch at compile time.
         */
        enum class Origin {
            ExternalLink,
            PushNotification,
        }
    }
}
