/*
 * Converts the status filter between its domain and UI forms, mapping the options, default and
 * selected lists element by element in both directions. The header text exists only on the UI
 * side. The per-option functions pair the four statuses one to one, so a round trip gives back the
 * same options in the same order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import kotlinx.collections.immutable.toImmutableList

/**
 * Order and duplicates in each list are kept as they are, and each result is wrapped as an
 * immutable list for the UI model.
 */
internal fun FilterModel.StatusFilter.toUiModel(): StatusFilterModelUi =
    StatusFilterModelUi(
        headerText = UiText.StringResource(R.string.tcm_filter_status_header),
        options = options.map { it.toUiModel() }.toImmutableList(),
        default = defaultOptions.map { it.toUiModel() }.toImmutableList(),
        selected = selectedOptions.map { it.toUiModel() }.toImmutableList(),
    )

/**
 * The header text has no domain field and is dropped here, and toUiModel sets it again from the
 * fixed resource.
 */
internal fun StatusFilterModelUi.toDomain(): FilterModel.StatusFilter =
    FilterModel.StatusFilter(
        defaultOptions = default.map { it.toDomain() },
        selectedOptions = selected.map { it.toDomain() },
        options = options.map { it.toDomain() },
    )

/**
 * As an expression, this when must cover every status, so a new domain status fails to compile
 * until it is mapped here.
 */
fun FilterOption.Status.toUiModel(): StatusFilterOptionUiModel =
    when (this) {
        FilterOption.Status.Approved -> StatusFilterOptionUiModel.Approved
        FilterOption.Status.Corrections -> StatusFilterOptionUiModel.Corrections
        FilterOption.Status.Errors -> StatusFilterOptionUiModel.Errors
        FilterOption.Status.RequiresApproval -> StatusFilterOptionUiModel.RequiresApproval
    }

fun StatusFilterOptionUiModel.toDomain(): FilterOption.Status =
    when (this) {
        StatusFilterOptionUiModel.Approved -> FilterOption.Status.Approved
        StatusFilterOptionUiModel.Corrections -> FilterOption.Status.Corrections
        StatusFilterOptionUiModel.Errors -> FilterOption.Status.Errors
        StatusFilterOptionUiModel.RequiresApproval -> FilterOption.Status.RequiresApproval
    }
