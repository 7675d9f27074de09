/*
 * Turns an incoming app link into a navigation Destination by matching its path against a table of
 * route patterns. parse strips the host and query text, tries the onboarding prefix first, and
 * then takes the first table entry whose pattern fits; that entry's lambda builds the Destination.
 * A pattern with no parameter is compared to the URI path, and one with a ":" segment is compared
 * segment by segment through matchesTo. The String extensions at the end pull the ids out of the
 * matched path for each lambda. getRedirectionLink is a separate entry point that reads login
 * query parameters from onboarding links.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.net.Uri
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredomain.model.LoginWithParams
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLink
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLink.EntityId
import com.brivivio.zalratra.corepresentation.navigation.linkparser.UniversalLinksDestinations

/**
 * Keeps no state, so any thread can call it; the route table is rebuilt on each parse call so that
 * its lambdas capture that call's flags.
 */
object UniversalLinkParser {

    /**
     * Returns null for a null link, for a URI with no path, or when no pattern matches.
     */
    fun parse(
        deepLink: String?,
        isAppInForeground: Boolean = true,
        isFromNotificationScreen: Boolean = false,
    ): Destination? {
        if (deepLink == null) return null
        // A null path from Uri, for example on an opaque URI, ends parsing here.
        val baseUriPath = getBaseUriPath(deepLink) ?: return null

        val deepLinkWithoutDomain = deepLink.substringAfter(
            delimiter = "hrportal.example",
        )
        // Onboarding links bypass the table and carry the whole host-less text, query included, to
        // the destination.
        if (deepLinkWithoutDomain.startsWith("/m/onboarding/")) return DestinationTo.Onboarding.Root(deepLinkWithoutDomain)

        val pathWithoutQueryParams = getPathWithoutQueryParameters(deepLinkWithoutDomain)
        // Only the first match is used, so where two patterns could fit one path, the earlier
        // entry in the list wins.
        return getMapping(
            isAppInForeground = isAppInForeground,
            isFromNotificationScreen = isFromNotificationScreen,
        ).firstOrNull {
            pathWithoutQueryParams.matchesTo(
                it.first,
                baseUriPath,
            )
        }?.second?.invoke(
            pathWithoutQueryParams,
        )
    }

    /**
     * Gives login parameters only when the path, with any trailing slash removed, is exactly
     * "/m/onboarding"; deeper onboarding paths and every other link return null.
     */
    fun getRedirectionLink(deepLink: String?): LoginWithParams? {
        if (deepLink == null) return null
        val urlBasePath = getBaseUriPath(deepLink)
        if (urlBasePath == "/m/onboarding") {
            // The query is read from what getPathWithoutQueryParameters leaves. A query starting
            // with "?q=" or "?=" is cut off first, so both values come back null.
            return getPathWithoutQueryParameters(deepLink).toLoginScreenForOnboardingUser()
        }
        return null
    }

