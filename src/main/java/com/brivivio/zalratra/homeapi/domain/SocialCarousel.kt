/*
 * Bundles an order value, four nullable social sections and a give-recognition button flag.
 */
package com.brivivio.zalratra.homeapi.domain

data class SocialCarousel(
	val order: Int,
	val announcements: Announcements?,
	val celebrations: Celebration?,
	val recognitionAndRewards: RecognitionAndRewards?,
	val groupPosts: GroupPosts?,
	val showGiveRecognitionButton: Boolean,
)
