/*
 * Turns a decoded profile response into the UserProfileData model, moving the employee record's
 * identifiers into the direct deposit section and handing nested blocks to their mapToData
 * extensions.
 */
@file:JvmName("UserProfileResponseDtoKt")

package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.profileimpl.data.model.DirectDepositDataResponse
import com.brivivio.zalratra.profileimpl.data.model.UserProfileData
import com.brivivio.zalratra.profileimpl.data.model.mapToData

/**
 * Every read goes through safe calls, so a null data block still yields a
 * DirectDepositDataResponse whose list and identifiers are all null.
 */
fun UserProfileResponseDto.mapToUserProfileData(): UserProfileData {
    // showDirectDeposit alone falls back to false when absent; the other show flags stay null.
    return UserProfileData(
        directDepositData = DirectDepositDataResponse(
            data = this.data?.directDeposit?.map { directDepositData ->
                directDepositData.mapToData()
            },
            assignmentId = this.data?.personal?.employeeRecord?.employeeGuid,
            companyId = this.data?.personal?.employeeRecord?.companyId,
            employeeId = this.data?.personal?.employeeRecord?.id
        ),
        paperless = this.data?.paperless?.mapToData(),
        personal = this.data?.personal?.mapToData(),
        serviceVersion = this.data?.serviceVersion,
        showDirectDeposit = this.data?.showDirectDeposit ?: false,
        showSocialProfile = this.data?.showSocialProfile,
        showSwitchAccounts = this.data?.showSwitchAccounts,
        showVideo = this.data?.showVideo,
        socialProfileData = this.data?.socialResponseDto?.mapToData()
    )
}
