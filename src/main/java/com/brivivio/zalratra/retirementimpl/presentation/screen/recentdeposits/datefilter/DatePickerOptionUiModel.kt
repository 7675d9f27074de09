/*
 * Pairs a retirement date filter with the string resource that labels it, and gives that label to
 * the picker base class as a resource-backed UiText.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.datefilter

import androidx.annotation.StringRes
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.retirementapi.domain.RetirementDateFilter

data class DatePickerOptionUiModel(
    val dateFilter: RetirementDateFilter,
    @param:StringRes val labelResId: Int,
) : PctyPickerOptionUiModel(
    UiText.StringResource(labelResId)
)
