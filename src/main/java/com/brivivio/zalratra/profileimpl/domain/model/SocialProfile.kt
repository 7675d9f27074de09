/*
 * Holds optional social text and counts alongside education and interest lists, with helpers
 * reporting which sections have content.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class SocialProfile(
    val about: String? = null,
    val education: List<SocialProfileDetail> = emptyList(),
    val followersCount: String? = null,
    val followingCount: String? = null,
    val interests: List<SocialProfileDetail> = emptyList(),
    val videoId: String? = null,
) {
    fun hasInterest() = interests.isNotEmpty()

    /**
     * Null and empty ids both count as no video.
     */
    fun hasVideo() = videoId.isNullOrEmpty().not()

    fun hasEducation() = education.isNotEmpty()
}
