/*
 * Renders the home page of one employee's record and wires it to its view models and navigation.
 * The screen gets a shared view model from the navigation args, then resolves the home view model
 * inside that shared Koin scope, passing the currently selected assignment as a creation
 * parameter. It collects the home view model's UI state and draws a loading, error or loaded body;
 * it also collects one-shot events and turns each into a navigation direction. A result from the
 * assignment switcher is written into the shared view model and forwarded to the home view model.
 * The loading body reuses the loaded layout with fixed sample values drawn under a shimmer.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.corepresentation.R as corepresentationR
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemDefaults
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.modifier.LocalShimmerState
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeViewModel.UiState.Loaded
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeViewModel.UiState.Loaded.Section
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeViewModel.UiState.Loaded.Status
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSubSectionScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * Stateful entry point: it owns view model lookup, effect wiring and result handling, and hands
 * plain state and callbacks to the stateless Content.
 */
@Composable
internal fun SingleEmployeeRecordHomeScreen(
    args: SingleEmployeeRecordNavArgs?,
    navigator: ScreenNavigator,
    assignmentSwitcherResultRecipient: ResultRecipient<SingleEmployeeRecordAssignmentSwitcherScreenDestination, Assignment>,
) {
    // The shared view model holds values that the home view model and the switcher result handler
    // both read or write, such as the selected assignment and whether the switch button is shown.
    val sharedViewModel = scopedSingleEmployeeRecordSharedViewModel(
        navigator = navigator,
        args = args,
    )

    val selectedAssignment = sharedViewModel.selectedAssignment
    // Fails with an IllegalStateException carrying this message when no owner is provided, rather
    // than resolving a view model with no store to keep it in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model lives in the shared scope and receives the selected assignment as a parameter
    val singleEmployeeRecordHomeViewModel = koinViewModel<SingleEmployeeRecordHomeViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = sharedViewModel.getScope(),
        parameters = selectedAssignment?.let { assignment ->
            remember(assignment) {
                { ParametersHolder(mutableListOf(assignment)) }
            }
        },
    )

    // Collection pauses while the lifecycle is below STARTED, so the screen does not react to
    // state changes while it is in the background.
    val state by singleEmployeeRecordHomeViewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on state, so this reruns on every new state; only a Loaded state copies the
    // switch-button visibility into the shared view model, and Loading or Error leave the
    // previously stored value as it was.
    LaunchedEffect(state) {
        val loadedState = state as? Loaded
        loadedState?.let { sharedViewModel.isAssignmentSwitcherVisible = it.isAssignmentSwitchVisible }
    }

    val uiEvent = singleEmployeeRecordHomeViewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow object; repeatOnLifecycle cancels collection below STARTED and resumes it on return, so
    // navigation is only triggered while the screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event -> navigator.navigate(event.direction) }
        }
    }

    // Stores the chosen assignment in the shared view model first and then tells the home view
    // model, so both hold the new selection.
    assignmentSwitcherResultRecipient.onNavResultValue { selectedAssignment ->
        sharedViewModel.selectedAssignment = selectedAssignment
        singleEmployeeRecordHomeViewModel.onAssignmentSwitchResult(selectedAssignment)
    }

    // Navigate-back goes straight to the navigator, while retry, section and switch clicks go to
    // the view model, which decides what to do and may emit a navigation event.
    Content(
        uiState = state,
        onNavigateBack = navigator::navigateUp,
        onRetryButtonClick = singleEmployeeRecordHomeViewModel::onRetryButtonClick,
        onSectionClick = singleEmployeeRecordHomeViewModel::onSectionClick,
        onAssignmentSwitchButtonClick = singleEmployeeRecordHomeViewModel::onAssignmentSwitchButtonClick,
    )
}

/**
 * Stateless body shared by the real screen and the previews; it has no view model access and only
 * reports clicks through its callbacks.
 */
@Composable
internal fun Content(
    uiState: SingleEmployeeRecordHomeViewModel.UiState,
    onNavigateBack: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onSectionClick: (Section) -> Unit,
    onAssignmentSwitchButtonClick: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { Text(text = stringResource(R.string.single_employee_record_home_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onNavigateBack) },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Each UiState type has exactly one body here: Loading shows the shimmer layout, Error
        // shows the retry screen, and Loaded shows the record.
        when (uiState) {
            is SingleEmployeeRecordHomeViewModel.UiState.Loading -> Loading()

            is SingleEmployeeRecordHomeViewModel.UiState.Error -> PctyErrorContent(
                onRetryButtonClick = onRetryButtonClick,
                message = stringResource(R.string.single_employee_record_home_error),
                illustration = corepresentationR.drawable.img_error,
            )

            is Loaded -> LoadedContent(
                state = uiState,
                onSectionClick = onSectionClick,
                onAssignmentSwitchButtonClick = onAssignmentSwitchButtonClick,
            )
        }
    }
}

