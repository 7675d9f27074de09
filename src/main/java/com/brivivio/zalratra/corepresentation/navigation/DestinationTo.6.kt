package com.brivivio.zalratra.corepresentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs

object DestinationTo {

    sealed interface VideoHub : Destination {
        data class Root(val navArgs: VideoHubArgs) : VideoHub
    }

    sealed interface WebView : Destination {
        data class WebViewScreen(val url: String) : WebView
    }

    sealed interface TimeCardManagement : Destination {
        sealed interface Root : TimeCardManagement {
            companion object {
                /**
                 * Supervisor is the Root default, but the field is typed as Destination, so code
                 * reading it cannot match it exhaustively against Root without a cast.
                 */
                val defaultDestination: Destination = Supervisor
            }

            data object Supervisor : Root
            data object MyTimeCard : Root
        }

        /**
         * Both subtypes expose companyId and employeeId, so code can read them from any TimeCard
         * without checking which one it is.
         */
        sealed interface TimeCard : TimeCardManagement {

            val companyId: String
            val employeeId: String

            data class EmployeeTimeCard(
                override val companyId: String,
                override val employeeId: String,
            ) : TimeCard

            /**
             * Distinct from Root.MyTimeCard, which carries no ids.
             */
            data class MyTimeCard(
                override val companyId: String,
                override val employeeId: String,
            ) : TimeCard
        }
    }

    sealed interface Tasks : Destination {
        data object Overview : Tasks
        data class SurveyDetail(val entityId: String) : Tasks
        data class SurveyLink(val entityId: String) : Tasks
        data class SurveyParticipant(val entityId: String) : Tasks
        /**
         * Equality compares all eight fields, so destinations differing only in a flag are
         * unequal.
         */
        data class EmployeeVoiceDetail(
            val id: String,
            val title: String,
            val actionItem: String,
            val dueDate: String,
            val owner: String,
            val isMarkAsCompleteActionAvailable: Boolean,
            val isInProgress: Boolean,
            val category: String,
        ) : Tasks
        data class I9Verification(val entityId: String) : Tasks
    }
}
