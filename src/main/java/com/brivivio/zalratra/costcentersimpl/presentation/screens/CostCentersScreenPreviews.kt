/*
 * Renders CostCentersScreen in four fixed states, each inside LegacyBrivivioTheme. Every preview
 * passes the same UiState twice: once as the screen's uiState argument and once to a
 * FakeCostCentersViewModel. The fake's uiState flow then holds that same value, so the screen
 * argument and the contract's flow agree.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadingSelectionRow
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Loaded with levelsWithAssignments empty, which is a separate case from the Empty state used
 * below.
 */
@Composable
private fun CostCentersScreenPreview() =
    LegacyBrivivioTheme {
        CostCentersScreen(
            uiState = CostCentersViewModel.UiState.Loaded(levelsWithAssignments = emptyList()),
            contract = FakeCostCentersViewModel(CostCentersViewModel.UiState.Loaded(levelsWithAssignments = emptyList()))
        )
    }

@Composable
private fun CostCentersScreenLoadingPreview() =
    LegacyBrivivioTheme {
        // Loading, Empty and Error are objects, so these previews pass no data with them.
        CostCentersScreen(
            uiState = CostCentersViewModel.UiState.Loading,
            contract = FakeCostCentersViewModel(CostCentersViewModel.UiState.Loading)
        )
    }

@Composable
private fun CostCentersScreenEmptyPreview() =
    LegacyBrivivioTheme {
        CostCentersScreen(
            uiState = CostCentersViewModel.UiState.Empty,
            contract = FakeCostCentersViewModel(CostCentersViewModel.UiState.Empty)
        )
    }

@Composable
private fun CostCentersScreenErrorPreview() =
    LegacyBrivivioTheme {
        CostCentersScreen(
            uiState = CostCentersViewModel.UiState.Error,
            contract = FakeCostCentersViewModel(CostCentersViewModel.UiState.Error)
        )
    }

/**
 * Preview-only contract whose handlers are no-ops, so a screen can render in any fixed state
 * without Koin or navigation.
 */
internal class FakeCostCentersViewModel(
    uiState: CostCentersViewModel.UiState
) : CostCentersContract {

    /**
     * Seeded with the constructor's state. No handler writes to it, so collectors only ever see
     * that one value.
     */
    override val uiState = MutableStateFlow(uiState)

    override val uiEvent: Flow<CostCentersViewModel.UiEvent>
        get() = TODO("Not yet implemented")

    /**
     * Takes an id but ignores it, so a selection never changes the shown state.
     */
    override fun onSelect(costCenterId: Int) {}

    override fun onSave() {}

    override fun onClose() {}

    /**
     * Retry does nothing, so the Error preview stays in Error.
     */
    override fun onRetry() {}

    /**
     * The result is ignored, so no assignment can change the shown levels.
     */
    override fun onAssignmentChange(assignmentResult: CostCenterAssignmentResult) {}
}
