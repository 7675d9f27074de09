/*
 * Shows a searchable, multi-select list of employees and hands the chosen recipients back to the
 * calling screen. The routed composable gets a Koin-scoped PeopleFinderViewModel seeded with the
 * navigation parameters and collects its UiState. It renders a stateless layout and wires each
 * user action to a view model method. UiState flows down and callbacks flow up, so every
 * selection, search and expand decision except the local expand toggle is made in the view model.
 * One-off events come back from the view model as UiEvent, which either returns a
 * PeopleFinderNavigationResult or navigates up.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyExpandableListDivider
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.PctySearchBoxWithChips
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.calloutPadding
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingErrorLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.R
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.brivivio.zalratra.peoplefinder.navigation.PeopleFinderType
import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point for the navigation graph, with its arguments delegated to NavigationParameters. It
 * connects the view model to the stateless overload and turns the view model's events into
 * navigation calls. It needs a LocalViewModelStoreOwner in composition and errors without one.
 */
@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Destination(
    navArgsDelegate = com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters::class
)
@Composable
fun PeopleFinderScreen(
    parameters: NavigationParameters?,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<PeopleFinderNavigationResult>,
) {
    if (parameters == null) TODO("Won't crash, it needs to be optional")

    // Resolve the view model in the global or the user session Koin scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(PeopleFinderViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Keyed on parameters so the same lambda is reused across recompositions and a new one is made
    // only when the parameters change. The view model store hands back an existing instance, so
    // these parameters only take effect when the view model is first created in this store.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    // The positional arguments are the class, the store, no key, the owner's default extras, no
    // qualifier, the chosen scope and the parameter lambda. With a null key, one
    // PeopleFinderViewModel is kept per store.
    val viewModel: PeopleFinderViewModel = resolveViewModel(
        PeopleFinderViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition,
    )
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value, so
    // the layout always draws the newest UiState.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Each handler is passed as a bound method reference, so the stateless overload never holds
    // the view model and can be driven by previews.
    PeopleFinderScreen(
        state = state,
        onSearchTextChange = viewModel::onSearchBoxValueChange,
        onSearchResultClick = viewModel::onSearchResultClick,
        onBackspaceClick = viewModel::onBackspaceClick,
        onChipClick = viewModel::onChipClick,
        onContinueButtonClick = viewModel::onContinueButtonClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onShowDeactivatedAccountsClick = viewModel::onShowDeactivatedAccountsClick,
    )

    // Collect one-off UI events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    // The lifecycle is read during composition and captured by the effect below, since composition
    // locals can't be read inside a coroutine.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the collector restarts only if the view model exposes a
    // different flow. repeatOnLifecycle cancels the inner block below STARTED and restarts it on
    // return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is PeopleFinderViewModel.UiEvent.NavigateNext -> resultNavigator.navigateBack(
                        PeopleFinderNavigationResult(event.recipients),
                    )
                    // NavigateUp is matched by equality, with no `is`, so it must stay a single
                    // object. A NavigateNext goes through resultNavigator so the caller gets a
                    // PeopleFinderNavigationResult.
                    PeopleFinderViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                }
            }
        }
    }
}

/**
 * Lays out the sheet scaffold: a top bar with a title and a close icon, a bottom bar with one
 * full-width primary button, and the scrolling content. The header text and the button label are
 * both looked up from the peopleFinderType's stringsConfig, so changing the type changes both.
 * Previews call this overload directly with no-op lambdas.
 */
@Composable
private fun PeopleFinderScreen(
    state: PeopleFinderViewModel.UiState,
    onSearchTextChange: (String) -> Unit,
    onSearchResultClick: (employeeId: EmployeeSearchItemUi) -> Unit,
    onBackspaceClick: () -> Unit,
    onChipClick: (selectedEmployeeUi: PeopleFinderSearchBoxItemUi) -> Unit,
    onContinueButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onShowDeactivatedAccountsClick: () -> Unit
) {
    // Both bars use legacyBackgroundBottomSheet, matching the sheet colour. The continue button
    // only reports the click; whether a selection is required is decided in the view model, which
    // can set selectionRequiredErrorMessage.
    PctyFakeBottomSheetScaffold(
        sheetBackgroundColor = legacyBackgroundBottomSheet,
        topBar = {
            PctyTopBar(
                modifier = Modifier.testTag(PeopleFinderTestIds.topBar),
                false,
                backgroundColor = legacyBackgroundBottomSheet,
                labelContent = {
                    PctyTopBarTextLabel(
                        stringResource(
                            state.peopleFinderType.stringsConfig.headerId,
                        )
                    )
                },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarCloseActionIcon(onClick = onCloseButtonClick)
                }
            )
        },
        bottomBar = {
            PctyBottomBar(content = {
                PctyButton(
                    text = stringResource(state.peopleFinderType.stringsConfig.labelButtonId),
                    type = PctyButtonType.Common.Primary,
                    onClick = onContinueButtonClick,
                    modifier = Modifier
                        .padding(spacing.space_xl)
                        .testTag(PeopleFinderTestIds.confirmButton),
                    width = PctyButtonWidth.Fill,
                )
            })
        },
        content = {
            ScreenContent(
                state = state,
                onSearchTextChange = onSearchTextChange,
                onSearchResultClick = onSearchResultClick,
                onBackspaceClick = onBackspaceClick,
                onChipClick = onChipClick,
                onShowDeactivatedAccountsClick = onShowDeactivatedAccountsClick
            )
        }
    )
}

