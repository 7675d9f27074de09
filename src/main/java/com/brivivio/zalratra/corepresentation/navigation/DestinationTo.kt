package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import kotlinx.parcelize.Parcelize
import java.util.UUID

object DestinationTo {
    interface AiAssistant : Destination, Parcelable {
        @Parcelize
        data class Feedback(val navArgs: AiAssistantFeedbackNavArgs) : AiAssistant

        @Parcelize
        data class Root(
            val navArgs: AiAssistantNavArgs? = null,
        ) : AiAssistant {
            companion object {
                /**
                 * Fills only the launch context; product type and detail stay null.
                 */
                fun fromLaunchContext(launchContext: AiAssistantLaunchContext): Root = Root(
                    AiAssistantNavArgs(launchContext, null, null)
                )

                /**
                 * Fills only product type and detail, which may both be null; the launch context
                 * stays null.
                 */
                fun fromProductType(productType: String?, productTypeDetail: String?): Root = Root(
                    AiAssistantNavArgs(null, productType, productTypeDetail)
                )
            }
        }
    }

    /**
     * Only Screen is Parcelable here; Home and Profile are plain Destinations.
     */
    interface Obdavia : Destination {
        @Parcelize
        data class Screen(val route: ObdaviaRoute) : Obdavia, Parcelable

        data object Home : Obdavia

        data object Profile : Obdavia
    }

    data class CalendarNative(val navArgs: LocalDateNavArgs? = null) : Destination

    interface Chat : Destination {
        data object ChatList : Chat
        data class ChatConversation(val args: ChatConversationArgs) : Chat
    }

    /**
     * Community is not a Destination itself; each function builds a Portals.Screen whose map keys
     * are passed unchanged to PortalRoute.
     */
    data object Community {
        /**
         * The return type is widened to Destination, so callers cannot reach Portals.Screen
         * members without a cast.
         */
        fun activityEmployee(companyId: String, employeeId: String): Destination = Portals.Screen(
            PortalRoute(PortalPath.CommunityActivityEmployee, mapOf(
                "companyId" to companyId,
                "employeeId" to employeeId,
            ))
        )

        fun activityDetailComment(type: String, id: String, commentId: String): Portals.Screen = Portals.Screen(
            PortalRoute(PortalPath.CommunityActivityDetailComment, mapOf(
                "type" to type,
                "id" to id,
                "commentId" to commentId,
            ))
        )

        fun communityGroupFeed(groupId: String): Portals.Screen = Portals.Screen(
            PortalRoute(PortalPath.CommunityGroupFeed, mapOf(
                "groupId" to groupId,
            ))
        )

        fun communityActivityDetail(type: String, id: String): Portals.Screen = Portals.Screen(
            PortalRoute(PortalPath.CommunityActivityDetail, mapOf(
                "type" to type,
                "id" to id,
            ))
        )
    }

    interface CompanyLinks : Destination {
        data object Root : CompanyLinks
    }

    interface Core : Destination {
        data object LogsScreen : Core
        data class LogDetailScreen(val id: UUID) : Core
        data object FeatureFlagsScreen : Core
        data object RichTextEditorDemo : Core
        data object CameraAccessRequired : Core
    }
}