    /**
     * The with block lets each lambda call UniversalLinksDestinations members unqualified. Each
     * lambda receives the path with its query removed.
     */
    private fun getMapping(
        isAppInForeground: Boolean,
        isFromNotificationScreen: Boolean,
    ): List<Pair<String, (String) -> Destination?>> = with(UniversalLinksDestinations) {
        // Patterns with ":" segments go through segment matching; plain ones must equal the path
        // exactly, so a path with extra segments does not fall back to a shorter plain route.
        listOf<Pair<String, (String) -> Destination?>>(
            "/m/alerts" to { notifications() },
            "/m/benefits/coverage" to { benefits(null) },
            "/m/benefits/tabs/enrollment" to { benefits(null) },
            "/m/benefits/tabs/enrollment/:entityId" to { benefits(it.parseEntityId()) },
            "/m/bills/:entityId" to { bills(it.parseIds()) },
            "/m/bills/:entityId/comments" to { billComments(it.parseEntityIds(false, 1)) },
            "/m/calendar" to { calendar() },
            "/m/community" to { communityDetail(null) },
            "/m/community/activity" to { communityActivityEmployee(null) },
            "/m/community/activity/create/:entityId" to { communityActivityAnnouncement(it.parseEntityId()) },
            "/m/community/activity/employee/:entityId" to { communityActivityEmployee(it.parseEntityId(false).plus(it.parseEntityCompanionId())) },
            "/m/community/anniversaries/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/announcements/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/birthday" to { communityBirthday() },
            "/m/community/birthdays/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/chat/:entityId" to { chatDetail(it.parseEntityId()) },
            "/m/community/chatList" to { chatList() },
            "/m/community/groups/:entityId" to { communityDetail(PushLink.EntityId.from("groups").plus(it.parseEntityId())) },
            "/m/community/icebreakers/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/impressions/:entityId" to { communityDetail(PushLink.EntityId.from("impression").plus(it.parseEntityId())) },
            "/m/community/newEmployeeWelcomePosts/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/posts/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/questions/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/shares/:entityId" to { communityDetail(it.parseIds()) },
            "/m/community/myItems/:entityId" to { communityAnnouncement(it.parseIds()) },
            "/m/companyLinks" to { companyLinks() },
            "/m/corporatecards" to { corporateCards() },
            "/m/corporatecards/receipt/inbox" to { corporateCardsReceiptInbox() },
            "/m/customWorkflowRequests/:entityId" to { customWorkflowRequest(it.parseIds()) },
            "/m/customWorkflowRequests/:entityId/comments" to { customWorkflowRequestComments(it.parseEntityIds(false, 1)) },
            "/m/employee/impressions/:entityId" to { impressionDetail(it.parseEntityId()) },
            "/m/employee/schedule" to { schedules() },
            "/m/employee/scheduleV2" to { scheduleNative() },
            "/m/employee/schedule/openShiftsPublished" to { shiftRequestPublished() },
            "/m/employee/schedule/shiftDetail/:entityId" to { shiftDetail(it.parseEntityId()) },
            "/m/employee/schedule/shiftRequests" to { shiftRequest() },
            "/m/employee/schedule/shiftRequestsHistory" to { shiftRequestHistory() },
            "/m/employee/schedule/shiftSwaps" to { scheduleTabsPending() },
            "/m/employee/schedule/shiftSwapsHistory" to { scheduleTabsHistory() },
            "/m/expense/approvals/:entityId" to { expenseDetail(it.parseEntityId()) },
            "/m/expense/reports" to { expense() },
            "/m/expense/reports/:entityId" to { expenseDetail(it.parseEntityId()) },
            "/m/expense/reports/approvals/:entityId" to { expenseDetail(it.parseEntityId()) },
            "/m/expenseReport/:entityId" to { expenseReports(it.parseIds()) },
            "/m/expenses" to { expenses() },
            "/m/expenses/receipt/inbox" to { expensesReceiptInbox() },
            "/m/flowTasks/approvals/:entityId/detail" to { workflowApprovalDetail(it.parseEntityId(positionIndex = 1)) },
            "/m/flowTasks/launched/batchIds/:entityId" to { workflowLaunched(it.parseEntityId()) },
            "/m/flowTasks/todos/:entityId/detail" to { workflowDetail(it.parseEntityId(positionIndex = 1)) },
            "/m/fraudAlert/:entityId" to { fraudAlert(it.parseIds()) },
            "/m/home" to { DestinationTo.Home.Root },
            "/m/hrActions" to { hrActions(null) },
            "/m/hrActions/:entityId" to { hrActions(it.parseEntityId()) },
            "/m/i9/eligibility/:entityId" to { i9Verification(it.parseEntityId()) },
            "/m/impressions/addRecipient/:entityId" to { impressionsAward(it.parseEntityId(false).plus(it.parseEntityCompanionId())) },
            "/m/learning" to { learning() },
            "/m/learning/myTraining" to { learning() },
            "/m/learning/myTraining/training/:entityId/launch/:courseId" to { learning(it.parseEntityId(false, 2).plus(it.parseEntityId())) },
            "/m/nativeCalendar" to { nativeCalendar() },
            "/m/onboarding/" to { DestinationTo.Onboarding.Root(it) },
            "/m/pay/history" to { payHistory() },
            "/m/pay/tabs/current" to { payTab() },
            "/m/pay/tabs/ondemandpay" to { onDemandPay() },
            "/m/pay/tabs/upcoming" to { upcomingPay() },
            "/m/pay/tax" to { payTax() },
            "/m/payroll" to { payroll() },
            "/m/payroll/payHistory/checks" to { checksPayHistory(null) },
            "/m/physicalCardTransactions/:entityId/category" to { transactionCategory(it.parseEntityIds(false, 1)) },
            "/m/physicalCardTransactions/:entityId/receipt" to { transactionReceipt(it.parseEntityIds(false, 1)) },
            "/m/performance/journals/:entityId" to { journals(it.parseEntityId()) },
            "/m/profile/directDeposit" to { directDeposit() },
            "/m/profile/emergencyContacts" to { emergencyContacts() },
            "/m/profile/employeeRecord" to { employeeRecord() },
            "/m/punch" to { punch(DestinationTo.Punch.Root.NavigationOrigin.Default) },
            "/m/punch/errors" to { punchErrors() },
            "/m/punch/landing" to { punch(DestinationTo.Punch.Root.NavigationOrigin.Default) },
            "/m/punch/rejected/:entityId" to { punch(DestinationTo.Punch.Root.NavigationOrigin.PunchRejection.FromEmail(rejectionId = it.parseEntityId().firstPartOrNull())) },
            "/m/punch/rejected/:entityId/detail" to {
                // The second-to-last segment holds the id here because the path ends in "detail".
                // The foreground flag is passed through as given, and the notification flag
                // chooses between push-notification and external-link origin.
                punchFailureScreen(
                    entityId = it.parseEntityId(false, 1),
                    isAppInForeground = isAppInForeground,
                    origin = when {
                        isFromNotificationScreen -> DestinationTo.Punch.PunchFailure.Origin.PushNotification
                        else -> DestinationTo.Punch.PunchFailure.Origin.ExternalLink
                    },
                )
            },
            "/m/purchaseRequests/:entityId" to { purchaseRequest(it.parseIds()) },
            "/m/purchaseRequests/:entityId/comments" to { purchaseRequestComments(it.parseEntityIds(false, 1)) },
            "/m/purchases" to { purchases() },
            "/m/recognition/create/:entityId" to { createRecognition(it.parseEntityId(false).plus(it.parseEntityCompanionId())) },
            "/m/recognition/detail/:entityId" to { recognitionDetail(it.parseEntityId()) },
            "/m/recruiting" to { recruiting(null) },
            "/m/recruiting/:entityId" to { recruiting(it.parseIds()) },
            "/m/resources" to { resources() },
            "/m/retirement" to { retirement() },
            "/m/retirement/vestwell" to { retirementVestwell() },
            "/m/schedule/teamSchedule" to { teamSchedule(null) },
            "/m/schedule/teamSchedule/:entityId" to { teamSchedule(it.parseEntityId()) },
            "/m/schedule/teamSchedule/shiftDetail/:entityId" to { shiftDetail(it.parseEntityId()) },
            "/m/schedules/scheduleTabs/current" to { scheduleTabsPending() },
            "/m/schedules/scheduleTabs/teamSchedule" to { teamSchedule(null) },
            "/m/spendingAccounts" to { spendingAccounts(null) },
            "/m/surveys" to { surveyParticipant(null) },
            "/m/surveys/:entityId" to { surveyParticipant(it.parseEntityId()) },
            "/m/surveys/detail/:entityId" to { surveyDetail(it.parseEntityId()) },
            "/m/surveys/link/:entityId" to { surveyLink(it.parseEntityId()) },
            "/m/tasks" to { tasks() },
            "/m/timeCardApprovals" to { timeCardsApprovals() },
            "/m/timeCardApprovals/:entityId" to { timeCardsApprovals(PushLink.EntityId.from("timeCardApprovals").plus(it.parseEntityId())) },
            "/m/timeCardManagement" to { timeCardManagement() },
            "/m/timeOff/tabs/request" to { timeOffRequests() },
            "/m/timeOff/tabs/torBalance" to { timeOffBalance() },
            "/m/timecards/corrections" to { timeCardCorrections() },
            "/m/timecards/missingPunches" to { timeCardMissingPunches() },
            "/m/timeoff/approvals/:entityId" to { timeOffApprovals(it.parseEntityId()) },
            "/m/timeoff/balance" to { timeOffBalance() },
            "/m/timeoff/details" to { timeOffRequests() },
            "/m/timeoff/details/:entityId" to { timeOffDetail(it.parseEntityId()) },
            "/m/timeoff/request" to { timeOffRequests() },
            "/m/timeoff/status" to { timeOffStatus() },
            "/m/timesheet" to { timeSheet() },
            "/m/timesheet/timesheetV2" to { timeSheet() },
            "/m/virtualCardChangeRequests/:entityId" to { vcChangeRequest(it.parseIds()) },
            "/m/virtualCardRequests/:entityId" to { vcRequest(it.parseIds()) },
            "/m/virtualCardRequests/:entityId/comments" to { vcRequestComments(it.parseEntityIds(false, 1)) },
            "/m/vendorApprovalRequests/:entityId" to { vendorApprovalRequest(it.parseIds()) },
            "/m/vendorApprovalRequests/:entityId/comments" to { vendorApprovalRequestComments(it.parseEntityIds(false, 1)) },
            "/m/vendorChangeRequests/:entityId" to { vendorChangeRequest(it.parseIds()) },
            "/m/vendorChangeRequests/:entityId/comments" to { vendorChangeRequestComments(it.parseEntityIds(false, 1)) },
        )
    }

