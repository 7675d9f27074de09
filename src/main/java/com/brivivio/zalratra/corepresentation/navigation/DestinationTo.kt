/*
 * Declares the app's navigation targets as values nested in one object, grouped by feature under
 * sealed interfaces. A screen that needs no input is a data object; one that needs input is a data
 * class or value class whose properties carry it. Callers build one of these values and pass it on
 * as a Destination, and sealing lets a `when` over a group be checked for exhaustiveness. Types
 * marked with @Parcelize can be written into a Parcel for a bundle. Helper functions build
 * Portals.Screen values from a PortalPath and a map of string keys, and the Internal interfaces
 * are not sealed, so subtypes can be added outside this file.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.videohub.VideoHubArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import java.util.ArrayList
import java.util.UUID
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize

object DestinationTo {
    sealed interface AiAssistant : Destination, Parcelable {
        @Parcelize
        data class Feedback(val navArgs: AiAssistantFeedbackNavArgs) : AiAssistant

        /**
         * Root() with the default null navArgs opens the assistant with no launch context and no
         * product type.
         */
        @Parcelize
        data class Root(
            val navArgs: AiAssistantNavArgs? = null,
        ) : AiAssistant {
            companion object {
                /**
                 * Fills only the launch-context slot of AiAssistantNavArgs and passes null for the
                 * two product fields. fromProductType does the reverse, so neither factory sets
                 * both at once.
                 */
                fun fromLaunchContext(launchContext: AiAssistantLaunchContext): Root = Root(
                    AiAssistantNavArgs(launchContext, null, null)
                )

                fun fromProductType(productType: String?, productTypeDetail: String?): Root = Root(
                    AiAssistantNavArgs(null, productType, productTypeDetail)
                )
            }
        }
    }

    /**
     * Only Screen is Parcelable here; Home and Profile are plain objects, so the group cannot
     * itself extend Parcelable.
     */
    sealed interface Obdavia : Destination {
        @Parcelize
        data class Screen(val route: ObdaviaRoute) : Obdavia, Parcelable

        data object Home : Obdavia

        data object Profile : Obdavia
    }

    /**
     * A null navArgs, the default, means no date is passed to the calendar.
     */
    data class CalendarNative(val navArgs: LocalDateNavArgs? = null) : Destination

    sealed interface Chat : Destination {
        data object ChatList : Chat
        data class ChatConversation(val args: ChatConversationArgs) : Chat
    }

    /**
     * Not a Destination itself; it only groups factories that wrap a community route in a
     * Portals.Screen, leaving jsonExtraData null and useInnerSecurity false.
     */
    data object Community {
        /**
         * Declared as returning Destination, unlike the functions below that return
         * Portals.Screen, so callers must cast to reach portalRoute.
         */
        fun activityEmployee(companyId: String, employeeId: String): Destination = Portals.Screen(
            PortalRoute(PortalPath.CommunityActivityEmployee, mapOf(
                "companyId" to companyId,
                "employeeId" to employeeId,
            ))
        )

        /**
         * For example, activityDetailComment("post", "42", "7") gives a route with path
         * CommunityActivityDetailComment and parameters type=post, id=42, commentId=7.
         */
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

    sealed interface CompanyLinks : Destination {
        data object Root : CompanyLinks
    }

    sealed interface Core : Destination {
        data object LogsScreen : Core
        /**
         * The only Core entry that takes an argument, and it is keyed by a UUID, not a string.
         */
        data class LogDetailScreen(val id: UUID) : Core
        data object FeatureFlagsScreen : Core
        data object RichTextEditorDemo : Core
        data object CameraAccessRequired : Core
    }


    sealed interface Onboarding : Destination {
        data class Form(val taskType: String, val taskId: String) : Onboarding
        data class Root(val url: String?) : Onboarding
    }

    sealed interface Menu : Destination {
        data object Root : Menu
    }

    sealed interface Notifications : Destination {
        data object Root : Notifications
        data class InformationalNotificationDetail(val messageId: String) : Notifications
    }

    /**
     * Only Root is Parcelable in this group; the other entries cannot be written into a Parcel.
     */
    sealed interface Home : Destination {
        @Parcelize
        data object Root : Home, Parcelable
        data object Menu : Home
        data object OfflineSuccess : Home
        data object QuickActionsSettings : Home
        data class ImpressionDetail(val navArgs: ImpressionDetailNavArgs) : Home
    }

    sealed interface Payroll : Destination {
        @Parcelize
        data object Root : Payroll, Parcelable
    }

    data object EmployeeWageAccess : Destination

    sealed interface EmojiPicker : Destination {
        data object Chat : EmojiPicker
        data object RecognitionDetailComments : EmojiPicker
        data object RecognitionDetail : EmojiPicker
    }

    sealed interface InAppReview : Destination {
        data object SubmitFeedback : InAppReview
        data object ReviewPrompt : InAppReview
    }

    sealed interface People : Destination {
        companion object {
            /**
             * People has no destination types of its own. A profile opens as a portal screen, with
             * the ids passed under the keys companyId and employeeId.
             */
            // A person's profile is shown through the portal screen for the profile route.
            fun profile(companyId: String, employeeId: String): Destination =
                Portals.Screen(
                    PortalRoute(
                        PortalPath.PeopleProfile,
                        mapOf("companyId" to companyId, "employeeId" to employeeId),
                    ),
                )
        }
    }

    sealed interface PeopleFinder : Destination {
        /**
         * The selection travels as one String, not as a list, so building and reading it must
         * agree on one encoding.
         */
        data class Filter(val selectedPeople: String) : PeopleFinder

        /**
         * companyIds may be null, which differs from an empty list; isCarbonCopy is always
         * required.
         */
        data class RecognitionRewards(
            val selectedRecipients: String,
            val isCarbonCopy: Boolean,
            val companyIds: List<String>?,
        ) : PeopleFinder

        data object Chat : PeopleFinder

        data object WorkflowDetails : PeopleFinder
    }

    sealed interface Portals : Destination, Parcelable {
        @Parcelize
        data class Screen(
            val portalRoute: PortalRoute,
            val jsonExtraData: String? = null,
            val useInnerSecurity: Boolean = false,
        ) : Parcelable, Portals

        /**
         * Inside Portals an unqualified People names this object, not the sealed People group of
         * the outer object.
         */
        @Parcelize
        data object People : Parcelable, Portals

        @Parcelize
        data class Pay(val useInnerSecurity: Boolean = false) : Parcelable, Portals

        @Parcelize
        data class RecruitmentDetails(val args: RecruitmentDetailNavArgs) : Parcelable, Portals

        @Parcelize
        data object KnowledgeBase : Portals, Parcelable

        @Parcelize
        data object TimeOffStatusList : Portals, Parcelable

        @Parcelize
        data object TaxPeakArticle : Portals, Parcelable
    }


    sealed interface RecognitionAndRewards : Destination {

        /**
         * Open on purpose, so code outside this file can add its own recognition screens under
         * this group.
         */
        interface Internal : RecognitionAndRewards

        data object Root : RecognitionAndRewards
        data object EmbeddedVideo : RecognitionAndRewards
        data object Leaderboard : RecognitionAndRewards
        data object RecentCelebrations : RecognitionAndRewards
        data object RewardsCatalog : RecognitionAndRewards

        /**
         * As a value class it wraps one navArgs. Typed as RecognitionAndRewards or Destination it
         * is boxed, and two values are equal when their navArgs are equal.
         */
        @JvmInline
        value class RecognitionDetail(
            val navArgs: RecognitionDetailNavArgs,
        ) : RecognitionAndRewards

        data class RewardDetail(val rewardId: String) : RecognitionAndRewards
        data class RewardActivation(val externalRefId: String, val showIntro: Boolean) : RecognitionAndRewards
        data class RewardsCashOut(val navArgs: RewardsCashOutNavArgs) : RecognitionAndRewards
        data class RewardsTransactions(val navArgs: RewardsTransactionsNavArgs) : RecognitionAndRewards

        data class ImageDetail(val url: String) : RecognitionAndRewards

        /**
         * A null navArgs, the default, opens the give flow with nothing preset.
         */
        data class GiveRecognition(val navArgs: GiveRecognitionNavArgs? = null) : RecognitionAndRewards
        data class RefineAIAssist(
            val navArgs: RefineAIAssistNavArgs,
        ) : RecognitionAndRewards
    }

    data object OnboardingFlow : Destination
    data object MyProfile : Destination
    data class EmployeeCentralProfile(val profileUrl: String?) : Destination
    data object Deductions : Destination

    /**
     * Separate from Retirement below; each level of this tree is sealed, and both Vestwell screens
     * are parcelable objects.
     */
    sealed interface RetirementNative : Destination {

        sealed interface Vestwell : RetirementNative {
            @Parcelize
            data object Root : Vestwell, Parcelable

            @Parcelize
            data object ContributionEdit : Vestwell, Parcelable
        }
    }

    sealed interface Retirement : Destination, Parcelable {
        @Parcelize
        data object Root : Retirement

        @Parcelize
        data class ContributionDetail(val navArgs: RetirementContributionDetailNavArgs) : Retirement
    }

    sealed interface TimeOff : Destination {
        data object Balances : TimeOff
        data object RequestEntry : TimeOff
        data object History : TimeOff
    }

    data object ToastCenter : Destination
    data object MyClockingHistory : Destination
    data object TeamTimeOffCalendar : Destination

    data object Reports : Destination
    data class MobileReports(val url: String) : Destination
    data object TeamClockingInOut : Destination
    data object Scheduling : Destination
    data object Directory : Destination
    data object BenefitsSummary : Destination
    data object Support : Destination
    data class ExternalBrowser(val url: String) : Destination
    data object Search : Destination
    data class SecuritySettings(val navArgs: SecuritySettingsNavArgs) : Destination

    /**
     * Typed under SecurityAreaDestination rather than Destination directly, so code that accepts
     * that narrower type can take any of these.
     */
    sealed interface SecurityArea : SecurityAreaDestination {
        data class Container(val navArgs: SecurityRedirectNavArgs) : SecurityArea

        sealed interface SteppedUpAuthentication : SecurityArea {

            data object FullScreen : SteppedUpAuthentication

            data object FullScreenModal : SteppedUpAuthentication

            data object BottomSheet : SteppedUpAuthentication

            /**
             * Left open, so the security area module can declare its own stepped-up destinations.
             */
            interface Internal : SteppedUpAuthentication
        }

        data object Biometric : SecurityArea

        sealed interface HighSecure : SecurityArea {
            /**
             * navigateBackOnSuccess is required, with no default, so every caller must choose
             * whether the screen pops itself after success.
             */
            data class FullScreen(val navigateBackOnSuccess: Boolean) : HighSecure
        }
    }

    sealed interface MyTeam : Destination {
        data object Root : MyTeam
        data object TeamConfig : MyTeam
        data object AddMembers : MyTeam
    }

    sealed interface SingleEmployeeRecord : Destination {
        data class PersonRecord(val navArgs: SingleEmployeeRecordNavArgs) : SingleEmployeeRecord
        data object MyTeam : SingleEmployeeRecord
    }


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
                 * Typed as Destination, not Root, so callers get the wider type; it is the
                 * Supervisor entry.
                 */
                val defaultDestination: Destination = Supervisor
            }

            data object Supervisor : Root
            /**
             * Distinct from TimeCard.MyTimeCard below, which carries ids; the two are never equal.
             */
            data object MyTimeCard : Root
        }

        sealed interface TimeCard : TimeCardManagement {

            /**
             * Declared on the interface so any TimeCard exposes both ids without a `when` over its
             * two cases.
             */
            val companyId: String
            val employeeId: String

            data class EmployeeTimeCard(
                override val companyId: String,
                override val employeeId: String,
            ) : TimeCard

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
         * Every field is required and dueDate is passed as text, so callers must supply all eight
         * values.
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


    sealed interface Workflows : Destination {
        data object Root : Workflows

        /**
         * These lists are mutable java.util.ArrayList values. Equality and hash follow their
         * current contents, so changing a list after building the destination changes how it
         * compares.
         */
        data class DueDateStep(
            val catalogId: Long,
            val selectedEmployees: ArrayList<WorkflowsLaunchEmployeeNavArgs>,
        ) : Workflows

        /**
         * Has the same two fields as DueDateStep plus dueDates.
         */
        data class ReviewStep(
            val catalogId: Long,
            val selectedEmployees: ArrayList<WorkflowsLaunchEmployeeNavArgs>,
            val dueDates: ArrayList<WorkflowsDueDateStepNavArgs>,
        ) : Workflows

        data class Permissions(
            val employeeIds: ArrayList<String>,
        ) : Workflows

        data class ConditionalPath(
            val stepId: String,
        ) : Workflows

        /**
         * Distinct from Detail.TaskDetail below. Data class equality also compares type, so the
         * two are never equal even with the same id.
         */
        data class TaskDetail(
            val id: String,
        ) : Workflows

        /**
         * Uses a Long id, like Detail.Root, while both TaskDetail types use String ids.
         */
        data class ApprovalDetail(
            val id: Long,
        ) : Workflows

        sealed interface Detail : Workflows {
            data class Root(
                val id: Long,
            ) : Detail

            data class TaskDetail(
                val id: String,
            ) : Detail

            data class ApproveStep(
                val id: Long,
            ) : Detail

            data class DeclineStep(
                val id: Long,
            ) : Detail

            data class DeclineTo(
                val id: Long,
            ) : Detail
        }

        /**
         * Not sealed, so modules outside this file can add workflow screens under it.
         */
        interface Internal : Workflows
    }

    /**
     * Sealed, so the punch routers map every subtype; [Internal] stays open for the punch
     * modules' own screens.
     */
    sealed interface Punch : Destination {
        /**
         * Defaults to NavigationOrigin.Default, so Root() opens with no special origin.
         */
        data class Root(val origin: NavigationOrigin = NavigationOrigin.Default) : Punch {
            /**
             * Where the punch screen was opened from; saved in the destination's arguments.
             */
            sealed interface NavigationOrigin : Parcelable {
                @Parcelize
                data object Default : NavigationOrigin

                /**
                 * Two rejection cases. FromEmail's rejectionId may be null, and FromApp carries no
                 * id.
                 */
                sealed interface PunchRejection : NavigationOrigin {
                    @Parcelize
                    data class FromEmail(val rejectionId: String?) : PunchRejection

                    @Parcelize
                    data object FromApp : PunchRejection
                }
            }
        }

        /**
         * id may be null; origin picks one of the two Origin values, and isAppInForeground must
         * always be given.
         */
        data class PunchFailure(
            val id: String?,
            val isAppInForeground: Boolean,
            val origin: Origin,
        ) : Punch {
            /**
             * Exactly two origins exist, so a `when` over Origin needs only these two branches.
             */
            enum class Origin {
                ExternalLink,
                PushNotification,
            }
        }

        data object Errors : Punch
        data object Activity : Punch

        interface Internal : Punch
    }

    sealed interface Profile : Destination {
        data object Root : Profile
        data object About : Profile

        /**
         * The pages that open behind the security area are Parcelable, since the security
         * container's arguments carry them in the navigation bundle.
         */
        @Parcelize
        data object ResetPassword : Profile, Parcelable

        @Parcelize
        data object UpdateChallengeQuestions : Profile, Parcelable

        @Parcelize
        data object DirectDeposit : Profile, Parcelable
        /**
         * Unlike DirectDeposit, this entry is not Parcelable and carries DirectDepositNavArgs.
         */
        data class AddEditBankAccount(val navArgs: DirectDepositNavArgs) : Profile

        @Parcelize
        data object EmergencyContact : Profile, Parcelable

        @Parcelize
        data object EmployeeRecord : Profile, Parcelable
        /**
         * The remaining profile entries are plain objects and are not Parcelable.
         */
        data object AccountDelete : Profile
        data object Assignments : Profile
        data object Feedback : Profile
        data object EsignAgreement : Profile
        data object LoginAndSecurity : Profile
        data object Settings : Profile
        data object NotificationPreferences : Profile
        data object TermsOfUse : Profile
    }

    sealed interface Welcome : Destination {
        /**
         * The only entry in its group, kept sealed like the others so a `when` over Welcome is
         * exhaustive.
         */
        data object Root : Welcome
    }
}
