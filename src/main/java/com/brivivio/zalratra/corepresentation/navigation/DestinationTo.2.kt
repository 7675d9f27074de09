package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import kotlinx.parcelize.Parcelize

/**
 * Each grouped interface extends Destination, so any member fits where a Destination is expected.
 */
class DestinationTo {

    interface Onboarding : Destination {
        data class Form(val taskType: String, val taskId: String) : Onboarding
        data class Root(val url: String?) : Onboarding
    }

    interface Menu : Destination {
        data object Root : Menu
    }

    interface Notifications : Destination {
        data object Root : Notifications
        data class InformationalNotificationDetail(val messageId: String) : Notifications
    }

    interface Home : Destination {
        /**
         * Only this Root and Payroll.Root are Parcelable here, so only they can be stored in a
         * Bundle or saved state.
         */
        @Parcelize
        data object Root : Home, Parcelable
        data object Menu : Home
        data object OfflineSuccess : Home
        data object QuickActionsSettings : Home
        data class ImpressionDetail(val navArgs: ImpressionDetailNavArgs) : Home
    }

    interface Payroll : Destination {
        @Parcelize
        data object Root : Payroll, Parcelable
    }

    data object EmployeeWageAccess : Destination

    interface People : Destination {
        companion object {
            /**
             * People has no destination types of its own. A profile opens as a portal screen, with
             * the ids passed under the keys companyId and employeeId.
             */
            fun profile(companyId: String, employeeId: String): Destination = Portals.Screen(
                PortalRoute(
                    PortalPath.PeopleProfile,
                    mapOf(
                        "companyId" to companyId,
                        "employeeId" to employeeId
                    )
                )
            )
        }
    }

    interface EmojiPicker : Destination {
        data object Chat : EmojiPicker
        data object RecognitionDetailComments : EmojiPicker
        data object RecognitionDetail : EmojiPicker
    }

    interface InAppReview : Destination {
        data object SubmitFeedback : InAppReview
        data object ReviewPrompt : InAppReview
    }
}
