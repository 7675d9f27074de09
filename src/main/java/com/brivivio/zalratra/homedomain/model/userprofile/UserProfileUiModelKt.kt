/*
 * Converts the data-layer UserProfileData into a UserProfileUiModel, copying plain fields directly
 * and handing each nested section to its own mapToUi extension.
 */
package com.brivivio.zalratra.homedomain.model.userprofile

import com.brivivio.zalratra.coredata.utils.paramsNotNullOrEmpty
import com.brivivio.zalratra.homedata.model.profile.nextgen.UserProfileData
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.mapToUi

fun UserProfileData.mapToUi(): UserProfileUiModel {
    // userAssignment keeps only switchable accounts whose company ID, employee ID and company name
    // pass paramsNotNullOrEmpty; orEmpty turns any null that remains into an empty string, and a
    // missing personal section or account list gives an empty list.
    return UserProfileUiModel(
        isCached = isCached,
        directDepositData = directDepositData?.mapToUi(),
        paperless = paperless?.mapToUi(),
        personal = personal?.mapToUi(),
        serviceVersion = serviceVersion,
        showDirectDeposit = showDirectDeposit,
        showSocialProfile = showSocialProfile,
        showSwitchAccounts = showSwitchAccounts,
        showVideo = showVideo,
        termsOfUseText = termsOfUseText,
        socialProfileData = socialProfileData?.mapToUi(),
        userAssignment = personal
            ?.switchableAccounts
            ?.filter { paramsNotNullOrEmpty(it.companyId, it.employeeId, it.companyName) }
            ?.map { switchableAccounts ->
                UserAssignmentUiModel(
                    companyName = switchableAccounts.companyName.orEmpty(),
                    employeeId = switchableAccounts.employeeId.orEmpty(),
                    companyId = switchableAccounts.companyId.orEmpty(),
                )
            } ?: emptyList(),
    )
}
