/*
 * Holds the composable lambdas for the recurrence screen and its previews: a centered top-bar
 * title, a text label with top padding, and two renderings of RecurrenceScreenContent. Each value
 * is built once in this object and reused, and none of the lambdas captures outside state. The two
 * previews build identical UiState values except for the second constructor argument, which is
 * true in one and false in the other.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.timecardmanagement.R

import java.lang.reflect.Proxy
import java.time.DayOfWeek

import kotlinx.datetime.LocalDate

internal object `ComposableSingletons$RecurrenceScreenKt` {
    /**
     * Draws the title from resources in legacyTextDark, centered. The PctyTopBarLabelContent
     * receiver means this lambda can only be invoked inside that scope.
     */
    internal val `lambda$1532125071`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.tcm_forms_recurrence_title),
            color = legacyTextDark,
            textAlign = TextAlign.Center,
        )
    }

    /**
     * Renders whatever string the caller passes, with space_md top padding, the theme's primary
     * text color and small label typography.
     */
    internal val `lambda$2105975334`: @Composable (String) -> Unit = { targetText: String ->
        Text(
            text = targetText,
            modifier = Modifier.padding(top = spacing.space_md),
            color = colors.text.primary,
            style = typography.label.small,
        )
    }

    /**
     * Passes true as the second UiState argument. Both range arguments are the same span. The day
     * map marks Monday, Wednesday and Friday true. LocalDate.parse throws if a string is not a
     * valid ISO date.
     */
    internal val `lambda$-278963286`: @Composable () -> Unit = {
        RecurrenceScreenContent(
            RecurrenceViewModel.UiState(
                LocalDate.parse("2025-09-30")..LocalDate.parse("2025-10-30"),
                true,
                LocalDate.parse("2025-09-30")..LocalDate.parse("2025-10-30"),
                mapOf(
                    DayOfWeek.MONDAY to true,
                    DayOfWeek.TUESDAY to false,
                    DayOfWeek.WEDNESDAY to true,
                    DayOfWeek.THURSDAY to false,
                    DayOfWeek.FRIDAY to true,
                    DayOfWeek.SATURDAY to false,
                    DayOfWeek.SUNDAY to false,
                ),
            ),
            // Preview stub whose calls are handled by ContractPreviewInvocationHandler
            Proxy.newProxyInstance(
                RecurrenceContract::class.java.classLoader,
                arrayOf(RecurrenceContract::class.java),
                ContractPreviewInvocationHandler(RecurrenceContract::class.java),
            ) as RecurrenceContract,
        )
    }

    /**
     * Matches the previous preview, including a fresh proxy contract, except that the second
     * UiState argument is false.
     */
    internal val `lambda$1690874305`: @Composable () -> Unit = {
        RecurrenceScreenContent(
            RecurrenceViewModel.UiState(
                LocalDate.parse("2025-09-30")..LocalDate.parse("2025-10-30"),
                false,
                LocalDate.parse("2025-09-30")..LocalDate.parse("2025-10-30"),
                mapOf(
                    DayOfWeek.MONDAY to true,
                    DayOfWeek.TUESDAY to false,
                    DayOfWeek.WEDNESDAY to true,
                    DayOfWeek.THURSDAY to false,
                    DayOfWeek.FRIDAY to true,
                    DayOfWeek.SATURDAY to false,
                    DayOfWeek.SUNDAY to false,
                ),
            ),
            // Preview stub whose calls are handled by ContractPreviewInvocationHandler
            Proxy.newProxyInstance(
                RecurrenceContract::class.java.classLoader,
                arrayOf(RecurrenceContract::class.java),
                ContractPreviewInvocationHandler(RecurrenceContract::class.java),
            ) as RecurrenceContract,
        )
    }
}
