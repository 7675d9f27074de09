/*
 * Groups the social carousel's order, four nullable sections and a flag for showing the
 * give-recognition button.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class SocialCarouselModel(
    val order: Int,
    val announcements: AnnouncementsModel?,
    val celebrations: CelebrationModel?,
    val recognitionAndRewards: RecognitionAndRewardsModel?,
    val groupPosts: GroupPostsModel?,
    val showGiveRecognitionButton: Boolean
)
