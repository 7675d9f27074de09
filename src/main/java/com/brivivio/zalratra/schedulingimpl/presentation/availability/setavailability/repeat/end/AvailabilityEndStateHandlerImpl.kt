/*
 * Holds the edit state for when a repeating availability ends. The chosen end type, the picked
 * date and the count field live in three separate flows, seeded from the incoming end value, and
 * are combined into one UI state on each change. Because the three are kept apart, switching
 * between Never, On and After keeps a date or count entered earlier.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.foundation.text.input.TextFieldState
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndStateHandler.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

class AvailabilityEndStateHandlerImpl(
    initialEnd: RepeatUiState.EndUiState,
    private val timeProvider: TimeProvider,
) : AvailabilityEndStateHandler {

    override val initialUiState = UiState(end = initialEnd.toUiState())

    private val type = MutableStateFlow(initialEnd.toType())
    /**
     * Seeded only when the initial end is On; otherwise it stays null until setDate is called.
     */
    private val date = MutableStateFlow(initialUiState.end.let { it as? UiState.EndUiState.On }?.date)
    /**
     * The same TextFieldState instance is reused for every After emission; its text is edited in
     * place and is not pushed through this flow.
     */
    private val count = MutableStateFlow(initialUiState.end.let { it as? UiState.EndUiState.After }?.count ?: TextFieldState())

    override val uiStateFlow: Flow<UiState> = combine(
        type,
        date,
        count,
    ) { endType, date, count ->
        val endUiState = when (endType) {
            EndType.Never -> UiState.EndUiState.Never
            // The default is never written back to date, so each emission without a picked date
            // recomputes it from the current day.
            EndType.On -> UiState.EndUiState.On(date = date ?: getDefaultDate())
            EndType.After -> UiState.EndUiState.After(count = count)
        }
        UiState(end = endUiState)
    }

    // Tomorrow, used when "On" is selected before any date was picked.
    private fun getDefaultDate() = timeProvider.getLocalDate().plus(DatePeriod(days = 1))

    override fun setNever() {
        type.value = EndType.Never
    }

    override fun setOn() {
        type.value = EndType.On
    }

    override fun setAfter() {
        type.value = EndType.After
    }

    override fun setDate(date: LocalDate) {
        this.date.value = date
    }

    private fun RepeatUiState.EndUiState.toType(): EndType {
        return when (this) {
            is RepeatUiState.EndUiState.After -> EndType.After
            RepeatUiState.EndUiState.Never -> EndType.Never
            is RepeatUiState.EndUiState.On -> EndType.On
        }
    }

    private enum class EndType {
        Never, On, After,
    }
}
