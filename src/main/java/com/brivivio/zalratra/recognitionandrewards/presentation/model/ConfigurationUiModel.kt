/*
 * Plain data holder for configuration shown by the presentation layer; each of its five fields is
 * nullable.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model

import kotlinx.datetime.Instant

data class ConfigurationUiModel(
    val companyId: String?,
    val employeeId: String?,
    val workplaceSettings: WorkplaceSettingsUiModel?,
    val originationDate: Instant?,
    val lastChangedDate: Instant?
)
