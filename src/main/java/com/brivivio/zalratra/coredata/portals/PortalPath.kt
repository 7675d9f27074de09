/*
 * Lists the portal destinations as fixed route strings, which PortalRoute turns into navigation
 * routes and reads back. A segment that starts with ':' is a placeholder that PortalRoute fills
 * from the queryParams entry of the same name. Any ':' in a path makes PortalRoute treat it as
 * dynamic instead of appending a query string. Reverse lookup by path needs an exact match and
 * takes the first matching entry, so declaration order matters.
 */
package com.brivivio.zalratra.coredata.portals

enum class PortalPath(val path: String) {
    TimeSheet("/timesheet/timesheetV2"),

    Resources("/react/resources"),

    ProfileDirectDeposit("/profile/directDeposit"),

    Recruiting("/recruiting/recruiting"),

    Expense("/expense/reports"),

    ExpenseApprovals("/expense/approvals"),

    /**
     * queryParams needs a reportId key here; without one, fullPortalPath leaves the ':reportId'
     * text in place.
     */
    ExpenseReportDetail("/expense/reports/:reportId"),

    UpcomingPay("/pay/tabs/upcoming"),

    Calendar("/react/calendar"),

    TimeOffApproval("/timeOff/approvals/:entityId"),

    SpendingAccounts("/spendingAccounts/spendingAccounts"),

    SpendingAccountName("/spendingAccounts/account/:accountName"),

    Benefits("/benefits/tabs/coverages"),

    BenefitsTabs("/benefits/tabs/enrollment/:entityId"),

    PayHistory("/pay/tabs/history"),

    PayTax("/pay/tabs/tax"),

    OnDemandPay("/pay/tabs/onDemandPay"),

    Pay("/pay/tabs/currentV2"),

    CompanyLinks("/companyLinks"),

    Surveys("/surveys"),

    Performance("/performance/journals"),

    Punch("/punch"),

    TimeCardsDetail("/timecards/detail"),

    /**
     * The colon sends this path through the placeholder handling even though it also contains '?'.
     * With userId=7, fullPortalPath gives '/timecards/landing/0?userId=7', and serialisePortalPath
     * gives '/timecards/landing/0?userId=:userId=7', which deserializePortalPath maps back to this
     * entry.
     */
    TimeCardUnapprovedDetail("/timecards/landing/0?userId=:userId"),

    TimeCardsCorrections("/timecards/corrections"),

    TimeCardsApproved("/timecards/landing/1"),

    TimeCardsUnApproved("/timecards/landing/0"),

    TimeCardsMissingPunches("/timecards/missing-punches"),

    KnowledgeBase("/knowledgeBase"),

    PayTabs("/pay/tabs"),

    Profile("/profile"),

    AwardImpressions("/impressions/addRecipient"),

    Impressions("/impressions"),

    ImpressionList("/impressions/impressionsList"),

    ImpressionListApprovals("/impressions/impressionListTab/impressionListTab/impressionApprovals"),

    ImpressionsDetail("/impressions/impressionDetails"),

    Learning("/learning/myTraining"),

    LearningMyTraining("/learning/myTraining/training/:registrationId/launch/:courseId"),

    Schedules("/schedules"),

    /**
     * This is the default portalPath of PortalRoute and the fallback when a parsed URI has no
     * path.
     */
    Preheating(""),

    /**
     * PeopleList declares the same path further down, so path lookup always resolves
     * '/people/peopleList' to People.
     */
    People("/people/peopleList"),

    HRActionsWithEntity("/hrActions/:hrActionIdentifier"),

    HRActions("/hrActions"),

    PeopleList("/people/peopleList"),

    CommunityActivity("/community/activity"),

    CommunityHashtagList("/community/hashtag"),

    CommunityMyItems("/community/my-items/announcements/:entityId"),

    CommunityActivityDetail("/community/activity/:type/:id/details"),

    CommunityActivityDetailComment("/community/activity/:type/:id/details/:commentId"),

    CommunityChatList("/community/chatList"),

    CommunityActivityProfile("/community/activity/profile"),

    CommunityActivityEmployee("/community/activity/employee/:companyId/:employeeId"),

    /**
     * The trailing slash survives a round trip: splitting ':entityId=5/' leaves an empty last
     * segment, and deserializePortalPath appends it back as '/'.
     */
    CommunityActivityProfileWithId("/community/activity/profile/:entityId/"),

    CommunityGroupFeed("/community/groups/:groupId/feed"),

    CommunityFollowing("/community/following"),

    Directory("/directory"),

    PeopleProfile("/people/peopleProfile/:companyId/:employeeId"),

    CommunityBirthday("/community/birthday"),

    ProfileEdit("/profile/edit"),

    ProfileEditScrollHomeAddress("/profile/edit/homeAddress"),

    CommunityImpressions("/community/impressions"),

    CommunityGroups("/community/groups"),

    CommunityMyGroups("/community/groups/my-groups"),

    CommunityDrafts("/community/drafts/scheduled"),

    CommunityVideos("/community/videos"),

    CommunityWork("/community/work"),

    More("/more"),

    TimeOffTabs("/timeOff/tabs"),

    TimeOffTabsInbox("/timeOff/tabs/inbox"),

    TimeOffBalance("/timeOff/tabs/torBalance"),

    TimeOffRequests("/timeOff/tabs/request"),

    TimeOffStatusList("/timeOff/statusList"),

    Workflow("/flowTasks/todos"),

    WorkflowCatalog("/flowTasks/catalog"),

    WorkflowDetail("/flowTasks/todos/:entityId/detail"),

    WorkflowApprovalDetail("/flowTasks/approvals/:entityId/detail"),

    /**
     * Values are inserted unencoded, and deserializePortalPath splits on '/' and '='. A value
     * containing either character does not come back unchanged.
     */
    WorkflowLaunched("/flowTasks/launched/batchIds/:batchIds"),

    ScheduleTabs("/schedules/scheduleTabs"),

    ScheduleTabsAvailability("/schedules/scheduleTabs/availability"),

    ScheduleTabsTeam("/schedules/scheduleTabs/teamSchedule"),

    ScheduleTabsCurrent("/schedules/scheduleTabs/current"),

    ScheduleTeamShiftDetails("/schedules/teamShiftDetails"),

    Journals("/journals/journalsList"),

    JournalDetails("/journals/journalDetail"),

    Employee("/employee"),

    ProfilePaperless("/paperless"),

    PeopleFollowers("/people/followers"),

    PeopleFollowing("/people/following"),

    ProfileEditEmergencyContact("/profile/emergencyContactsEdit/:contactId"),

    /**
     * This path has no placeholder, so it takes the query-string form, and its trailing slash is
     * part of the exact path match.
     */
    ProfileAddEmergencyContact("/profile/emergencyContactsEdit/"),
}
