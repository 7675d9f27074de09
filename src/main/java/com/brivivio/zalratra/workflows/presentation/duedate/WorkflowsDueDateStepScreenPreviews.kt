/*
 * Holds a single preview entry point for the due-date step screen. The screen is called with a
 * navigator, a state and six callbacks, so nothing here touches a view model, a lifecycle owner or
 * injection. The preview content changes only when the screen itself or the defaults of
 * UiState.Loaded change.
 */
package com.brivivio.zalratra.workflows.presentation.duedate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.toggle.PctySwitch
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.EmptyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.ConditionalPathLabelListCell
import com.brivivio.zalratra.workflows.presentation.components.StepListHeader
import com.brivivio.zalratra.workflows.presentation.components.TaskListCell
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel.UiEvent
import com.brivivio.zalratra.workflows.presentation.duedate.WorkflowsDueDateStepViewModel.UiState
import com.brivivio.zalratra.workflows.presentation.duedate.components.DueDateStepper
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Renders the stateless screen in both light and dark themes, using a default Loaded state and
 * no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun WorkflowsDueDateStepScreenPreview() {
    // @PreviewLightDark composes this block twice, once per UI mode, so every edit made here shows
    // up in two rendered previews.
    LegacyBrivivioTheme {
        // Loaded() is called with no arguments, so every field shows its declared default, and if
        // a default changes this preview changes with it. onStepDayCountChange and
        // onHasDueDayChange each take two arguments, which the `_, _ ->` lambdas accept and
        // ignore. The four click callbacks are empty as well, so no interaction in interactive
        // preview mode reaches the state, and the screen keeps showing the initial Loaded value.
        WorkflowsDueDateStepScreen(
            navigator = EmptyScreenNavigator,
            uiState = UiState.Loaded(),
            onBackButtonClick = {},
            onCloseButtonClick = {},
            onNextButtonClick = {},
            onConditionalPathButtonClick = {},
            onStepDayCountChange = { _, _ -> },
            onHasDueDayChange = { _, _ -> }
        )
    }
}