    /**
     * Only the "?=" and "?q=" query forms are cut, in that order; any other "?" text stays in the
     * returned path.
     */
    fun getPathWithoutQueryParameters(deepLink: String): String =
        deepLink
            .substringBefore(
                delimiter = "?=",
            )
            .substringBefore(
                delimiter = "?q=",
            )
            // A leading "//" is reduced to a single slash
            .let { if (it.startsWith("//")) it.substring(1) else it }

    /**
     * Removes one trailing slash so that "/m/home/" compares equal to the plain pattern "/m/home".
     */
    fun getBaseUriPath(deepLink: String): String? = Uri.parse(deepLink).path?.removeSuffix("/")

    /**
     * The third constructor argument is always true for links built here.
     */
    private fun String.toLoginScreenForOnboardingUser(): LoginWithParams {
        val uri = Uri.parse(this)
        val companyId = uri.getQueryParameterIgnoreCase("companyId")
        val username = uri.getQueryParameterIgnoreCase("username")

        return LoginWithParams(companyId, username, true)
    }

    /**
     * Finds the first parameter name that equalsIgnoreCase accepts and returns its value under
     * that exact spelling, or null when no name qualifies.
     */
    private fun Uri.getQueryParameterIgnoreCase(name: String): String? {
        val res: String? = this.queryParameterNames.find { it.equalsIgnoreCase(name) }
        return res?.run { this@getQueryParameterIgnoreCase.getQueryParameter(res) }
    }
}

