/*
 * Maps the remote profile response into UserProfileData, reading every field through safe calls so
 * that a null data block or employee record gives nulls instead of an exception. The file-level
 * JvmName sets the Java class name.
 */
@file:JvmName("UserProfileDataKt")

package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.UserProfileResponseDto

/**
 * isCached is passed by position as false. showDirectDeposit is true only when the DTO holds
 * exactly true, so null becomes false. The employee record's employeeGuid, companyId and id feed
 * both DirectDepositDataResponse and the top-level ids. clientId is always null, and the deposit
 * wrapper is built even when data is null.
 */
fun UserProfileResponseDto.mapToUserProfileData(): UserProfileData = UserProfileData(
    false,
    directDepositData = DirectDepositDataResponse(
        this.data?.directDeposit?.map { it.mapToData() },
        data?.personal?.employeeRecord?.employeeGuid,
        data?.personal?.employeeRecord?.companyId,
        data?.personal?.employeeRecord?.id
    ),
    paperless = this.data?.paperless?.mapToData(),
    personal = this.data?.personal?.mapToData(),
    serviceVersion = this.data?.serviceVersion,
    showDirectDeposit = this.data?.showDirectDeposit == true,
    showSocialProfile = this.data?.showSocialProfile,
    showSwitchAccounts = this.data?.showSwitchAccounts,
    showVideo = this.data?.showVideo,
    termsOfUseText = this.data?.termsOfUseText,
    socialProfileData = this.data?.socialResponseDto?.mapToData(),
    clientId = null,
    employeeId = this.data?.personal?.employeeRecord?.employeeGuid,
    companyId = this.data?.personal?.employeeRecord?.companyId,
    assignmentId = this.data?.personal?.employeeRecord?.id
)
