/*
 * Bundles a revision string and a required quick-actions value with nine nullable section
 * responses, each of which may be null when that section is absent.
 */
package com.brivivio.zalratra.homedata.model

data class HomeDataResponse(
    val revision: String,
    val quickActions: QuickActionsChipsResponse,
    val punch: HomePunchResponse?,
    val tasks: HomeTasksResponse?,
    val community: CommunityResponse?,
    val announcements: AnnouncementsResponse?,
    val celebrations: CelebrationResponse?,
    val groupPosts: GroupPostsResponse?,
    val recognitions: RecognitionsResponse?,
    val recognitionAndRewards: RecognitionAndRewardsResponse?,
    val w2TaxFiling: W2TaxFillingResponse?
)