/**
 * These constants repeat pattern strings used in the route table, so renaming a route means
 * changing both places.
 */
const val TASKS_PATH = "/m/tasks"
const val CHAT_LIST_PATH = "/m/community/chatList"
const val NOTIFICATIONS_PATH = "/m/alerts"

// Compares the path with the pattern, skipping the segment where the pattern holds the entity id parameter
// and taking any segment where the suffix holds a further parameter
fun String.matchesToPatternWithoutEntityIdValue(patternPrefix: String, patternSuffix: String): Boolean {
    // For the prefix "/m/bills" and the suffix "entityId/comments", the prefix parts are ["", "m",
    // "bills"], with size 3, and the suffix parts are ["comments"]. The path
    // "/m/bills/12/comments" drops index 3 ("12") and leaves ["", "m", "bills", "comments"], which
    // equals the expected list.
    val patternPrefixParts = patternPrefix.split("/")
    // The first suffix part is the entity id's name and is dropped, because the path value at that
    // position is removed before comparison.
    val patternSuffixParts = patternSuffix.split("/").drop(1)
    val patternParts = this.split("/")
        .foldIndexed(mutableListOf<String>()) { index, initial, part -> initial.apply { if (index != patternPrefixParts.size) add(part) }}
    val expectedParts = patternPrefixParts + patternSuffixParts
    return patternParts.size == expectedParts.size && patternParts.zip(expectedParts).all { (part, expected) -> expected.startsWith(":") || part == expected }
}

