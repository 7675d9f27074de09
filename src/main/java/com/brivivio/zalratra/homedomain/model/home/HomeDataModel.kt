/*
 * Bundles a revision string with the home sections; only quickActions is non-null, and the Success
 * and ErrorWithData states each carry one.
 */
package com.brivivio.zalratra.homedomain.model.home

data class HomeDataModel(
    val revision: String,
    val quickActions: QuickActionsChipsModel,
    val punch: PunchModel?,
    val tasks: TasksModel?,
    val community: CommunityModel?,
    val announcements: AnnouncementsModel?,
    val celebrations: CelebrationModel?,
    val groupPosts: GroupPostsModel?,
    val recognitions: RecognitionsModel?,
    val recognitionAndRewards: RecognitionAndRewardsModel?,
    val w2TaxFiling: W2TaxFillingModel?,
)
