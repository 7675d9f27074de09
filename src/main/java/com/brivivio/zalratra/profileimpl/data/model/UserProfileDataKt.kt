/*
 * Converts the profile data model into the domain UserProfile, mapping each nested section through
 * its own mapToDomain. User assignments come from the personal section's switchable accounts,
 * keeping only those whose company id, employee id and company name pass paramsNotNullOrEmpty.
 */
@file:JvmName("UserProfileDataKt")

package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.coredata.utils.paramsNotNullOrEmpty
import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import com.brivivio.zalratra.profileimpl.domain.model.UserAssignment
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile

internal fun UserProfileData.mapToDomain(): UserProfile {
    var userAssignments: List<UserAssignment>? = null
    this.personal?.switchableAccounts?.let { switchableAccounts ->
        userAssignments = switchableAccounts.filter {
            paramsNotNullOrEmpty(it.companyId, it.employeeId, it.companyName)
        }.map {
            // The fallbacks only supply non-null Strings; entries reaching this point have already
            // passed the filter on these same three fields.
            UserAssignment(
                companyName = it.companyName ?: "",
                employeeId = it.employeeId ?: "",
                companyId = it.companyId ?: "",
            )
        }
    }

    // userAssignment is never null: with no personal section or no switchableAccounts it becomes
    // emptyList(), unlike the other nested sections, which stay null.
    return UserProfile(
        directDepositData = this.directDepositData?.mapToDomain(),
        paperless = this.paperless?.mapToDomain(),
        personal = this.personal?.mapToDomain(),
        serviceVersion = this.serviceVersion,
        showDirectDeposit = this.showDirectDeposit,
        showSocialProfile = this.showSocialProfile,
        showSwitchAccounts = this.showSwitchAccounts,
        showVideo = this.showVideo,
        socialProfileData = this.socialProfileData?.mapToDomain(),
        userAssignment = userAssignments ?: emptyList()
    )
}

/**
 * The bank accounts stay null when data is null, which is not the same as an empty list; null
 * entries are left out.
 */
internal fun DirectDepositDataResponse.mapToDomain(): DirectDeposit {
    return DirectDeposit(
        data = this.data?.mapNotNull { it?.mapToBankAccountData() },
        employeeId = this.employeeId,
        companyId = this.companyId,
        assignmentId = this.assignmentId
    )
}
