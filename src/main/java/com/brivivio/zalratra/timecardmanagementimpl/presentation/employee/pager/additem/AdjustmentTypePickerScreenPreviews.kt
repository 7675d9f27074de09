/*
 * Provides two previews of the adjustment type picker. Each renders AdjustmentTypePickerContent
 * inside LegacyBrivivioTheme with a hand-built UiState instead of a view model. Both previews take
 * their option list from UiState.getInitialOptions() and differ only in which end of that list is
 * marked selected, so the order returned by getInitialOptions decides which option each preview
 * highlights. Next stays disabled and every callback is a no-op in both, so the previews differ
 * only in which option is selected.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormScaffold
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Preview with the last of the initial options selected.
 */
@Preview
@Composable
fun AdjustmentTypePickerScreenFlatRateSelectedPreview() {
    LegacyBrivivioTheme {
        // last() throws NoSuchElementException when getInitialOptions() returns an empty list, so
        // this preview needs at least one option to render at all.
        AdjustmentTypePickerContent(
            state = AdjustmentTypePickerViewModel.UiState(
                options = AdjustmentTypePickerViewModel.UiState.getInitialOptions(),
                selectedOption = AdjustmentTypePickerViewModel.UiState.getInitialOptions().last(),
                isNextButtonEnabled = false,
            ),
            onNextButtonClick = {},
            onOptionClick = {},
            onCloseButtonClick = {}
        )
    }
}

/**
 * Preview with the first of the initial options selected.
 */
@Preview
@Composable
fun AdjustmentTypePickerScreenPieceRateSelectedPreview() {
    // isNextButtonEnabled is passed as false even though an option is selected. The state carries
    // this flag separately from selectedOption, so the preview shows a selection alongside a
    // disabled Next button.
    LegacyBrivivioTheme {
        // first() also needs a non-empty list. If getInitialOptions() held a single option,
        // first() and last() would pick the same entry and both previews would look identical.
        AdjustmentTypePickerContent(
            state = AdjustmentTypePickerViewModel.UiState(
                options = AdjustmentTypePickerViewModel.UiState.getInitialOptions(),
                selectedOption = AdjustmentTypePickerViewModel.UiState.getInitialOptions().first(),
                isNextButtonEnabled = false,
            ),
            onNextButtonClick = {},
            onOptionClick = {},
            onCloseButtonClick = {}
        )
    }
}
