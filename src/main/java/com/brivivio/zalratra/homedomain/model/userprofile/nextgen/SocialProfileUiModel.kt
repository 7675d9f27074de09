/*
 * Holds a member's social profile for display, with helpers that report which optional sections
 * have content.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class SocialProfileUiModel(
    val about: String? = null,
    val education: List<ProfileDetailUiModel> = emptyList(),
    val followersCount: String? = null,
    val followingCount: String? = null,
    val interests: List<ProfileDetailUiModel> = emptyList(),
    val videoId: String? = null
) {
    fun hasEducation(): Boolean = education.isNotEmpty()

    fun hasInterest(): Boolean = interests.isNotEmpty()

    /**
     * A null or empty videoId both count as having no video.
     */
    fun hasVideo(): Boolean = !videoId.isNullOrEmpty()
}
