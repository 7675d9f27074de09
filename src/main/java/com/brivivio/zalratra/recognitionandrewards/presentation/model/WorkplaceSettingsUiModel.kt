/*
 * Maps workplace settings between the UI model and the transfer object in both directions, copying
 * the two flags unchanged.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model

import com.brivivio.zalratra.recognitionandrewards.data.dto.WorkplaceSettingsDto

data class WorkplaceSettingsUiModel(
    val isShareBirthdaysEnabled: Boolean?,
    val isNotificationsForDirectReportsEnabled: Boolean?
)

/**
 * Only the direct-reports flag is named differently on each side, and a null flag stays null
 * either way.
 */
fun WorkplaceSettingsUiModel.toDto() = WorkplaceSettingsDto(
    isShareBirthdaysEnabled = isShareBirthdaysEnabled,
    isNotificationsEnabledForDirectReports = isNotificationsForDirectReportsEnabled
)

fun WorkplaceSettingsDto.toUiModel() = WorkplaceSettingsUiModel(
    isShareBirthdaysEnabled = isShareBirthdaysEnabled,
    isNotificationsForDirectReportsEnabled = isNotificationsEnabledForDirectReports
)
