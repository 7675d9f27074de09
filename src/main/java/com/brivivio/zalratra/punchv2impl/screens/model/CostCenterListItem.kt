/*
 * Rows of a cost-center list, either selectable value rows or header rows. The sealed interface
 * lets renderers switch exhaustively, and all rows are Serializable.
 */
package com.brivivio.zalratra.punchv2impl.screens.model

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
