/*
 * Renders a single employee record's sub-sections as a tappable list and turns the view model's
 * one-off events into navigation. The screen function resolves the view model from a Koin scope,
 * collects its state for drawing and its UiEvent flow for navigation, then passes plain state and
 * callbacks to Content. Content draws a scaffold with a back button over a scrolling column with
 * one list item per sub-section. A tap goes to the view model's onSubSectionClick, and the
 * navigation events come back through the event flow.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSubSectionViewModel.UiEvent
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSubSectionViewModel.UiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentListScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSkillsScreenDestination
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import com.brivivio.zalratra.designsystem.utils.DevicePreviews
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator

@Composable
fun SingleEmployeeRecordSubSectionScreen(
    navigator: ScreenNavigator
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope = if (SingleEmployeeRecordSubSectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // koinViewModel looks the view model up in the chosen scope, so the instance comes from that
    // scope's definitions.
    val viewModel = koinViewModel<SingleEmployeeRecordSubSectionViewModel>(
        scope = koinScope
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new UiState recomposes Content.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on uiEvent, so collection restarts only if the view model hands out a different flow
    // object. repeatOnLifecycle cancels the collector below STARTED and restarts it on return, so
    // this block handles no events while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateToDocuments -> navigator.navigate(SingleEmployeeRecordDocumentListScreenDestination)
                        is UiEvent.NavigateToSkills -> navigator.navigate(SingleEmployeeRecordSkillsScreenDestination)
                    }
                }
            }
        }
    }

    // Content receives no view model, only state and method references, and the back button maps
    // to navigateUp.
    Content(
        uiState = uiState,
        onNavigateBack = navigator::navigateUp,
        onSubSectionClick = viewModel::onSubSectionClick,
    )
}

@Composable
fun Content(
    uiState: UiState,
    onNavigateBack: () -> Unit,
    onSubSectionClick: (UiState.SubSection) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(uiState.title.asString())
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(onClick = onNavigateBack)
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Scroll is applied before padding, so the padding scrolls along with the list instead of
        // staying fixed.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_xl),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Placement comes from the index and the total count. With three sub-sections the
                // calls are (0, 3), (1, 3) and (2, 3), letting the list component style the first,
                // middle and last items differently.
                uiState.subSections.forEachIndexed { index, subSection ->
                    val placement = PctyContainedListItemDefaults.placementFromPosition(
                        index,
                        uiState.subSections.size
                    )

                    PctyContainedListItem(
                        modifier = Modifier
                            .clickable(onClick = { onSubSectionClick(subSection) })
                            .testTag(SingleEmployeeRecordTestIds.subSection),
                        title = stringResource(subSection.nameId),
                        trailingContent = PctyListItemTrailingContent.Chevron,
                        backgroundColor = colors.background.secondary,
                        placement = placement
                    )

                    // Dividers go only between items. With three sub-sections, indexes 0 and 1 get
                    // one and index 2 (lastIndex) does not, for two in total. An empty list draws
                    // neither items nor dividers.
                    if (index != uiState.subSections.lastIndex) {
                        PctyDivider(type = PctyDividerType.Cell())
                    }
                }
            }
        }
    }
}

@Composable
@DevicePreviews
private fun SingleEmployeeRecordSubSectionPreview() {
    LegacyBrivivioTheme {
        // The preview renders the full screen with a mock navigator, so it still resolves the view
        // model through Injector just as at runtime.
        SingleEmployeeRecordSubSectionScreen(
            navigator = MockScreenNavigator()
        )
    }
}
