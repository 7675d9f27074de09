/*
 * Models the states of a context action slot: an add action, an expandable menu of options, an
 * unavailable state, or loading.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model

import com.brivivio.zalratra.designsystem.R
import kotlinx.collections.immutable.ImmutableList

internal interface ContextActionUiModel {

    data object Add : ContextActionUiModel

    /**
     * Only this state carries data; the icon defaults to the design system dots drawable.
     */
    data class Menu(
        val isExpanded: Boolean,
        val options: ImmutableList<ContextMenuOption>,
        val icon: Int = R.drawable.ic_dots
    ) : ContextActionUiModel

    data object NotAvailable : ContextActionUiModel

    data object Loading : ContextActionUiModel
}
