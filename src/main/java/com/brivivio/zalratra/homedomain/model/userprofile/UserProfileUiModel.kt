/*
 * Holds the UI-facing user profile produced by UserProfileData.mapToUi; every field has a default,
 * so an instance can be built with no arguments.
 */
package com.brivivio.zalratra.homedomain.model.userprofile

import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.DirectDepositUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.PaperlessProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.PersonalProfileUiModel
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.SocialProfileUiModel

/**
 * Nullable Boolean flags keep an unknown state apart from false, while showDirectDeposit defaults
 * to false; userAssignment defaults to an empty list and is never null.
 */
data class UserProfileUiModel(
    val isCached: Boolean = false,
    val directDepositData: DirectDepositUiModel? = null,
    val paperless: PaperlessProfileUiModel? = null,
    val personal: PersonalProfileUiModel? = null,
    val serviceVersion: String? = null,
    val showDirectDeposit: Boolean = false,
    val showSocialProfile: Boolean? = null,
    val showSwitchAccounts: Boolean? = null,
    val showVideo: Boolean? = null,
    val termsOfUseText: String? = null,
    val socialProfileData: SocialProfileUiModel? = null,
    val userAssignment: List<UserAssignmentUiModel> = emptyList(),
)
