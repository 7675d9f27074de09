/*
 * Bundles one home-screen payload under a revision string; the quick-action chips are always
 * present, while every other section is nullable and may be missing independently.
 */
package com.brivivio.zalratra.homeapi.domain

data class HomeData(
    val revision: String,
    val quickActions: QuickActionsChips,
    val punch: HomePunch?,
    val tasks: HomeTasks?,
    val timeOff: HomeTimeOff?,
    val community: Community?,
    val announcements: Announcements?,
    val celebrations: Celebration?,
    val groupPosts: GroupPosts?,
    val recognitions: Recognitions?,
    val recognitionAndRewards: RecognitionAndRewards?,
    val w2TaxFiling: W2TaxFiling?,
    val socialCarousel: SocialCarousel?,
    val promotedContent: PromotedContent?,
    val calendar: Calendar?,
    val retirement: Retirement?,
    val myTeam: MyTeam?
)
