/*
 * Turns the positional string parts of a PushLink.EntityId from a push or universal link into a
 * navigation Destination. Each public function reads the parts it needs by index. When they are
 * all there it returns a specific screen; otherwise it returns a broader fallback screen, or null
 * for the Obdavia and I9 routes. Hybrid portal screens are built by createPortalDestination, which
 * encodes extra parameters as JSON and can wrap the screen in the security container. The Obdavia
 * functions turn their ids into integers through parseIntParams and log an error on bad input. The
 * time card functions ask MenuRepository through Koin, blocking the calling thread until it
 * answers.
 */
package com.brivivio.zalratra.corepresentation.navigation.linkparser

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ClaimData
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.serializer

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A stateless singleton: every function builds a fresh Destination from its arguments alone, apart
 * from the time card functions, which also query the menu repository, so the functions can be
 * called in any order.
 */
internal data object UniversalLinksDestinations {

    // region Activity
    fun communityActivityDetail(entityId: PushLink.EntityId): Destination {
        // Without a first part there is nothing to select, so the profile list opens instead. With
        // parts ["42"], the screen is CommunityActivityProfileWithId with entityId=42 as a query
        // parameter.
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.CommunityActivityProfile)
        return createPortalDestination(PortalPath.CommunityActivityProfileWithId, queryParams = mapOf("entityId" to id))
    }

    fun communityActivityAnnouncement(entityId: PushLink.EntityId): Destination {
        // A missing first part defaults the announcement type to "newHire", so this route always
        // opens the announcement creator rather than falling back.
        val id = entityId.firstPartOrNull() ?: "newHire"
        // The JSON extra is written by hand and skips createPortalDestination's serialization, so
        // the id goes into the string exactly as received.
        return createPortalDestination(PortalPath.CommunityActivity, jsonExtraParam = """{queryParams: {openAnnouncementCreator:"true", type:"$id"}}""")
    }

    fun communityActivityEmployee(entityId: PushLink.EntityId?): Destination? {
        // A null entityId or a missing first part opens the activity portal. A type without a
        // second part returns null instead, so callers must handle a null destination here.
        val employeeTypeId = entityId?.firstPartOrNull() ?: return createPortalDestination(PortalPath.CommunityActivity)
        val employeeId = entityId.parts.getOrNull(1) ?: return null
        return DestinationTo.Community.activityEmployee(employeeTypeId, employeeId)
    }

    fun communityAnnouncement(entityId: PushLink.EntityId): Destination {
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.CommunityActivity)
        return createPortalDestination(PortalPath.CommunityMyItems, queryParams = mapOf("entityId" to id))
    }

    fun communityBirthday(): Destination {
        return createPortalDestination(PortalPath.CommunityBirthday)
    }

    /**
     * Either navigates to activity in [Community] destination, opening the detail directly, or falls back to
     * [PortalPath.CommunityActivity] hybrid screen if there is not enough data in the known format.
     */
    fun communityDetail(entityId: PushLink.EntityId?): Destination {
        // Builds the feed only when both the type (part 0) and the id (part 1) exist. The inner
        // return@let null drops the whole feed when part 1 is missing, so ["posts"] alone falls
        // through to the portal screen.
        val activityFeed = entityId
            ?.firstPartOrNull()
            ?.let { type ->
                val id = entityId.parts.getOrNull(1) ?: return@let null
                // An optional third part is the comment id; its absence just leaves commentId
                // null.
                val commentId = entityId.parts.getOrNull(2)
                PushLinkConvertor.CommunityActivityFeed(id, type, commentId)
            }
        // Precedence is comment first, then groups, then generic detail. So ["groups","7","3"]
        // opens the comment detail, not the group feed, while ["groups","7"] opens
        // communityGroupFeed("7").
        return when {
            activityFeed != null -> {
                when {
                    activityFeed.commentId != null -> DestinationTo.Community.activityDetailComment(
                        activityFeed.type,
                        activityFeed.id,
                        activityFeed.commentId
                    )

                    activityFeed.type == "groups" -> {
                        DestinationTo.Community.communityGroupFeed(activityFeed.id)
                    }

                    else -> DestinationTo.Community.communityActivityDetail(activityFeed.type, activityFeed.id)
                }
            }

            else -> {
                createPortalDestination(PortalPath.CommunityActivity)
            }
        }
    }
    // endregion

    // region Approvals
    fun impressionApprovalDetail(entityId: PushLink.EntityId): Destination {
        // Without an impression id, the approvals list opens with no JSON extra, so the default
        // params wrapper is used.
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.ImpressionListApprovals)
        // Passes the id as a hand-written JSON extra with a single-quoted value, so the id is
        // interpolated unchanged.
        return createPortalDestination(
            portalPath = PortalPath.ImpressionListApprovals,
            jsonExtraParam = """{impressionId:'$id'}"""
        )
    }

    // endregion

    // region Benefits
    fun benefits(entityId: PushLink.EntityId?): Destination {
        // Both branches go through the security container. The id only chooses between the tabbed
        // screen with an entityId query parameter and the plain benefits screen.
        val id = entityId?.firstPartOrNull()
        return when {
            id != null -> {
                createPortalDestination(
                    portalPath = PortalPath.BenefitsTabs,
                    queryParams = mapOf("entityId" to id),
                    needsSecurityContainer = true
                )
            }

            else -> {
                createPortalDestination(
                    PortalPath.Benefits,
                    needsSecurityContainer = true
                )
            }
        }
    }
    //endregion

    // region Calendar
    fun calendar(): Destination {
        return createPortalDestination(PortalPath.Calendar)
    }

    fun nativeCalendar(): Destination {
        return DestinationTo.CalendarNative()
    }
    // endregion

    // region HR Actions
    fun hrActions(entityId: PushLink.EntityId?): Destination {
        // All parts are handed to parseCombinedId rather than only the first, so ids that span
        // several segments are joined before use.
        val id = entityId?.parts?.let { PushLink.EntityId.parseCombinedId(it) }
        // A null or empty combined id, including a null entityId, opens the plain HR actions
        // screen.
        if (id.isNullOrEmpty()) {
            return createPortalDestination(PortalPath.HRActions)
        }
        // The id travels in extraParams, so it ends up inside the "params" object of the JSON
        // extra rather than in the route's query string.
        return createPortalDestination(PortalPath.HRActionsWithEntity, extraParams = mapOf("hrActionIdentifier" to id))
    }
    // endregion

    // region Chat
    fun chatDetail(entityId: PushLink.EntityId): Destination {
        // Without a conversation id the chat list opens. Otherwise the conversation opens with an
        // empty second argument list.
        val id = entityId.firstPartOrNull() ?: return DestinationTo.Chat.ChatList
        return DestinationTo.Chat.ChatConversation(ChatConversationArgs(id, emptyList()))
    }

    fun chatList(): Destination {
        return DestinationTo.Chat.ChatList
    }
    // endregion

    // region Expense
    fun expense(): Destination {
        return createPortalDestination(PortalPath.Expense)
    }

    fun expenseDetail(entityId: PushLink.EntityId): Destination {
        // A missing report id delegates to expense(), so both fallbacks stay on the same screen.
        return when (val id = entityId.firstPartOrNull()) {
            null -> expense()
            else -> createPortalDestination(PortalPath.ExpenseReportDetail, queryParams = mapOf("reportId" to id))
        }
    }

    // endregion

    // region Learning
    fun learning(entityId: PushLink.EntityId? = null): Destination {
        // Both ids come from the same entity id, the registration from the first part and the
        // course from the last part.
        val registrationId = entityId?.firstPartOrNull()
        val courseId = entityId?.lastPartOrNull()
        return when {
            // Both values must be non-null to open the training detail; otherwise the learning
            // home opens with no parameters.
            registrationId != null && courseId != null -> {
                createPortalDestination(
                    portalPath = PortalPath.LearningMyTraining,
                    queryParams = mapOf(
                        "registrationId" to registrationId,
                        "courseId" to courseId
                    )
                )
            }

            else -> {
                createPortalDestination(PortalPath.Learning)
            }
        }
    }
    // endregion

    // region Surveys
    fun surveyDetail(entityId: PushLink.EntityId): Destination {
        // The three survey routes share the Surveys portal as their fallback and differ only in
        // the native destination used when an id is present.
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.Surveys)
        return DestinationTo.Tasks.SurveyDetail(id)
    }

    fun surveyLink(entityId: PushLink.EntityId): Destination {
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.Surveys)
        return DestinationTo.Tasks.SurveyLink(id)
    }

    fun surveyParticipant(entityId: PushLink.EntityId?): Destination {
        // Unlike its siblings, this one accepts a null entityId, which falls back the same way as
        // a missing first part.
        val id = entityId?.firstPartOrNull() ?: return createPortalDestination(PortalPath.Surveys)
        return DestinationTo.Tasks.SurveyParticipant(id)
    }
    // endregion

    // region Onboarding
    fun onboardingHome(): Destination {
        return DestinationTo.Onboarding.Root(null)
    }

    /**
     * Onboarding form event must come with companyId and onboardActionId. If either is missing we
     * route it to the onboarding home screen.
     */
    fun onboardingForm(entityId: PushLink.EntityId): Destination {
        // Both parts are required and checked in order; a missing company id returns before the
        // action id is read.
        val companyId = entityId.firstPartOrNull() ?: return onboardingHome()
        val onboardActionId = entityId.parts.getOrNull(1) ?: return onboardingHome()
        return DestinationTo.Onboarding.Form(companyId, onboardActionId)
    }
    // endregion

    // region ObdaVia
    fun corporateCards(): Destination {
        // The Obdavia routes without ids pass null instead of a parameter map.
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/corporatecards", null))
    }

    fun corporateCardsReceiptInbox(): Destination {
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/corporatecards/receipt/inbox", null))
    }

    fun expenses(): Destination {
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/expenses", null))
    }

    fun expensesReceiptInbox(): Destination {
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/expenses/receipt/inbox", null))
    }

    fun purchases(): Destination {
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/purchases", null))
    }

    // region Purchase Requests

    private fun PushLink.EntityId.intPartOrNull(index: Int): Int? {
        // Yields null both when the index is beyond the parts and when the text isn't an integer,
        // which lets optional trailing ids be skipped silently.
        return parts.getOrNull(index)?.toIntOrNull()
    }

    /**
     * Takes the required number of parts as integers or logs an error and returns null.
     */
    private fun PushLink.EntityId.parseIntParams(count: Int, deeplinkUrl: String): List<Int>? {
        // Only the first count parts are considered; extra trailing parts are ignored here and may
        // be read separately with intPartOrNull.
        return parts.take(count).map { param ->
            param.toIntOrNull() ?: run {
                Logger.log(
                    message = "Non-integer params in deeplink: $deeplinkUrl, params: ${parts.joinToString("|")}",
                    level = LogLevel.Error,
                    category = LogCategory.Deeplink,
                )
                return null
            }
        }.takeIf {
            it.size >= count
        } ?: run {
            logMissingParams(deeplinkUrl)
            return null
        }
    }

    /**
     * Shared by parseIntParams and i9Verification so that missing-parameter errors carry the route
     * and pipe-joined parts in one format.
     */
    private fun PushLink.EntityId.logMissingParams(deeplinkUrl: String) {
        Logger.log(
            message = "Missing params in deeplink: $deeplinkUrl, params: ${parts.joinToString("|")}",
            level = LogLevel.Error,
            category = LogCategory.Deeplink,
        )
    }

    /**
     * Needs two integer parts. With ["5","901"], the route gets companyId=5 and reportId=901; with
     * fewer parts or non-integers, it returns null after logging.
     */
    fun expenseReports(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/expenseReport") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/expenseReport",
                mapOf("companyId" to id[0], "reportId" to id[1]),
            )
        )
    }

    fun purchaseRequest(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/purchaseRequests") ?: return null
        // A mutable map, so that the optional milestone can be added after the two required ids.
        val params = mutableMapOf("companyId" to id[0], "requestId" to id[1])
        // The third part is optional: ["5","9","3"] adds milestoneId=3, while ["5","9","abc"] or
        // ["5","9"] leave it out without logging.
        entityId.intPartOrNull(2)?.let { params["milestoneId"] = it }
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/purchaseRequests", params))
    }

    fun purchaseRequestComments(entityId: PushLink.EntityId): Destination? {
        // Unlike purchaseRequest, the comments route requires the milestone, so three integers are
        // mandatory here.
        val id = entityId.parseIntParams(3, "/m/purchaseRequests/comments") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/purchaseRequests/comments",
                mapOf("companyId" to id[0], "requestId" to id[1], "milestoneId" to id[2]),
            )
        )
    }
    //endregion

    // region Bills
    fun bills(entityId: PushLink.EntityId): Destination? {
        // The bill routes and the vendor and virtual card routes below all follow the same
        // pattern: two required integers, mapped to companyId and the entity's own id key in that
        // order.
        val id = entityId.parseIntParams(2, "/m/bills") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/bills",
                mapOf("companyId" to id[0], "billId" to id[1]),
            )
        )
    }

    fun billComments(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/bills/comments") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/bills/comments",
                mapOf("companyId" to id[0], "billId" to id[1]),
            )
        )
    }
    // endregion

    // region Custom Workflow Requests
    fun customWorkflowRequest(entityId: PushLink.EntityId): Destination? {
        // Three required integers map in order to companyId, workflowId and requestId. A fourth
        // part, if it parses, adds milestoneId.
        val id = entityId.parseIntParams(3, "/m/customWorkflowRequests") ?: return null
        val params = mutableMapOf("companyId" to id[0], "workflowId" to id[1], "requestId" to id[2])
        entityId.intPartOrNull(3)?.let { params["milestoneId"] = it }
        return DestinationTo.Obdavia.Screen(ObdaviaRoute("/m/customWorkflowRequests", params))
    }

    fun customWorkflowRequestComments(entityId: PushLink.EntityId): Destination? {
        // The comments route needs all four integers, milestone included; otherwise it returns
        // null.
        val id = entityId.parseIntParams(4, "/m/customWorkflowRequests/comments") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/customWorkflowRequests/comments",
                mapOf("companyId" to id[0], "workflowId" to id[1], "requestId" to id[2], "milestoneId" to id[3]),
            )
        )
    }
    //endregion

    // region Vendor Approval Requests
    fun vendorApprovalRequest(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/vendorApprovalRequests") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/vendorApprovalRequests",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }

    fun vendorApprovalRequestComments(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/vendorApprovalRequests/comments") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/vendorApprovalRequests/comments",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }
    //endregion

    // region Vendor Change Requests
    fun vendorChangeRequest(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/vendorChangeRequests") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/vendorChangeRequests",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }

    fun vendorChangeRequestComments(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/vendorChangeRequests/comments") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/vendorChangeRequests/comments",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }
    //endregion

    // region Virtual Card Requests
    fun vcRequest(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/virtualCardRequests") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/virtualCardRequests",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }

    fun vcRequestComments(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/virtualCardRequests/comments") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/virtualCardRequests/comments",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }
    //endregion

    // region Virtual Card Change Requests
    fun vcChangeRequest(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(2, "/m/virtualCardChangeRequests") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/virtualCardChangeRequests",
                mapOf("companyId" to id[0], "requestId" to id[1]),
            )
        )
    }
    //endregion

    // region Transaction Category
    fun transactionCategory(entityId: PushLink.EntityId): Destination? {
        // Both physical card transaction routes need three integers, in the order company,
        // subscription, transaction.
        val id = entityId.parseIntParams(3, "/m/physicalCardTransactions/category") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/physicalCardTransactions/category",
                mapOf("companyId" to id[0], "subscriptionId" to id[1], "transactionId" to id[2]),
            )
        )
    }

    fun transactionReceipt(entityId: PushLink.EntityId): Destination? {
        val id = entityId.parseIntParams(3, "/m/physicalCardTransactions/receipt") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/physicalCardTransactions/receipt",
                mapOf("companyId" to id[0], "subscriptionId" to id[1], "transactionId" to id[2]),
            )
        )
    }
    //endregion

    // region Fraud Alert
    fun fraudAlert(entityId: PushLink.EntityId): Destination? {
        // The second integer maps to customerCommunicationId, so ["5","77"] gives companyId=5 and
        // customerCommunicationId=77.
        val id = entityId.parseIntParams(2, "/m/fraudAlert") ?: return null
        return DestinationTo.Obdavia.Screen(
            ObdaviaRoute(
                "/m/fraudAlert",
                mapOf("companyId" to id[0], "customerCommunicationId" to id[1]),
            )
        )
    }

    // endregion
    // endregion

    // region OnDemandPay
    fun onDemandPay(): Destination {
        // The pay-related portal screens set needsSecurityContainer, so the user passes the
        // security area before the portal screen is shown.
        return createPortalDestination(
            portalPath = PortalPath.OnDemandPay,
            needsSecurityContainer = true
        )
    }
    // endregion

    // region Pay
    fun payTab(): Destination {
        return createPortalDestination(
            portalPath = PortalPath.Pay,
            needsSecurityContainer = true
        )
    }

    fun payHistory(): Destination {
        return createPortalDestination(
            portalPath = PortalPath.PayHistory,
            needsSecurityContainer = true
        )
    }
    // endregion

    // region Impressions
    fun impressionDetail(entityId: PushLink.EntityId): Destination {
        // The impression id goes into extraParams, so it is JSON-encoded under "params" rather
        // than added to the query string.
        val impressionId = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.ImpressionList)
        return createPortalDestination(PortalPath.ImpressionsDetail, extraParams = mapOf("impressionId" to impressionId))
    }

    fun impressionsAward(entityId: PushLink.EntityId): Destination {
        // The award screen is the same path with or without ids; parameters are attached only when
        // both the company and the employee id are present.
        val companyId = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.AwardImpressions)
        // A present company id with a missing employee id still drops both, so partial ids are
        // never passed on.
        val employeeId = entityId.parts.getOrNull(1) ?: return createPortalDestination(PortalPath.AwardImpressions)
        return createPortalDestination(
            PortalPath.AwardImpressions,
            extraParams = mapOf("companyId" to companyId, "employeeId" to employeeId)
        )
    }
    // endregion

    // region Journals
    fun journals(entityId: PushLink.EntityId): Destination {
        // Unlike most routes, an empty first part is treated like a missing one and opens the
        // journal list.
        val id = entityId.firstPartOrNull()
        if (id.isNullOrEmpty()) {
            return createPortalDestination(PortalPath.Journals)
        }
        // The journal id is written directly into a hand-built JSON extra under a "cache" key, so
        // createPortalDestination's "params" wrapper is not used.
        return createPortalDestination(PortalPath.JournalDetails, jsonExtraParam = "{ cache: {\"journalId\":\"$id\"} }")

    }
    // endregion

    // region Recruitment
    fun recruiting(entityId: PushLink.EntityId?): Destination {
        // The recruitment detail needs three positional parts: route key, target module and job
        // posting id.
        val routeId = entityId?.firstPartOrNull()
        val requestId = entityId?.parts?.getOrNull(1)
        val jobPostingId = entityId?.parts?.getOrNull(2)
        // If any of the three is missing, including a null entityId, the generic recruiting portal
        // opens.
        if (routeId == null || requestId == null || jobPostingId == null) {
            return createPortalDestination(PortalPath.Recruiting)
        }
        return DestinationTo.Portals.RecruitmentDetails(
            args = RecruitmentDetailNavArgs(
                deeplinkKey = routeId,
                targetModule = requestId,
                id = jobPostingId
            )
        )
    }
    // endregion

    // region Resources
    fun resources(): Destination {
        return createPortalDestination(PortalPath.Resources)
    }
    // endregion

    // region Retirement
    fun retirement(): Destination {
        // Native roots that need protection are wrapped in SecurityArea.Container with the real
        // destination as the redirect target, in the same way createPortalDestination wraps portal
        // screens.
        val root = DestinationTo.Retirement.Root
        return DestinationTo.SecurityArea.Container(
            SecurityRedirectNavArgs(root)
        )
    }

    fun retirementVestwell(): Destination {
        val root = DestinationTo.RetirementNative.Vestwell.Root
        return DestinationTo.SecurityArea.Container(
            SecurityRedirectNavArgs(root)
        )
    }
    // endregion

    // region SpendingAccounts
    fun spendingAccounts(entityId: PushLink.EntityId?): Destination {
        // The entity id does not affect the result; every call yields the secured spending
        // accounts portal.
        return createPortalDestination(
            portalPath = PortalPath.SpendingAccounts,
            needsSecurityContainer = true,
        )
    }
    // endregion

    // region UpcomingPay
    fun upcomingPay(): Destination {
        return createPortalDestination(PortalPath.UpcomingPay)
    }
    // endregion

    // region Impressions
    fun impressions(): Destination {
        return createPortalDestination(PortalPath.Impressions)
    }
    // endregion

    // region Punch
    fun punch(origin: DestinationTo.Punch.Root.NavigationOrigin): Destination {
        // The caller supplies the origin, so this function only forwards it to the punch root.
        return DestinationTo.Punch.Root(origin)
    }

    fun punchErrors(): Destination {
        return DestinationTo.Punch.Errors
    }

    fun punchFailureScreen(entityId: PushLink.EntityId, isAppInForeground: Boolean, origin: DestinationTo.Punch.PunchFailure.Origin): Destination {
        // The first part may be null and is passed through as is, so the failure screen has to
        // handle a missing id itself.
        return DestinationTo.Punch.PunchFailure(entityId.firstPartOrNull(), isAppInForeground, origin)
    }
    //endregion

    // region TimeOff
    fun companyLinks(): Destination {
        return createPortalDestination(PortalPath.CompanyLinks)
    }

    fun timeOffBalance(): Destination {
        return createPortalDestination(PortalPath.TimeOffBalance)
    }

    fun timeOffDetail(entityId: PushLink.EntityId): Destination {
        // Both time-off detail routes choose between a list fallback and TimeOffTabs with the
        // request id and a push flag. The flag name differs: status versus inbox.
        return when (entityId.firstPartOrNull()) {
            null -> createPortalDestination(PortalPath.TimeOffStatusList)
            else -> createPortalDestination(PortalPath.TimeOffTabs, extraParams = mapOf("requestId" to entityId.parts.first(), "hasTORStatusPush" to true))
        }
    }

    fun timeOffApprovals(entityId: PushLink.EntityId): Destination {
        return when (entityId.firstPartOrNull()) {
            null -> createPortalDestination(PortalPath.TimeOffTabsInbox)
            else -> createPortalDestination(PortalPath.TimeOffTabs, extraParams = mapOf("requestId" to entityId.parts.first(), "hasTORInboxPush" to true))
        }
    }

    fun timeOffRequest(entityId: PushLink.EntityId): Destination {
        // The id must parse as an Int greater than zero. "15" passes requestId=15 as a number,
        // while "0", "-3" or "abc" open TimeOffTabs with no extra params.
        return when (val id = entityId.firstPartOrNull()?.toIntOrNull()?.takeIf { it > 0 }) {
            null -> createPortalDestination(PortalPath.TimeOffTabs)
            else -> createPortalDestination(PortalPath.TimeOffTabs, extraParams = mapOf("requestId" to id, "hasTORStatusPush" to true))
        }
    }

    fun timeOffRequests(): Destination {
        return createPortalDestination(PortalPath.TimeOffRequests)
    }

    fun timeOffStatus(): Destination {
        return createPortalDestination(PortalPath.TimeOffStatusList)
    }
    // endregion

    // region Time Cards + Schedules
    fun timeSheet(): Destination {
        return createPortalDestination(PortalPath.TimeSheet)
    }

    fun schedules(): Destination {
        return createPortalDestination(PortalPath.Schedules)
    }

    fun scheduleNative(): Destination {
        return DestinationTo.Scheduling
    }

    fun scheduleTabsPending(): Destination {
        // All the schedule tab routes share one portal path and differ only in the extra params
        // sent in the JSON "params" object.
        return createPortalDestination(
            PortalPath.ScheduleTabs,
            extraParams = mapOf("selectedSegment" to "pending", "requestType" to 2)
        )
    }

    fun scheduleTabsHistory(): Destination {
        return createPortalDestination(
            PortalPath.ScheduleTabs,
            extraParams = mapOf("selectedSegment" to "history", "requestType" to 2)
        )
    }

    /**
     * Same segments as the two routes above, but with requestType 1 instead of 2.
     */
    fun shiftRequest(): Destination {
        return createPortalDestination(
            PortalPath.ScheduleTabs,
            extraParams = mapOf("selectedSegment" to "pending", "requestType" to 1)
        )
    }

    fun shiftRequestHistory(): Destination {
        return createPortalDestination(
            PortalPath.ScheduleTabs,
            extraParams = mapOf("selectedSegment" to "history", "requestType" to 1)
        )
    }

    /**
     * Sends the flags as strings, so "1,2" reaches the portal as one comma-separated value.
     */
    fun shiftRequestPublished(): Destination {
        return createPortalDestination(
            PortalPath.ScheduleTabs,
            extraParams = mapOf("schedChanged" to "true", "selectedFilters" to "1,2")
        )
    }

    fun teamSchedule(entityId: PushLink.EntityId?): Destination {
        // Only the first part is passed as employeeIdList; any further parts are ignored.
        val id = entityId?.firstPartOrNull() ?: return createPortalDestination(PortalPath.ScheduleTabsTeam)
        return createPortalDestination(PortalPath.ScheduleTabsTeam, extraParams = mapOf("employeeIdList" to id))
    }

    fun shiftDetail(entityId: PushLink.EntityId): Destination {
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.ScheduleTabsCurrent)
        return createPortalDestination(PortalPath.ScheduleTabsCurrent, queryParams = mapOf("shiftId" to id))
    }

    fun timeCardsApprovals(userId: PushLink.EntityId? = null): Destination {
        // Precedence: the native time card management screen when the menu item is available;
        // otherwise the unapproved detail for the user in the first part; otherwise the unapproved
        // list.
        return TimeCardVerification().getDestination()
            ?: userId?.firstPartOrNull()?.let { id ->
                createPortalDestination(
                    portalPath = PortalPath.TimeCardUnapprovedDetail,
                    queryParams = mapOf("userId" to id)
                )
            } ?: createPortalDestination(PortalPath.TimeCardsUnApproved)
    }

    fun timeCardManagement(): Destination {
        // Also called from TimeCardVerification, so changing this default changes what all three
        // time card routes open when management is available.
        return DestinationTo.TimeCardManagement.Root.defaultDestination
    }

    fun timeCardMissingPunches(): Destination {
        // The same native-first check as timeCardsApprovals, falling back to the missing punches
        // portal.
        return TimeCardVerification().getDestination()
            ?: createPortalDestination(PortalPath.TimeCardsMissingPunches)
    }

    fun timeCardCorrections(): Destination {
        return TimeCardVerification().getDestination()
            ?: createPortalDestination(PortalPath.TimeCardsCorrections)
    }
    // endregion

    // region Payroll
    fun payroll(): Destination {
        // Payroll and the profile destinations below are native screens reached only through the
        // security container redirect.
        val payrollRoot = DestinationTo.Payroll.Root
        return DestinationTo.SecurityArea.Container(
            navArgs = SecurityRedirectNavArgs(destination = payrollRoot)
        )
    }

    fun checksPayHistory(entityId: PushLink.EntityId?): Destination {
        // With a check id, the pay tabs open with that check selected through a hand-built JSON
        // extra; otherwise pay history opens. Both are secured.
        return entityId?.firstPartOrNull()?.let { id ->
            createPortalDestination(
                portalPath = PortalPath.PayTabs,
                jsonExtraParam = "{selectedCheckKeyVal:'$id'}",
                needsSecurityContainer = true,
            )
        } ?: createPortalDestination(
            portalPath = PortalPath.PayHistory,
            needsSecurityContainer = true,
        )
    }

    fun payTax(): Destination {
        return createPortalDestination(PortalPath.PayTax)
    }
    //endregion

    // region RecognitionAndRewards
    fun createRecognition(entityId: PushLink.EntityId): Destination {
        // Reads the raw parts list directly rather than through firstPartOrNull.
        val employeeId = entityId.parts.firstOrNull()
        val award = entityId.parts.getOrNull(1)
        return when {
            // Both parts must pass isNotNullOrEmpty before the employee id is passed on; the award
            // part only gates this branch. If either fails, the screen opens with default
            // arguments.
            employeeId.isNotNullOrEmpty() && award.isNotNullOrEmpty() -> DestinationTo.RecognitionAndRewards.GiveRecognition(
                navArgs = GiveRecognitionNavArgs(
                    employeeId = employeeId!!
                )
            )

            else -> DestinationTo.RecognitionAndRewards.GiveRecognition()
        }
    }

    fun recognitionDetail(entityId: PushLink.EntityId): Destination {
        val recognitionId = entityId.parts.firstOrNull()
        // Blank ids such as "  " are treated like missing ones and open the recognition root.
        if (recognitionId.isNullOrBlank()) {
            return DestinationTo.RecognitionAndRewards.Root
        }
        return DestinationTo.RecognitionAndRewards.RecognitionDetail(
            navArgs = RecognitionDetailNavArgs(recognitionId = recognitionId)
        )
    }
    // endregion

    // region Workflow
    fun workflowLaunched(entityId: PushLink.EntityId): Destination {
        // Every part is kept, joined by commas, so ["a","b","c"] becomes batchIds=a,b,c.
        val batchParams = entityId.parts.joinToString(",")
        // No parts, or a single empty part, join to "", which opens the workflow catalog instead.
        if (batchParams.isEmpty()) {
            return createPortalDestination(PortalPath.WorkflowCatalog)
        }
        return createPortalDestination(PortalPath.WorkflowLaunched, queryParams = mapOf("batchIds" to batchParams))
    }

    fun workflowApprovalDetail(entityId: PushLink.EntityId): Destination {
        // Both workflow detail routes fall back to the same Workflow list when the first part is
        // missing.
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.Workflow)
        return createPortalDestination(PortalPath.WorkflowApprovalDetail, queryParams = mapOf("entityId" to id))
    }

    fun workflowDetail(entityId: PushLink.EntityId): Destination {
        val id = entityId.firstPartOrNull() ?: return createPortalDestination(PortalPath.Workflow)
        return createPortalDestination(PortalPath.WorkflowDetail, queryParams = mapOf("entityId" to id))
    }
    // endregion

    // region DMK Specific
    fun notifications(): Destination {
        return DestinationTo.Notifications.Root
    }

    fun tasks(): Destination {
        return DestinationTo.Tasks.Overview
    }

    fun directDeposit(): Destination {
        return DestinationTo.SecurityArea.Container(
            navArgs = SecurityRedirectNavArgs(destination = DestinationTo.Profile.DirectDeposit)
        )
    }

    fun employeeRecord(): Destination {
        return DestinationTo.SecurityArea.Container(
            navArgs = SecurityRedirectNavArgs(destination = DestinationTo.Profile.EmployeeRecord)
        )
    }

    fun emergencyContacts(): Destination {
        return DestinationTo.SecurityArea.Container(
            navArgs = SecurityRedirectNavArgs(destination = DestinationTo.Profile.EmergencyContact)
        )
    }

    fun i9Verification(entityId: PushLink.EntityId): Destination? {
        // The only non-Obdavia route that returns null on a missing id. It reuses logMissingParams
        // so that the error log keeps the same format.
        return when (val id = entityId.firstPartOrNull()) {
            null -> {
                entityId.logMissingParams("/m/i9/eligibility/")
                null
            }
            else -> DestinationTo.Tasks.I9Verification(id)
        }
    }
    //endregion

    fun createPortalDestination(
        portalPath: PortalPath,
        queryParams: Map<String, String> = emptyMap(),
        extraParams: Map<String, Any?> = emptyMap(),
        jsonExtraParam: String? = null,
        needsSecurityContainer: Boolean = false,
    ): Destination {
        // A caller-supplied JSON string takes precedence and is used verbatim. Otherwise
        // extraParams is wrapped under "params", so {"impressionId" to "42"} encodes as
        // {"params":{"impressionId":"42"}}, and empty extraParams still produce {"params":{}}.
        val jsonExtra = jsonExtraParam ?: mapOf("params" to extraParams).let { arguments ->
            if (typeOf<Map<String, Map<String, Any?>>>().isKotlinXSerializableRecursive()) {
                // Uses the shared Json instance and asks its module for a serializer, so any
                // contextual serializers registered there apply.
                val json = KotlinxSerializerFactory.json
                json.encodeToString(json.serializersModule.serializer<Map<String, Map<String, Any?>>>(), arguments)
            } else {
                // Anonymous TypeToken subclass keeps the full generic type for Moshi
                val type = (object : TypeToken<Map<String, Map<String, Any?>>>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments.first()
                // The adapter is built from the full parameterized type taken from the TypeToken,
                // and its nullable result is forced non-null.
                moshiAdapter<Map<String, Map<String, Any?>>>(type).toJson(arguments)!!
            }
        }

        // Query params go into the route, while the JSON extra travels beside it as separate data.
        val portalDestination = DestinationTo.Portals.Screen(
            portalRoute = PortalRoute(portalPath = portalPath, queryParams = queryParams),
            jsonExtraData = jsonExtra
        )

        // When wrapping is requested, the portal screen becomes the redirect target of the
        // security container instead of being returned directly.
        return when (needsSecurityContainer) {
            true -> DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(destination = portalDestination))
            else -> portalDestination
        }
    }

    /**
     * A new instance is made on each call, so the repository is looked up lazily through Koin at
     * the first access in each call.
     */
    private class TimeCardVerification : KoinComponent {
        private val menuRepository by inject<MenuRepository>()

        /**
         * runBlocking blocks the calling thread until the repository answers, so callers on the
         * main thread wait for it.
         */
        fun getDestination(): Destination? = runBlocking {
            // The management destination is built before the availability check and discarded when
            // the check fails.
            val timeCardManagementDestination = timeCardManagement()
            // Returning null rather than a fallback lets each caller chain its own portal screen
            // with the elvis operator.
            if (menuRepository.isMenuItemAvailable(claim = ClaimData.TimeCardManagement)) {
                timeCardManagementDestination
            } else {
                null
            }
        }
    }
}
