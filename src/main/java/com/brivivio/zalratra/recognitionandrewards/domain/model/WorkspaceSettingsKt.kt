/*
 * Maps WorkspaceSettings to WorkspaceSettingsDto and back. The Boolean flags are copied as they
 * are, and the two visibility fields go through the Visibility mappers below. Null fields stay
 * null in both directions.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.recognitionandrewards.data.dto.VisibilityDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.WorkspaceSettingsDto

fun WorkspaceSettings.toDto(): WorkspaceSettingsDto = WorkspaceSettingsDto(
    isNotificationsEnabledForDirectReports = isNotificationsEnabledForDirectReports,
    isShareBirthdaysEnabled = isShareBirthdaysEnabled,
    birthdayVisibility = birthdayVisibility?.toDto(),
    isShareAnniversaryEnabled = isShareAnniversaryEnabled,
    anniversaryVisibility = anniversaryVisibility?.toDto()
)

fun WorkspaceSettingsDto.toDomain(): WorkspaceSettings = WorkspaceSettings(
    isNotificationsEnabledForDirectReports = isNotificationsEnabledForDirectReports,
    isShareBirthdaysEnabled = isShareBirthdaysEnabled,
    birthdayVisibility = birthdayVisibility?.toDomain(),
    isShareAnniversaryEnabled = isShareAnniversaryEnabled,
    anniversaryVisibility = anniversaryVisibility?.toDomain()
)

/**
 * This when has no else branch, so adding a Visibility constant stops compilation until it is
 * mapped here and in the reverse function below.
 */
fun WorkspaceSettings.Visibility.toDto() = when (this) {
    WorkspaceSettings.Visibility.Public -> VisibilityDto.Public
    WorkspaceSettings.Visibility.Private -> VisibilityDto.Private
}

fun VisibilityDto.toDomain() = when (this) {
    VisibilityDto.Public -> WorkspaceSettings.Visibility.Public
    VisibilityDto.Private -> WorkspaceSettings.Visibility.Private
}
