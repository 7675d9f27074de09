/*
 * Preview entry points for the cost center assignments screen, one per screen case. Each takes no
 * arguments and holds no state; it only calls one content composable, so what a preview shows is
 * decided entirely by that function. By those functions' names, the cases are: loaded with nothing
 * selected, loaded with a selection, loaded with a selection while paging, loading, empty and
 * error.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.costcenters.R
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadingSelectionRow
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Each preview renders in light and dark inside LegacyBrivivioTheme.
 */
@PreviewEmployeeLight
@PreviewEmployeeDark
@Composable
private fun CostCenterAssignmentsScreenLoadedNotSelectedPreview() {
    LegacyBrivivioTheme {
        CostCenterAssignmentsScreenLoadedNotSelectedPreviewContent()
    }
}

/**
 * Differs from the preview above only in the content function it calls.
 */
@PreviewEmployeeLight
@PreviewEmployeeDark
@Composable
private fun CostCenterAssignmentsScreenLoadedSelectedPreview() {
    LegacyBrivivioTheme {
        CostCenterAssignmentsScreenLoadedSelectedPreviewContent()
    }
}

/**
 * Same wrapper again; the paging case shown here depends on the content function alone.
 */
@PreviewEmployeeLight
@PreviewEmployeeDark
@Composable
private fun CostCenterAssignmentsScreenLoadedSelectedAndPagingPreview() {
    LegacyBrivivioTheme {
        CostCenterAssignmentsScreenLoadedSelectedAndPagingPreviewContent()
    }
}

/**
 * Passes no loading flag of its own; the loading case comes only from the content function it
 * calls.
 */
@PreviewEmployeeLight
@PreviewEmployeeDark
@Composable
private fun CostCenterAssignmentsScreenLoadingPreview() {
    LegacyBrivivioTheme {
        CostCenterAssignmentsScreenLoadingPreviewContent()
    }
}

@PreviewEmployeeLight
@PreviewEmployeeDark
@Composable
private fun CostCenterAssignmentsScreenEmptyPreview() {
    LegacyBrivivioTheme {
        CostCenterAssignmentsScreenEmptyPreviewContent()
    }
}

@PreviewEmployeeLight
@PreviewEmployeeDark
@Composable
private fun CostCenterAssignmentsScreenErrorPreview() {
    LegacyBrivivioTheme {
        CostCenterAssignmentsScreenErrorPreviewContent()
    }
}
