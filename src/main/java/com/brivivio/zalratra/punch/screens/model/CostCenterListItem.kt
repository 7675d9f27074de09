/*
 * Entries of a Java-serializable cost-center list, mixing value rows with header rows.
 */
package com.brivivio.zalratra.punch.screens.model

import com.brivivio.zalratra.designsystem.utils.UiText
import java.io.Serializable

sealed interface CostCenterListItem : Serializable {

    data class CostCenter(
        val item: CostCenterValueItem
    ) : CostCenterListItem


    /**
     * A header row whose flag controls the selected-cost-center marker.
     */
    data class Header(
        val title: UiText,
        val isSelectedCostCenterFlagVisible: Boolean
    ) : CostCenterListItem
}
