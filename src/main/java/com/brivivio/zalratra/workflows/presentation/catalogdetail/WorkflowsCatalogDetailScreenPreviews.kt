/*
 * Renders the catalog workflow detail screen in two fixed states: Loading, and a Loaded catalog
 * item. Both previews call the WorkflowsCatalogDetailScreen overload that takes a UiState and
 * callbacks directly, with NoOpScreenNavigator and empty lambdas. As a result no view model,
 * injection or navigation host is involved, and taps do nothing. The Loaded state is a nested
 * tree: a CatalogItemUiState holds GroupUiState entries, and each group holds StepUiState entries,
 * all built out in full in the second preview.
 */
package com.brivivio.zalratra.workflows.presentation.catalogdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NoOpScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState.StepUiState
import com.brivivio.zalratra.workflows.presentation.components.StepListHeader
import com.brivivio.zalratra.workflows.presentation.components.TaskListCell
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * showBackground = true draws a plain background behind the composable, so the Loading state is
 * drawn on a background rather than on a transparent canvas.
 */
@Preview(showBackground = true)
@Composable
private fun WorkflowsCatalogDetailScreenLoadingPreview() {
    LegacyBrivivioTheme {
        // UiState.Loading is passed as a plain value, so the preview never moves on to Loaded.
        // Nothing here can change the state, since the callbacks are empty and the state is not
        // collected from a flow.
        WorkflowsCatalogDetailScreen(
            navigator = NoOpScreenNavigator,
            state = WorkflowsCatalogDetailViewModel.UiState.Loading,
            onBackClick = {},
            onSelectEmployeesClick = {}
        )
    }
}

/**
 * The preview uses an empty category and empty step descriptions to show blank values, and a very
 * long step name to show wrapping.
 */
@Preview(showSystemUi = true)
@Composable
private fun WorkflowsCatalogDetailScreenLoadedPreview() {
    // Unlike the loading preview, this one sets showSystemUi, so the Loaded layout is seen inside
    // a device frame with status and navigation bars.
    LegacyBrivivioTheme {
        // There are two groups with order 1 and 2, each holding two steps, and the steps use four
        // different TaskType values (Form, Quiz, SignAck, Salesforce), so the row for each of
        // those task types appears in one preview. The order values follow list order, so the
        // result is the same whether the screen sorts groups by order or keeps list order.
        // Participants are UiText.DynamicString values, text passed as is rather than looked up
        // from string resources.
        WorkflowsCatalogDetailScreen(
            navigator = NoOpScreenNavigator,
            state = WorkflowsCatalogDetailViewModel.UiState.Loaded(
                catalogItem = CatalogItemUiState(
                    name = "This is a catalog workflow",
                    category = "",
                    description = "Catalog workflow description",
                    groups = listOf(
                        GroupUiState(
                            name = "Group 1",
                            order = 1,
                            participants = UiText.DynamicString("admin, admin2, admin3"),
                            steps = listOf(
                                StepUiState(
                                    name = "Test Step",
                                    description = "",
                                    taskType = TaskType.Form
                                ),
                                StepUiState(
                                    name = "Test Step With A Really Long Name - A Really Really Long Name - Longer Than Ever Before",
                                    description = "",
                                    taskType = TaskType.Quiz
                                )
                            )
                        ),
                        GroupUiState(
                            name = "Group 2",
                            order = 2,
                            participants = UiText.DynamicString("admin, admin2"),
                            steps = listOf(
                                StepUiState(
                                    name = "Test Step 2",
                                    description = "",
                                    taskType = TaskType.SignAck
                                ),
                                StepUiState(
                                    name = "Sign Ack Group 1",
                                    description = "",
                                    taskType = TaskType.Salesforce
                                )
                            )
                        )
                    )
                )
            ),
            onBackClick = {},
            onSelectEmployeesClick = {}
        )
    }
}
