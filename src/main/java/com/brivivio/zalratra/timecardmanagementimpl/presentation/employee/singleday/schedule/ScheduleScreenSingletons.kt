/*
 * Supplies ready-made Compose preview content for the single-day schedule screen, with one lambda
 * per screen state (loading, loaded with one shift, loaded with two shifts, empty and error) plus
 * a lone segment row and a progress bar. Each screen lambda builds a ScheduleViewModel.UiState by
 * hand, with a fixed title and first name, and passes it to ScheduleScreen together with a
 * contract from generateContract. That contract is a java.lang.reflect.Proxy whose calls all go to
 * ContractPreviewInvocationHandler, so no real view model or callbacks are wired in. The lambdas
 * share no mutable state and can be invoked in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyLinearProgressIndicator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule.ShiftPayType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftSegmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftUiModel
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDateTime
import kotlin.time.Duration.Companion.minutes

/**
 * As an object, each lambda value is created once, when the object is first accessed, and reused
 * by every caller. generateContract is inline and reified so that T's Class is known at the call
 * site. Proxy.newProxyInstance accepts only interfaces, so ScheduleScreenContract must stay an
 * interface or every screen preview here throws IllegalArgumentException.
 */
internal object ScheduleScreenSingletons {
    /**
     * Shows the Loading state, which carries no shift data. The contract proxy is created inside
     * the composable body without remember, so a new proxy is built on each composition of this
     * lambda.
     */
    internal val loadingPreview: @Composable () -> Unit = {
        val uiState = ScheduleViewModel.UiState(
            title = UiText.DynamicString("Sun, Jun 10, 2024"),
            firstName = "Jamie",
            screenUiState = ScheduleViewModel.ScreenUiState.Loading
        )

        ScheduleScreen(
            uiState = uiState,
            contract = generateContract<ScheduleScreenContract>()
        )
    }

    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be invoked from content
     * that has that scope, such as AnimatedVisibility. The body never uses the receiver and just
     * draws a full-width linear progress indicator.
     */
    internal val animatedProgressPreview: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyLinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }

    /**
     * Shows two shifts on the same day. The first starts at 8:30 with 480 minutes of work, and the
     * second starts at 18:30 with 240 minutes. Each shift holds three 30-minute segments in the
     * order Break, Meal, Break. In the second shift these start at 19:30, 19:45 and 20:30, so the
     * first two overlap by 15 minutes. Both first-load flags are false, so neither the first-load
     * animation nor the tooltip state is exercised.
     */
    internal val twoDaysPreview: @Composable () -> Unit = {
        val uiState = ScheduleViewModel.UiState(
            title = UiText.DynamicString("Sun, Jun 10, 2024"),
            firstName = "Jamie",
            screenUiState = ScheduleViewModel.ScreenUiState.Loaded(
                shifts = persistentListOf(
                    ShiftUiModel(
                        startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                        workDuration = 480.minutes,
                        segments = persistentListOf(
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Break,
                                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                                duration = 30.minutes
                            ),
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Meal,
                                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                                duration = 30.minutes
                            ),
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Break,
                                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                                duration = 30.minutes
                            )
                        )
                    ),
                    ShiftUiModel(
                        startDateTime = LocalDateTime(2024, 3, 3, 18, 30),
                        workDuration = 240.minutes,
                        segments = persistentListOf(
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Break,
                                startDateTime = LocalDateTime(2024, 3, 3, 19, 30),
                                duration = 30.minutes
                            ),
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Meal,
                                startDateTime = LocalDateTime(2024, 3, 3, 19, 45),
                                duration = 30.minutes
                            ),
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Break,
                                startDateTime = LocalDateTime(2024, 3, 3, 20, 30),
                                duration = 30.minutes
                            )
                        )
                    )
                ),
                shouldAnimateOnFirstLoad = false,
                showFirstLoadTooltip = false
            )
        )

        ScheduleScreen(
            uiState = uiState,
            contract = generateContract<ScheduleScreenContract>()
        )
    }

    /**
     * Shows the Loaded state with a single shift whose shift and segment values match the first
     * shift of twoDaysPreview. That makes the two previews directly comparable when the list
     * layout for one shift and for several shifts is checked side by side.
     */
    internal val loadedPreview: @Composable () -> Unit = {
        val uiState = ScheduleViewModel.UiState(
            title = UiText.DynamicString("Sun, Jun 10, 2024"),
            firstName = "Jamie",
            screenUiState = ScheduleViewModel.ScreenUiState.Loaded(
                shifts = persistentListOf(
                    ShiftUiModel(
                        startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                        workDuration = 480.minutes,
                        segments = persistentListOf(
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Break,
                                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                                duration = 30.minutes
                            ),
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Meal,
                                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                                duration = 30.minutes
                            ),
                            ShiftSegmentUiModel(
                                type = ShiftPayType.Break,
                                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                                duration = 30.minutes
                            )
                        )
                    )
                ),
                shouldAnimateOnFirstLoad = false,
                showFirstLoadTooltip = false
            )
        )

        ScheduleScreen(
            uiState = uiState,
            contract = generateContract<ScheduleScreenContract>()
        )
    }

    /**
     * Renders SegmentRow on its own, without ScheduleScreen, UiState or a contract, so only the
     * row's layout for one 30-minute Break is previewed.
     */
    internal val segmentRowPreview: @Composable () -> Unit = {
        SegmentRow(
            segment = ShiftSegmentUiModel(
                type = ShiftPayType.Break,
                startDateTime = LocalDateTime(2024, 3, 3, 8, 30),
                duration = 30.minutes
            )
        )
    }

    /**
     * Shows the Empty state, whose UI comes entirely from ScheduleScreen because this state
     * carries no shifts.
     */
    internal val emptyPreview: @Composable () -> Unit = {
        val uiState = ScheduleViewModel.UiState(
            title = UiText.DynamicString("Sun, Jun 10, 2024"),
            firstName = "Jamie",
            screenUiState = ScheduleViewModel.ScreenUiState.Empty
        )

        ScheduleScreen(
            uiState = uiState,
            contract = generateContract<ScheduleScreenContract>()
        )
    }

    /**
     * Shows the Error state. Any retry or other action the screen offers goes to the proxy
     * contract, not to a view model.
     */
    internal val errorPreview: @Composable () -> Unit = {
        val uiState = ScheduleViewModel.UiState(
            title = UiText.DynamicString("Sun, Jun 10, 2024"),
            firstName = "Jamie",
            screenUiState = ScheduleViewModel.ScreenUiState.Error
        )

        ScheduleScreen(
            uiState = uiState,
            contract = generateContract<ScheduleScreenContract>()
        )
    }

    // Builds a proxy implementation of the contract for previews.
    private inline fun <reified T : Any> generateContract(): T =
        Proxy.newProxyInstance(
            T::class.java.classLoader,
            arrayOf(T::class.java),
            ContractPreviewInvocationHandler(T::class.java)
        ) as T
}