/**
 * Draws the header and the list of sections; the same function draws real data and, inside
 * Loading, shimmering sample data.
 */
@Composable
private fun LoadedContent(
    state: Loaded,
    onSectionClick: (Section) -> Unit,
    onAssignmentSwitchButtonClick: () -> Unit,
) {
    // True only under a ShimmerProvider that reports loading, as Loading sets up; real loaded
    // content is drawn without one.
    val isShimmering = LocalShimmerState.current.isLoading
    // padding is applied after verticalScroll, so the padding sits inside the scrolling content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_xl),
    ) {
        EmployeeHeader(
            state = state,
            onAssignmentSwitchButtonClick = onAssignmentSwitchButtonClick,
            modifier = Modifier.padding(top = spacing.space_xl, bottom = spacing.space_xl),
        )
        Column {
            // Rows follow the order of state.sections, and each row's click passes its own Section
            // back to the caller.
            state.sections.forEachIndexed { index, section ->
                val sectionName = stringResource(id = section.nameId)
                // Placement comes from the row's position and the list size, so the first and last
                // rows of the group can be styled differently from the middle ones.
                val listItemPlacement = PctyContainedListItemDefaults.placementFromPosition(
                    index = index,
                    listSize = state.sections.size,
                )
                PctyContainedListItem(
                    title = sectionName,
                    modifier = Modifier
                        .clickable { onSectionClick(section) }
                        // Test tags are only attached once the content is no longer a shimmer placeholder
                        .let { if (isShimmering) it else it.testTag(SingleEmployeeRecordTestIds.homeSection) },
                    trailingContent = PctyListItemTrailingContent.Chevron,
                    backgroundColor = colors.background.secondary,
                    placement = listItemPlacement,
                )
                // Draws a divider between rows only: with three sections (indices 0, 1, 2 and
                // lastIndex 2), dividers follow rows 0 and 1, and none follows row 2.
                if (index != state.sections.lastIndex) {
                    PctyDivider(PctyDividerType.Cell())
                }
            }
        }
    }
}

/**
 * Header block, centred in a column: avatar, name with optional pronouns and status tag, position,
 * optional status date, and the optional assignment switch button; each visible piece is
 * shimmerable so it shows as a placeholder during loading.
 */
@Composable
private fun EmployeeHeader(
    state: Loaded,
    onAssignmentSwitchButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null photoUrl gives an initials-only avatar with no content description; a non-null
        // URL gives a remote photo that also receives the initials, with the initials as its
        // content description.
        PctyAvatar(
            style = if (state.photoUrl == null) {
                PctyAvatarStyle.Initials(initials = state.initials, contentDescription = null)
            } else {
                PctyAvatarStyle.RemotePhoto(
                    url = state.photoUrl,
                    initials = state.initials,
                    contentDescription = UiText.DynamicString(state.initials),
                )
            },
            size = PctyAvatarSize.ExtraLarge,
            modifier = Modifier.shimmerable(shape = PctyShimmerShape.Content),
        )
        Spacer(Modifier.height(spacing.space_lg))
        // Name and status tag share one row; the tag and its leading spacer appear only when a
        // status is present.
        Row {
            // Two spans in one string: for name "Sam" and pronouns "they/them" the text reads "Sam
            // (they/them)", with "Sam" in the strong label style and the bracketed part in the
            // base label style; with null pronouns only the name is appended.
            val name = buildAnnotatedString {
                withStyle(typography.label.largeStrong.toSpanStyle()) { append(state.name) }
                state.pronouns?.let {
                    withStyle(typography.label.base.toSpanStyle()) {
                        append(" (${state.pronouns})")
                    }
                }
            }
            // weight(1f, fill = false) lets a long name take the remaining width and wrap so the
            // status tag still fits, while a short name keeps its natural width instead of
            // stretching.
            Text(
                text = name,
                modifier = Modifier
                    .alignByBaseline()
                    .weight(1f, fill = false)
                    .shimmerable(),
                lineHeight = typography.label.largeStrong.lineHeight,
            )
            if (state.status != null) {
                Spacer(Modifier.width(spacing.space_md))
                // The tag colour comes from tagRole, so the look of each employee status is
                // decided in one place.
                PctyStatusTag(
                    text = stringResource(state.status.textId),
                    type = PctyStatusTagType.Subdued(state.status.tagRole(), PctyStatusTagSize.Default, false),
                    modifier = Modifier.shimmerable(),
                )
            }
        }
        Spacer(Modifier.height(spacing.space_xs))
        Text(
            text = state.position,
            modifier = Modifier.shimmerable(),
            style = typography.label.small,
        )
        // The status date line and its spacer are drawn only when statusFrom is non-null; asString
        // resolves the UiText during composition.
        state.statusFrom?.let {
            Spacer(Modifier.height(spacing.space_xs))
            Text(
                text = it.asString(),
                modifier = Modifier.shimmerable(),
                style = typography.label.small,
            )
        }
        // Visibility comes from the loaded state, the same flag the screen copies into the shared
        // view model.
        if (state.isAssignmentSwitchVisible) {
            PctyButton(
                text = stringResource(R.string.single_employee_record_home_switch_assignment),
                type = PctyButtonType.Common.Default,
                onClick = onAssignmentSwitchButtonClick,
                modifier = Modifier
                    .padding(top = spacing.space_lg)
                    .shimmerable(),
                size = PctyButtonSize.Small,
            )
        }
    }
}

