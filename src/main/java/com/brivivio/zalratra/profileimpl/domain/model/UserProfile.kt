/*
 * Groups a user's profile data and display flags; every field has a default, so a profile can be
 * built from any subset of values.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class UserProfile(
    val directDepositData: DirectDeposit? = null,
    val paperless: PaperlessProfile? = null,
    val personal: PersonalProfile? = null,
    val serviceVersion: String? = null,
    val showDirectDeposit: Boolean = false,
    val showSocialProfile: Boolean? = null,
    val showSwitchAccounts: Boolean? = null,
    val showVideo: Boolean? = null,
    val socialProfileData: SocialProfile? = null,
    val userAssignment: List<UserAssignment> = emptyList(),
)
