/*
 * Supplies a design-time preview of the add-action-item screen without any view model, injector or
 * navigator. The screen composable gets a default-constructed AddActionItemViewModel.UiState and
 * four empty lambdas, all inside LegacyBrivivioTheme. Because the function is private, it can only
 * be reached from this file and from the preview tooling that reads @Preview. Everything on screen
 * comes from UiState's constructor defaults, so changing those defaults changes what this preview
 * draws.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.timecardmanagementapi.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Renders the default UiState, so what appears depends entirely on its default values.
 */
@Preview
@Composable
private fun AddItemScreenAdjustmentSelectedFlatRatePreview() {
    // LegacyBrivivioTheme is the outer wrapper, as in every preview across these files, so the
    // screen is drawn with the legacy design-system styling rather than bare Material defaults.
    LegacyBrivivioTheme {
        // Every callback is an empty lambda and the UiState is a fixed value. Tapping Next, an
        // option or Close in interactive preview mode therefore changes nothing, and the selection
        // shown can never change.
        AddActionItemScreen(
            uiState = AddActionItemViewModel.UiState(),
            onNextButtonClick = {},
            onOptionClick = {},
            onCloseButtonClick = {},
        )
    }
}
