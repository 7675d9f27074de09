/*
 * Gathers the state of every home section into one immutable value beside a revision string; each
 * section may be null on its own.
 */
package com.brivivio.zalratra.homeimpl.domain.model

/**
 * Being a data class, copy can replace one section while the others stay unchanged.
 */
data class HomeStateUi(
    val revision: String,
    val punch: PunchUiState?,
    val tasks: TasksUiState?,
    val timeOff: TimeOffUiState?,
    val socialCarousel: SocialCarouselUiState?,
    val announcements: AnnouncementsUiState?,
    val celebrations: CelebrationsUiState?,
    val quickActions: QuickActionsUiState?,
    val groupPosts: GroupPostsUiState?,
    val impressions: ImpressionsUiState?,
    val latestRecognitions: LatestRecognitionsUiState?,
    val w2TaxFiling: W2TaxFilingUiState?,
    val promotedContent: PromotedContentUiState?,
    val calendar: CalendarUiState?,
    val retirement: RetirementUiState?,
    val myTeam: MyTeamUiState?,
)
