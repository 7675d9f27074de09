/*
 * Models the add button as hidden, collapsed or expanded, with the two shown states sharing
 * isEnabled, items and isExpanded so callers can read them without matching on the subtype.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

internal sealed interface AddActionState {

    sealed interface Shown : AddActionState {
        val isEnabled: Boolean
        val items: ImmutableList<AddMenuItem>
        /**
         * True only for Expanded, so it can never disagree with the concrete state.
         */
        val isExpanded: Boolean get() = this is Expanded
    }

    /**
     * A collapsed button never lists menu items, whatever its enabled flag.
     */
    data class Collapsed(override val isEnabled: Boolean) : Shown {
        override val items: ImmutableList<AddMenuItem> = persistentListOf()
    }

    data class Expanded(override val items: ImmutableList<AddMenuItem>) : Shown {
        /**
         * An expanded menu is always enabled; only Collapsed can be disabled.
         */
        override val isEnabled: Boolean = true
    }

    data object Hidden : AddActionState

    /**
     * Each entry carries its own localized title as a string resource.
     */
    enum class AddMenuItem(val title: UiText) {
        AddTime(
            title = UiText.StringResource(R.string.tcm_add_time_title)
        ),
        AddCorrection(
            title = UiText.StringResource(R.string.tcm_add_correction_title)
        ),
        AddPayType(
            title = UiText.StringResource(R.string.tcm_add_pay_type_title)
        ),
        AddAdjustment(
            title = UiText.StringResource(R.string.tcm_add_adjustments_title)
        )
    }
}