/**
 * Builds a Loaded state from fixed sample values and draws it with shimmer on, so the loading
 * screen has the same shape as the loaded one; its clicks do nothing, and the switch button is
 * hidden.
 */
@Composable
private fun Loading() {
    ShimmerProvider(true) {
        // Passing every Section entry makes the placeholder list as long as the full set of
        // sections.
        LoadedContent(
            state = Loaded(
                name = "Employee Name",
                pronouns = null,
                initials = "EN",
                photoUrl = null,
                position = "Position",
                status = Status.Active,
                statusFrom = null,
                sections = Section.entries,
                isAssignmentSwitchVisible = false,
                selectedAssignment = Assignment(assignmentId = "", companyId = ""),
            ),
            onSectionClick = {},
            onAssignmentSwitchButtonClick = {},
        )
    }
}

/**
 * Maps each employee status to a tag role: Active is Positive, Leave is Attention, Terminated is
 * Critical; the when has no else branch, so a new Status constant must be given a role before this
 * compiles.
 */
private fun Status.tagRole(): PctyStatusTagRole = when (this) {
    Status.Active -> PctyStatusTagRole.Positive

    Status.Leave -> PctyStatusTagRole.Attention

    Status.Terminated -> PctyStatusTagRole.Critical
}

/**
 * Preview of the loaded state with pronouns and the switch button both shown, so the full header
 * layout is visible.
 */
@Preview
@Composable
private fun SingleEmployeeRecordHomePreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = Loaded(
                name = "Employee Name",
                pronouns = "they/them",
                initials = "EN",
                photoUrl = null,
                position = "Position",
                status = Status.Active,
                statusFrom = null,
                sections = Section.entries,
                isAssignmentSwitchVisible = true,
                selectedAssignment = Assignment(assignmentId = "A1", companyId = "C1"),
            ),
            onNavigateBack = {},
            onRetryButtonClick = {},
            onSectionClick = {},
            onAssignmentSwitchButtonClick = {},
        )
    }
}

/**
 * Preview of the shimmer layout produced by the Loading state.
 */
@Preview
@Composable
private fun SingleEmployeeRecordHomeLoadingPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = SingleEmployeeRecordHomeViewModel.UiState.Loading,
            onNavigateBack = {},
            onRetryButtonClick = {},
            onSectionClick = {},
            onAssignmentSwitchButtonClick = {},
        )
    }
}

/**
 * Preview of the error body with its retry button.
 */
@Preview
@Composable
private fun SingleEmployeeRecordHomeErrorPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = SingleEmployeeRecordHomeViewModel.UiState.Error,
            onNavigateBack = {},
            onRetryButtonClick = {},
            onSectionClick = {},
            onAssignmentSwitchButtonClick = {},
        )
    }
}

/**
 * The screen each event opens.
 */
private val SingleEmployeeRecordHomeViewModel.UiEvent.direction: Direction
    get() = when (this) {
        is SingleEmployeeRecordHomeViewModel.UiEvent.NavigateToAssignmentSwitcher ->
            SingleEmployeeRecordAssignmentSwitcherScreenDestination(selectedAssignment)
        is SingleEmployeeRecordHomeViewModel.UiEvent.NavigateToSubSections ->
            SingleEmployeeRecordSubSectionScreenDestination(section)
    }
