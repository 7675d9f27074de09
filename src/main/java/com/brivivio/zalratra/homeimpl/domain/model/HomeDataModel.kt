/*
 * Groups the home screen's content into one immutable value: a revision string, required quick
 * actions, and sections that may each be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

/**
 * Every section except quickActions is nullable, so any code reading a section must handle null.
 */
data class HomeDataModel(
    val revision: String,
    val quickActions: QuickActionsChipsModel,
    val punch: PunchModel?,
    val tasks: TasksModel?,
    val timeOff: TimeOffModel?,
    val socialCarousel: SocialCarouselModel?,
    val community: CommunityModel?,
    val announcements: AnnouncementsModel?,
    val celebrations: CelebrationModel?,
    val groupPosts: GroupPostsModel?,
    val recognitions: RecognitionsModel?,
    val recognitionAndRewards: RecognitionAndRewardsModel?,
    val w2TaxFiling: W2TaxFilingModel?,
    val promotedContent: PromotedContentModel?,
    val calendar: CalendarModel?,
    val retirement: RetirementModel?,
    val myTeam: MyTeamModel?,
)
