/*
 * Holds the title and active tab for the payroll totals screen, both taken from navigation
 * arguments in the saved state. The title and selected-tab flows are combined into uiState. Tab
 * clicks and pager swipes both write the same selected tab, so the tab row and the pager stay in
 * step. Nothing here writes the title after construction.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsTab
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollTotalsNavArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class PayrollTotalsViewModel(savedStateHandle: SavedStateHandle) : ViewModel(),
    UserSessionViewModel {

    private val navArgs = PayrollTotalsScreenDestination.argsFrom(savedStateHandle)

    private val title = MutableStateFlow(navArgs.type.toTitle())
    private val selectedTab = MutableStateFlow(navArgs.selectedTab)

    /**
     * The second UiState is built from the same navigation arguments as the flows' starting
     * values, so the state a subscriber first sees matches the first combined value.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(title, selectedTab) { title, selectedTab ->
            UiState(title = title, activeTab = selectedTab)
        }, UiState(
            title = navArgs.type.toTitle(),
            activeTab = navArgs.selectedTab
        )
    )

    fun onTabClick(payrollTotalsTab: PayrollTotalsTab) {
        selectActivePage(payrollTotalsTab)
    }

    fun onPagerSwipe(payrollTotalsTab: PayrollTotalsTab) {
        selectActivePage(payrollTotalsTab)
    }

    /**
     * For overall totals, the date in short padded style fills the title's format argument. For
     * batch totals, the batch name fills it.
     */
    private fun PayrollTotalsNavArgs.Type.toTitle(): UiText.StringResource {
        val args = when (this) {
            is PayrollTotalsNavArgs.Type.OverallTotals -> date.format(DateStyle.ShortPadded)

            is PayrollTotalsNavArgs.Type.BatchTotals -> batchName
        }
        return UiText.StringResource(R.string.payroll_totals_title, args)
    }

    private fun selectActivePage(payrollTotalsTab: PayrollTotalsTab) {
        // A MutableStateFlow ignores a value equal to its current one, so selecting the tab that
        // is already active emits nothing.
        selectedTab.value = payrollTotalsTab
    }

    data class UiState(
        val title: UiText,
        val activeTab: PayrollTotalsTab
    )
}