internal fun String.matchesTo(pattern: String, baseUriPath: String): Boolean {
    // The pattern is split at its first "/:" parameter; any later parameter stays in the suffix,
    // where it matches any segment. A pattern without one must equal the base path exactly.
    val paramsSplit = pattern.split("/:")
    // The slash counts must agree before segment matching. A trailing slash therefore adds one
    // slash and stops a parametrised match, although plain patterns tolerate it through the
    // trimmed base path. In "/m/learning/myTraining/training/:entityId/launch/:courseId", the
    // suffix keeps ":courseId", which matches any segment.
    return if (paramsSplit.isEmpty()) false
    else if (paramsSplit.size == 1) baseUriPath == pattern
    else this.delimitersCount() == pattern.delimitersCount() && this.matchesToPatternWithoutEntityIdValue(paramsSplit.first(), paramsSplit.drop(1).joinToString("/:"))
}

/**
 * Counts every slash, including the leading one, so "/m/bills/1" gives 3.
 */
private fun String.delimitersCount() = this.count { it == '/' }
/**
 * Segments are counted from the end, so index 0 is the last segment. For "/m/bills/12/comments" at
 * index 1, the result is "12". The chosen segment is split on "%7C", the percent-encoded "|". An
 * index beyond the segment count gives null.
 */
private fun String.getEntityIdsAtIndex(positionIndex: Int): List<String>? {
    val baseUrl = this.split("?q=").firstOrNull()
    return baseUrl
        ?.split("/")
        ?.reversed()
        ?.getOrNull(positionIndex)
        ?.split("%7C")
}

/**
 * With reverseParams true, the last "%7C" piece is kept, otherwise the first. For the segment
 * "a%7Cb", that gives "b" or "a". A missing segment becomes an empty string.
 */
internal fun String.parseEntityId(reverseParams: Boolean = true, positionIndex: Int = 0): EntityId {
    return EntityId.from(
        (if (reverseParams) this.getEntityIdsAtIndex(positionIndex)?.reversed() else this.getEntityIdsAtIndex(positionIndex))?.firstOrNull() ?: ""
    )
}

/**
 * Keeps all "%7C" pieces of one segment, in reversed or original order, and gives an empty list
 * when the segment index is out of range.
 */
internal fun String.parseEntityIds(reverseParams: Boolean = true, positionIndex: Int = 0): EntityId {
    return EntityId(
        (if (reverseParams) this.getEntityIdsAtIndex(positionIndex)?.reversed() else this.getEntityIdsAtIndex(positionIndex)) ?: emptyList()
    )
}

/**
 * Unlike the helpers above, this reads the decoded Uri path, so "%7C" arrives as "|".
 * "/m/bills/5%7C9" becomes ["5", "9"] after one trailing slash is removed.
 */
fun String.parseIds(): EntityId {
    val entireString = Uri.parse(this).path
    val queryStringRemoved = entireString?.removeSuffix("/")
    val lastPartOfUrl = queryStringRemoved?.substringAfterLast("/")
    // A path with no slash, or a null path where both sides are null, yields an empty EntityId.
    return if(lastPartOfUrl == queryStringRemoved){
        EntityId(listOf())
    } else {
        EntityId(lastPartOfUrl?.split("|") ?: listOf())
    }
}


/**
 * Splits the entire string, not one segment, and takes the piece after the first "%7C". For
 * "/m/impressions/addRecipient/7%7C3", that is "3". With no "%7C", it is an empty string.
 */
internal fun String.parseEntityCompanionId(): EntityId {
    return EntityId.from(
        split("%7C").getOrNull(1) ?: ""
    )
}
