/*
 * Renders TypeSelectionScreen three times from literal UiState.Loaded values that share the same
 * two options and a null selectedOption, and differ only in pagination: Idle, Loading and Error.
 * Each one wraps the screen in LegacyBrivivioTheme and passes PreviewTypeSelectionContract as the
 * contract. The state goes straight into the screen's uiState parameter, with no view model,
 * navigator or injector between them. Because options and selection never change, any difference
 * between the three renders comes from the pagination value alone.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyPaginationErrorCallout
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadedSelectionRow
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.pagination.Pagination
import com.brivivio.zalratra.timecardmanagement.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Idle pagination with two options, ids "1" and "2", and selectedOption null, so no row starts
 * chosen. The other two composables below reuse this same list.
 */
@Composable
private fun TypeSelectionScreenLoadedPreview() {
    // The screen is drawn inside the app theme, so it picks up the same styling it would have in
    // the app.
    LegacyBrivivioTheme {
        TypeSelectionScreen(
            uiState = UiState.Loaded(
                selectedOption = null,
                options = persistentListOf(
                    TypeOptionUiModel(id = "1", text = UiText.DynamicString("Regular")),
                    TypeOptionUiModel(id = "2", text = UiText.DynamicString("Overtime"))
                ),
                pagination = Pagination.Idle
            ),
            contract = PreviewTypeSelectionContract
        )
    }
}

/**
 * Same options and selection as the idle version, with pagination set to Loading. Only the
 * pagination state changes compared with the idle version.
 */
@Composable
private fun TypeSelectionScreenLoadedPaginationLoadingPreview() {
    LegacyBrivivioTheme {
        // The option list is rebuilt with persistentListOf on each composition; it holds the same
        // two ids and texts as the other variants.
        TypeSelectionScreen(
            uiState = UiState.Loaded(
                selectedOption = null,
                options = persistentListOf(
                    TypeOptionUiModel(id = "1", text = UiText.DynamicString("Regular")),
                    TypeOptionUiModel(id = "2", text = UiText.DynamicString("Overtime"))
                ),
                pagination = Pagination.Loading
            ),
            contract = PreviewTypeSelectionContract
        )
    }
}

/**
 * Pagination.Error with the two options still present in the state, so the error case is shown
 * next to rows that are already loaded rather than on an empty list.
 */
@Composable
private fun TypeSelectionScreenLoadedPaginationErrorPreview() {
    LegacyBrivivioTheme {
        // The contract is the same object as in the other two variants, so taps behave the same
        // across all three.
        TypeSelectionScreen(
            uiState = UiState.Loaded(
                selectedOption = null,
                options = persistentListOf(
                    TypeOptionUiModel(id = "1", text = UiText.DynamicString("Regular")),
                    TypeOptionUiModel(id = "2", text = UiText.DynamicString("Overtime"))
                ),
                pagination = Pagination.Error
            ),
            contract = PreviewTypeSelectionContract
        )
    }
}
