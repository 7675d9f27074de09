/*
 * Describes one switchable account, built by UserProfileData.mapToUi from each account that passes
 * its filter.
 */
package com.brivivio.zalratra.homedomain.model.userprofile

data class UserAssignmentUiModel(
    val companyName: String,
    val employeeId: String,
    val companyId: String
)
