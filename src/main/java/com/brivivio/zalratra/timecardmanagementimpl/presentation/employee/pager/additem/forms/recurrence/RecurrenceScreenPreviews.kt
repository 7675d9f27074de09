/*
 * Renders RecurrenceScreenContent in two states that differ only in isRepeatChecked. Each builds a
 * RecurrenceViewModel.UiState by hand and passes an anonymous RecurrenceContract that overrides
 * nothing. That compiles only because the interface has no abstract members, so its callbacks run
 * whatever bodies the interface itself defines. The state sets two weekday fields independently:
 * selectedDaysOfWeek lists Monday and Friday, while weekDays marks only Sunday as true. The date
 * range is built from a single day, 1 January 2024, and recurrenceDescription is UiText.Empty, so
 * the description is left empty.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.extensions.dayName
import com.brivivio.zalratra.corepresentation.extensions.firstLetterUppercase
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders.PctyBorder
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.time.DayOfWeek
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Composable
fun RecurrenceScreenPreview() {
    // All five state values are passed explicitly, so this preview does not depend on UiState
    // defaults for any of them.
    LegacyBrivivioTheme {
        // associateWith keeps DayOfWeek order, Monday to Sunday, all false. plus then overwrites
        // the SUNDAY entry in place, so Sunday stays last and is the only selected card. The cards
        // are drawn from weekDays, not selectedDaysOfWeek.
        RecurrenceScreenContent(
            state = RecurrenceViewModel.UiState(
                selectedDateRange = LocalDate(2024, 1, 1).let {
                    // The range is a single day, so the start and end inputs show the same date.
                    it..it
                },
                selectedDaysOfWeek = listOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY),
                isRepeatChecked = true,
                weekDays = DayOfWeek.entries.associateWith { false }.plus(
                    DayOfWeek.SUNDAY to true
                ),
                recurrenceDescription = UiText.Empty
            ),
            contract = object : RecurrenceContract {}
        )
    }
}

@Composable
fun RecurrenceScreenRepeatDisabledPreview() {
    LegacyBrivivioTheme {
        // Same state as above but with repeat off. Both inputs and all cards are disabled, and
        // Sunday is drawn without its highlight.
        RecurrenceScreenContent(
            state = RecurrenceViewModel.UiState(
                selectedDateRange = LocalDate(2024, 1, 1).let {
                    // LocalDate is Comparable, so it..it uses the rangeTo operator to make a
                    // ClosedRange whose start and endInclusive are the same date.
                    it..it
                },
                selectedDaysOfWeek = listOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY),
                isRepeatChecked = false,
                weekDays = DayOfWeek.entries.associateWith { false }.plus(
                    DayOfWeek.SUNDAY to true
                ),
                recurrenceDescription = UiText.Empty
            ),
            contract = object : RecurrenceContract {}
        )
    }
}
