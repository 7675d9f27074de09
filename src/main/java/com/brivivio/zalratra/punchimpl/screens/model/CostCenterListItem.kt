/*
 * Rows of a cost center list: selectable cost center entries and section headers. Every subtype is
 * Serializable through the sealed parent.
 */
package com.brivivio.zalratra.punchimpl.screens.model

import com.brivivio.zalratra.designsystem.utils.UiText
import java.io.Serializable

sealed interface CostCenterListItem : Serializable {
    data class CostCenter(
        val item: CostCenterValueItem,
        val isSelected: Boolean,
    ) : CostCenterListItem

    data class Header(
        val title: UiText,
        val isSelectedCostCenterFlagVisible: Boolean,
    ) : CostCenterListItem
}