/**
 * Stacks a divider, the search box with chips, another divider, an optional warning and a
 * LazyColumn. The list branches in a fixed priority order. showDefaultTitle wins first, then
 * showSearchLoading, then the results. For example, with both showDefaultTitle and
 * showSearchLoading true, only the default text appears. The deactivated section is reachable only
 * in the results branch, so it also appears under NoResultsItem when showNoResults is true.
 */
@Composable
private fun ScreenContent(
    state: PeopleFinderViewModel.UiState,
    onSearchTextChange: (String) -> Unit,
    onSearchResultClick: (employeeId: EmployeeSearchItemUi) -> Unit,
    onBackspaceClick: () -> Unit,
    onChipClick: (selectedEmployeeUi: PeopleFinderSearchBoxItemUi) -> Unit,
    onShowDeactivatedAccountsClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag(PeopleFinderTestIds.content),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Kept with rememberSaveable so the collapsed or expanded choice survives recreation. It
        // starts true, so the terminated list is open the first time deactivated accounts are
        // included. This is the only state this screen owns.
        var isTerminatedExpanded by rememberSaveable {
            mutableStateOf(true)
        }

        Divider(
            modifier = Modifier.fillMaxWidth()
        )

        // Chips come from selectedContactsUi and the text from searchText. Backspace, chip taps
        // and typing are only reported, so the shown chips change only when the view model emits
        // new state.
        PctySearchBoxWithChips(
            selectedContacts = state.selectedContactsUi,
            searchValue = state.searchText,
            searchHint = stringResource(R.string.people_finder_new_chat_search_hint),
            onBackspaceClick = onBackspaceClick,
            onChipClick = onChipClick,
            onValueChange = onSearchTextChange,
            modifier = Modifier.fillMaxWidth(),
        )

        Divider(
            modifier = Modifier.fillMaxWidth()
        )

        // The banner is hidden while a search is loading, even when a message is set, so a spinner
        // and an error never show together.
        if (state.selectionRequiredErrorMessage != null && !state.showSearchLoading) {
            WarningNoContactSelected(state.selectionRequiredErrorMessage)
        }

        LazyColumn {
            if (state.showDefaultTitle) {
                item {
                    SearchPeopleEmptyContent(
                        emptyText = state.peopleFinderType.stringsConfig.defaultState,
                    )
                }
            } else if (state.showSearchLoading) {
                item {
                    LoadingState()
                }
            } else {
                if (state.showNoResults) {
                    item {
                        NoResultsItem()
                    }
                } else {
                    // Keys join id, companyId and jobTitle with no separator. For example, "1",
                    // "abc" and "iOS Developer" give "1abciOS Developer". Keys must be unique
                    // across the whole LazyColumn, including the terminated rows below, or Compose
                    // throws.
                    itemsIndexed(
                        items = state.activeEmployees,
                        key = { _, element -> element.id + element.companyId + element.jobTitle }
                    ) { index, searchResultItem ->
                        SearchResultItem(
                            employee = searchResultItem,
                            lastItem = index == state.activeEmployees.lastIndex,
                            onSearchResultItemClick = onSearchResultClick
                        )
                    }
                }
                // Only finder types that allow it show the deactivated section. includeDeactivated
                // then picks between the reveal button and the collapsible header.
                if (state.peopleFinderType.canSearchDeactivatedUsers) {
                    if (state.includeDeactivated.not()) {
                        item {
                            // Tapping this asks the view model to include deactivated accounts.
                            // The header replaces the button only once the new state arrives with
                            // includeDeactivated true. animateItem animates the item's placement
                            // as the list changes around it.
                            PctyButton(
                                text = stringResource(R.string.people_finder_chat_search_deactivated_accounts),
                                onClick = onShowDeactivatedAccountsClick,
                                type = PctyButtonType.Common.Tertiary,
                                modifier = Modifier.animateItem()
                            )
                        }
                    } else {
                        item {
                            PctyExpandableListDivider(
                                title = stringResource(R.string.people_finder_chat_deactivated_accounts_title),
                                expanded = isTerminatedExpanded,
                                onClick = { isTerminatedExpanded = !isTerminatedExpanded },
                            )
                        }
                        // When collapsed, the rows are left out of the list rather than hidden, so
                        // they are not composed at all.
                        if (isTerminatedExpanded) {
                            itemsIndexed(
                                items = state.terminatedEmployees,
                                key = { _, element -> element.id + element.companyId }
                            ) { index, searchResultItem ->
                                SearchResultItem(
                                    employee = searchResultItem,
                                    lastItem = index == state.terminatedEmployees.lastIndex,
                                    onSearchResultItemClick = onSearchResultClick
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one employee row: initials avatar, name label, caption and a trailing check toggle. The
 * toggle and the whole cell both send the same employee to one callback, so select and deselect
 * are decided by the view model from isSelected. The toggle draws the checkmark when isSelected is
 * true and the circle otherwise.
 */
@Composable
private fun SearchResultItem(
    employee: EmployeeSearchItemUi,
    lastItem: Boolean,
    onSearchResultItemClick: (item: EmployeeSearchItemUi) -> Unit,
    modifier: Modifier = Modifier,
) {
    PctyListCell(
        trailingContent = {
            IconToggleButton(
                employee.isSelected,
                com.brivivio.zalratra.designsystem.R.drawable.ic_checkmark,
                com.brivivio.zalratra.designsystem.R.drawable.ic_circle,
                PctyIconSize.Xl.value,
                { onSearchResultItemClick(employee) },
                checkedColor = legacyTextLinkDefault,
                uncheckedColor = legacyBorderInactive,
            )
        },
        showDivider = !lastItem,
        onClick = { onSearchResultItemClick(employee) },
        leadingContent = { Avatar(initials = employee.initials) },
        cellContent = {
            LabelAndCaption(
                label = {
                    val employeeName = if (employee.isMe) stringResource(
                        R.string.people_finder_chat_conversation_start_me,
                        employee.name
                    ) else employee.name
                    Label(text = employeeName)
                },
                caption = { Caption(text = employee.captionText.asString(), color = legacyTextLight) }
            )
        },
        modifier = modifier,
    )
}

/**
 * Shown as the single list item while searching. It centres the indicator horizontally, 40dp below
 * the top of the list.
 */
@Composable
private fun LoadingState() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = 40.dp
            ),
        contentAlignment = Alignment.TopCenter
    ) {
        PctyCircularProgressIndicator()
    }
}

/**
 * Takes a string resource id, not text, so UiState carries an Int and the text is resolved in the
 * current locale at composition.
 */
@Composable
private fun WarningNoContactSelected(@StringRes message: Int) {
    PctyInfoBanner(
        message = stringResource(id = message),
        modifier = Modifier
            .calloutPadding(),
        icon = com.brivivio.zalratra.designsystem.R.drawable.ic_error_white_filled,
        backgroundColor = legacyMessagingErrorLight,
    )
}

/**
 * Renders a single unselected, non-self row inside the legacy theme, with a no-op click handler.
 */
@Composable
private fun SearchResultItemPreview() {
    LegacyBrivivioTheme {
        SearchResultItem(
            employee = EmployeeSearchItemUi(
                id = "1",
                name = "John Doe",
                initials = "JD",
                imageUrl = null,
                companyId = "abc",
                captionText = getCaptionString(
                    isTerminated = false, jobTitle = "iOS Developer", companyId = "abc"
                ),
                jobTitle = "iOS Developer",
                isTerminated = false,
                isSelected = false,
                isMe = false
            ),
            lastItem = false,
            onSearchResultItemClick = {}
        )
    }
}

/**
 * Builds a Chat state with four active rows and distinct ids, so every key is unique. Rows 1 and 4
 * have isMe true and so render with the "me" string. One selected contact is supplied through
 * selectedContacts. The state sits in remember so it is built once per composition.
 */
@Composable
private fun PeopleFinderScreenResultsPreview() {

    val state = remember {
        PeopleFinderViewModel.UiState(
            peopleFinderType = PeopleFinderType.Chat,
            searchText = "Do",
            activeEmployees = listOf(
                EmployeeSearchItemUi(
                    id = "1",
                    name = "John Doe",
                    initials = "JD",
                    imageUrl = null,
                    companyId = "abc",
                    captionText = getCaptionString(
                        isTerminated = false, jobTitle = "iOS Developer", companyId = "abc"
                    ),
                    jobTitle = "iOS Developer",
                    isTerminated = false,
                    isSelected = false,
                    isMe = true
                ), EmployeeSearchItemUi(
                    id = "2",
                    name = "Jane Doe",
                    initials = "JD",
                    imageUrl = null,
                    companyId = "abc",
                    captionText = getCaptionString(
                        isTerminated = false, jobTitle = "Barista", companyId = "abc"
                    ),
                    jobTitle = "Barista",
                    isTerminated = false,
                    isSelected = false,
                    isMe = false
                ), EmployeeSearchItemUi(
                    id = "3",
                    name = "Paul Donut",
                    initials = "PD",
                    imageUrl = null,
                    companyId = "abc",
                    captionText = getCaptionString(
                        isTerminated = false, jobTitle = "Android Developer", companyId = "pcty"
                    ),
                    jobTitle = "Android Developer",
                    isTerminated = true,
                    isSelected = false,
                    isMe = false
                ), EmployeeSearchItemUi(
                    id = "4",
                    name = "Jerry McDonald",
                    initials = "JM",
                    imageUrl = null,
                    companyId = "abc",
                    captionText = getCaptionString(
                        isTerminated = false, jobTitle = "Manager II", companyId = "abc"
                    ),
                    jobTitle = "Manager II",
                    isTerminated = false,
                    isSelected = false,
                    isMe = true
                )
            ),
            terminatedEmployees = emptyList(),
            selectedContacts = listOf(
                PeopleFinderSearchItem(
                    companyId = "1",
                    employeeId = "4",
                    name = "John Doe",
                    isMe = false,
                    initials = "JD",
                    jobTitle = "Android Developer",
                    imageUrl = null
                )
            ),
            rawContactsSearchResults = emptyList(),
            includeDeactivated = false,
        )
    }
    // Calls the stateless overload with seven no-op lambdas in parameter order. Adding a callback
    // to that overload means adding a lambda to each preview.
    LegacyBrivivioTheme {
        PeopleFinderScreen(state, {}, {}, {}, {}, {}, {}, {})
    }
}

/**
 * Leaves the display flags at their UiState defaults with empty text and empty lists, so it shows
 * whatever those defaults select.
 */
@Composable
private fun PeopleFinderScreenEmptyPreview() {

    val state = remember {
        PeopleFinderViewModel.UiState(
            peopleFinderType = PeopleFinderType.Chat,
            searchText = "",
            activeEmployees = emptyList(),
            terminatedEmployees = emptyList(),
            selectedContacts = emptyList(),
            rawContactsSearchResults = emptyList(),
        )
    }
    LegacyBrivivioTheme {
        PeopleFinderScreen(state, {}, {}, {}, {}, {}, {}, {})
    }
}

/**
 * Sets showDefaultTitle false and showNoResults true, so ScreenContent can skip the default text
 * and reach NoResultsItem with the query "J".
 */
@Composable
private fun PeopleFinderScreenNoResultsFoundPreview() {

    val state = remember {
        PeopleFinderViewModel.UiState(
            peopleFinderType = PeopleFinderType.Chat,
            searchText = "J",
            activeEmployees = emptyList(),
            terminatedEmployees = emptyList(),
            selectedContacts = emptyList(),
            rawContactsSearchResults = emptyList(),
            showNoResults = true,
            showDefaultTitle = false,
        )
    }
    LegacyBrivivioTheme {
        PeopleFinderScreen(state, {}, {}, {}, {}, {}, {}, {})
    }
}

/**
 * Uses the same empty values as the empty preview but builds the state inline without remember, so
 * a new UiState is created on every recomposition.
 */
@Composable
private fun PeopleFinderScreenLimitedHeightPreview() {
    LegacyBrivivioTheme {
        PeopleFinderScreen(
            PeopleFinderViewModel.UiState(
                peopleFinderType = PeopleFinderType.Chat,
                searchText = "",
                activeEmployees = emptyList(),
                terminatedEmployees = emptyList(),
                selectedContacts = emptyList(),
                rawContactsSearchResults = emptyList(),
            ), {}, {}, {}, {}, {}, {}, {}
        )
    }
}
