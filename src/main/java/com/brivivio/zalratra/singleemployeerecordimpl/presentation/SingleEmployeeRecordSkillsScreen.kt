/*
 * Renders an employee's skills screen in Jetpack Compose. The screen resolves its view model from
 * a Koin scope owned by the shared employee record view model, collects its UI state and search
 * query with lifecycle awareness, and hands its event stream to a navigator helper while the
 * screen is at least STARTED. Content picks one of three bodies from UiState: a shimmer
 * placeholder while loading, the tabbed skill list when loaded, or an error view whose retry goes
 * back to the view model. In the loaded body, a two-item segmented control switches between active
 * and expired skills, and a search field filters them. A lazy list then shows active skills split
 * into a renewal group and an other group, or expired skills as one flat list. User actions leave
 * through SingleEmployeeRecordSkillsScreenContract callbacks, which previews satisfy with a
 * reflective proxy and fixed sample state.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearch
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearchType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemDefaults
import com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol.PctySegmentedControl
import com.brivivio.zalratra.designsystem.zest.components.segmentedcontrol.PctySegmentedControlItem
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordSkillStatus
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel.UiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel.UiState.Loaded
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel.UiState.Loaded.SkillUiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel.UiState.Loaded.Tab
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlinx.collections.immutable.persistentListOf
import java.lang.reflect.Proxy
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer

@OptIn(KoinInternalApi::class)
@Composable
internal fun SingleEmployeeRecordSkillsScreen(navigator: ScreenNavigator) {
    // The view model lives in the scope of the shared single employee record view model
    val scope = scopedSingleEmployeeRecordSharedViewModel(navigator).getScope()
    // Fails fast with this message if the composition has no ViewModelStoreOwner, because the view
    // model store and default extras below both come from it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Stores the view model in the current owner's ViewModelStore and resolves it through the Koin
    // scope obtained above. Because of the store, recompositions reuse one instance rather than
    // building a new one each time. Key, qualifier and parameters are all passed as null.
    val viewModel: SingleEmployeeRecordSkillsViewModel = resolveViewModel(
        SingleEmployeeRecordSkillsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )
    // Both flows are collected only while the lifecycle is active, and each new value recomposes
    // the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if a different flow instance appears.
    // repeatOnLifecycle starts the observer each time the lifecycle reaches STARTED and cancels it
    // when the lifecycle drops below that, so navigation is not driven from the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeSingleEmployeeRecordSkillsEvents(uiEvent, navigator)
        }
    }

    // The view model is passed as the contract, so every callback wired in Content calls straight
    // into it.
    Content(uiState, searchQuery, viewModel)
}

@Composable
private fun Content(
    uiState: UiState,
    searchQuery: String,
    contract: SingleEmployeeRecordSkillsScreenContract,
) {
    // The scaffold and top bar stay the same in all states; only the body below them changes with
    // uiState.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.single_employee_record_skills_title),
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(onClick = contract::onNavigateBack)
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Loading draws placeholder rows under a shimmer, Loaded draws the real list, and Error
        // offers a retry that calls back into the contract.
        when (uiState) {
            is UiState.Loading -> Loading()
            is UiState.Loaded -> LoadedContent(
                uiState = uiState,
                searchQuery = searchQuery,
                onTabSelected = contract::onTabClick,
                onSearchQueryChanged = contract::onSearchQuery,
                onSkillClicked = contract::onSkillClick,
            )

            is UiState.Error -> PctyErrorContent(
                message = stringResource(R.string.single_employee_record_skills_error),
                onRetryButtonClick = contract::onRetryButtonClick,
                illustration = CoreR.drawable.img_error,
            )
        }
    }
}

@Composable
private fun LoadedContent(
    uiState: Loaded,
    searchQuery: String,
    onTabSelected: (tab: Tab) -> Unit,
    onSearchQueryChanged: (searchQuery: String) -> Unit,
    onSkillClicked: (skillId: String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both items are built on each recomposition from the tab labels in the state, and the
        // selection and click mapping below compare against these same objects.
        val activeItem = PctySegmentedControlItem(uiState.activeTabLabel)
        val expiredItem = PctySegmentedControlItem(uiState.expiredTabLabel)
        // The control has exactly two entries, in the order active then expired.
        PctySegmentedControl(
            items = listOf(
                activeItem,
                expiredItem,
            ),
            selectedItem = when (uiState.selectedTab) {
                Tab.Active -> activeItem
                Tab.Expired -> expiredItem
            },
            onItemClick = { item ->
                when (item) {
                    // The clicked item is mapped back to a Tab value, so the contract receives a
                    // Tab rather than a control item.
                    activeItem -> onTabSelected(Tab.Active)
                    expiredItem -> onTabSelected(Tab.Expired)
                }
            },
            modifier = Modifier.shimmerable(PctyShimmerShape.Content),
        )
        // The skills area sits under the segmented control in the same column, so switching tabs
        // swaps only this part.
        Skills(uiState, searchQuery, onSearchQueryChanged, onSkillClicked)
    }
}

@Composable
private fun Skills(
    uiState: Loaded,
    searchQuery: String,
    onSearchQueryChanged: (searchQuery: String) -> Unit,
    onSkillClicked: (skillId: String) -> Unit,
) {
    // Two separate checks decide the layout. The unfiltered list for the tab decides whether a
    // search field is shown at all, and the filtered list decides whether rows are shown or a
    // no-results message.
    val hasSkillsOnTab = uiState.allSkillsOnTab.isNotEmpty()
    val hasFilteredSkillsOnTab = uiState.filteredSkillsOnTab.isNotEmpty()

    when {
        // When the tab has no skills at all, the search field is hidden and the zero-state
        // appears, since there is nothing to search.
        !hasSkillsOnTab -> Empty(tab = uiState.selectedTab, isSearch = false)
        else -> {
            // The field keeps showing the current query even when nothing matches, so the user can
            // still edit or clear it.
            PctyInputSearch(
                modifier = Modifier
                    .padding(top = spacing.space_xl)
                    .shimmerable(),
                value = searchQuery,
                type = PctyInputSearchType.Default,
                onValueChange = onSearchQueryChanged,
            )

            when {
                // The tab has skills but none match the query, so the search-empty image and text
                // appear below the field.
                !hasFilteredSkillsOnTab -> Empty(tab = uiState.selectedTab, isSearch = true)
                else -> LazyColumn(contentPadding = PaddingValues(vertical = spacing.space_xl)) {
                    // The Active tab is split into a renewal group and an other group with
                    // headers, while Expired is a single ungrouped list.
                    when (uiState.selectedTab) {
                        Tab.Active -> activeSkills(uiState, onSkillClicked)
                        Tab.Expired -> expiredSkills(uiState, onSkillClicked)
                    }
                }
            }
        }
    }
}

/**
 * Emits, in order: an optional renewal header, the renewal rows, an optional spacer, an optional
 * other header, and then the other rows. Rows are keyed by skill.id in a single LazyColumn, so an
 * id must not appear in both groups, because Compose rejects duplicate keys.
 */
private fun LazyListScope.activeSkills(
    uiState: Loaded,
    onSkillClick: (skillId: String) -> Unit,
) {
    if (uiState.renewalTagVisible) {
        item { renewalTag() }
    }
    // The renewal group's own size is passed as the count, so row placement and dividers are
    // worked out inside each group and not across the whole list.
    itemsIndexed(
        uiState.filteredSkillsRenewal,
        key = { _, skill -> skill.id }
    ) { index, skill ->
        SkillListItem(
            skill,
            index,
            uiState.filteredSkillsRenewal.size,
            onSkillClick,
        )
    }

    // This item adds only vertical space between the two groups, and the state decides when it
    // appears.
    if (uiState.bothTagsVisible) {
        item { bothTagsTag() }
    }

    if (uiState.otherTagVisible) {
        item { otherTag() }
    }

    // Indexes restart at 0 here. For example, with one renewal row and two other rows, these rows
    // get index 0 and 1 of a count of 2.
    itemsIndexed(
        uiState.filteredSkillsOther,
        key = { _, skill -> skill.id }
    ) { index, skill ->
        SkillListItem(
            skill,
            index,
            uiState.filteredSkillsOther.size,
            onSkillClick,
        )
    }
}

/**
 * Expired skills have no headers. The whole filtered tab list is one group, so its size sets
 * placement and where dividers go.
 */
private fun LazyListScope.expiredSkills(
    uiState: Loaded,
    onSkillClick: (skillId: String) -> Unit,
) {
    itemsIndexed(
        uiState.filteredSkillsOnTab,
        key = { _, skill -> skill.id }
    ) { index, skill ->
        SkillListItem(
            skill,
            index,
            uiState.filteredSkillsOnTab.size,
            onSkillClick,
        )
    }
}

@Composable
private fun SkillListItem(
    skill: SkillUiState,
    index: Int,
    skillCount: Int,
    onSkillClick: (skillId: String) -> Unit,
) {
    // The whole row is clickable and reports only the skill's id. Titles are never cut short
    // because titleMaxLines is unlimited, and the description shows the expiration text resolved
    // from UiText.
    PctyContainedListItem(
        modifier = Modifier.clickable { onSkillClick(skill.id) },
        title = skill.name,
        description = skill.expirationDate.asString(),
        titleMaxLines = Int.MAX_VALUE,
        backgroundColor = colors.background.secondary,
        placement = PctyContainedListItemDefaults.placementFromPosition(index, skillCount)
    )

    // With skillCount 3, dividers follow index 0 and 1 but not index 2. With a count of 1, no
    // divider is drawn.
    if (index != skillCount - 1) {
        // Divider between skills, but not after last skill
        PctyDivider(type = PctyDividerType.Cell())
    }
}

@Composable
private fun Empty(
    tab: Tab,
    isSearch: Boolean,
) {
    // The search flag chooses the image by itself: the no-results art for a search, otherwise the
    // zero-state art.
    val imageId = if (isSearch) {
        R.drawable.img_single_employee_record_no_search_results
    } else {
        R.drawable.img_single_employee_record_zerostate
    }
    // The search-empty text does not depend on the tab. Without a search, the tab chooses the
    // text, so an empty Expired tab shows the zero-state image with the expired-empty message.
    val labelId = if (isSearch) {
        R.string.single_employee_record_skills_search_empty
    } else {
        when (tab) {
            Tab.Active -> R.string.single_employee_record_skills_active_empty
            Tab.Expired -> R.string.single_employee_record_skills_expired_empty
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(spacing.space_2xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No content description is given, so the image is treated as decoration and the text
        // below carries the meaning.
        Image(painter = painterResource(imageId), contentDescription = null)
        Text(
            text = stringResource(labelId),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.body.base,
            modifier = Modifier.padding(top = spacing.space_3xl)
        )
    }
}

@Composable
private fun Loading() {
    // The shimmer is always on here, and its content is the normal loaded layout filled with
    // sample data. Elements marked shimmerable, such as the segmented control, the search field
    // and the tags, are drawn in the shapes they will have once data arrives.
    ShimmerProvider(
        true,
        content = loadingContent,
    )
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsPreview() {
    // The theme wrapper supplies the colors, spacing and typography that Content reads, so every
    // preview needs it.
    LegacyBrivivioTheme {
        previewContent()
    }
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsExpiredPreview() {
    LegacyBrivivioTheme {
        expiredPreviewContent()
    }
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsEmptyPreview() {
    LegacyBrivivioTheme {
        emptyPreviewContent()
    }
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsExpiredEmptyPreview() {
    LegacyBrivivioTheme {
        expiredEmptyPreviewContent()
    }
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsSearchEmptyPreview() {
    LegacyBrivivioTheme {
        searchEmptyPreviewContent()
    }
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsLoadingPreview() {
    LegacyBrivivioTheme {
        loadingPreviewContent()
    }
}

@Preview
@Composable
fun SingleEmployeeRecordSkillsErrorPreview() {
    LegacyBrivivioTheme {
        errorPreviewContent()
    }
}

/**
 * Sample state shared by the previews and the loading placeholder. The Active tab is selected with
 * three active skills, one of them in Renewal status and two Active, plus two expired skills, and
 * the query is empty.
 */
private val previewLoadedUiState = Loaded(
    selectedTab = Tab.Active,
    allActiveSkills = persistentListOf(
        SkillUiState(
            id = "1",
            name = "Commercial Driver’s License",
            expirationDate = UiText.DynamicString("Expiration date: Jan 31, 2026"),
            status = SingleEmployeeRecordSkillStatus.Renewal,
        ),
        SkillUiState(
            id = "2",
            name = "First Aid Response",
            expirationDate = UiText.DynamicString("Expiration date: May 31, 2026"),
            status = SingleEmployeeRecordSkillStatus.Active,
        ),
        SkillUiState(
            id = "3",
            name = "Business Negotiation Level 1",
            expirationDate = UiText.DynamicString("Expiration date: None"),
            status = SingleEmployeeRecordSkillStatus.Active,
        ),
    ),
    allExpiredSkills = persistentListOf(
        SkillUiState(
            id = "4",
            name = "First Aid Response",
            expirationDate = UiText.DynamicString("Expiration date: June 6, 2020"),
            status = SingleEmployeeRecordSkillStatus.Expired,
        ),
        SkillUiState(
            id = "5",
            name = "Other certification",
            expirationDate = UiText.DynamicString("Expiration date: September 3, 2021"),
            status = SingleEmployeeRecordSkillStatus.Expired,
        ),
    ),
    searchQuery = "",
)

/**
 * The renewal group's header: an inactive attention tag, with space_md below.
 */
@Composable
private fun LazyItemScope.renewalTag() {
    // Built from a fixed string with no state input, so this header looks the same wherever it is
    // emitted.
    PctyStatusTag(
        text = stringResource(R.string.single_employee_record_skills_active_tag_renewal),
        type = PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Attention,
            size = PctyStatusTagSize.Default,
            showIcon = false,
        ),
        modifier = Modifier.shimmerable().padding(bottom = spacing.space_md),
    )
}

/**
 * The gap of space_xl between the renewal group and the other skills, when both are shown.
 */
@Composable
private fun LazyItemScope.bothTagsTag() {
    // Emits only vertical space of space_xl and no visible content.
    Spacer(modifier = Modifier.height(spacing.space_xl))
}

/**
 * The other skills' header: the neutral counterpart of the renewal tag.
 */
@Composable
private fun LazyItemScope.otherTag() {
    // Uses the same type, size and bottom padding as renewalTag, so the two headers line up; only
    // the role and the text differ.
    PctyStatusTag(
        text = stringResource(R.string.single_employee_record_skills_active_tag_others),
        type = PctyStatusTagType.Subdued(
            role = PctyStatusTagRole.Neutral,
            size = PctyStatusTagSize.Default,
            showIcon = false,
        ),
        modifier = Modifier.shimmerable().padding(bottom = spacing.space_md),
    )
}

/**
 * Placeholder rows drawn under the shimmer while the skills load: the preview skills, with no-op
 * callbacks.
 */
private val loadingContent: @Composable (Boolean) -> Unit = {
    LoadedContent(
        uiState = previewLoadedUiState,
        searchQuery = "",
        onTabSelected = {},
        onSearchQueryChanged = {},
        onSkillClicked = {},
    )
}

/**
 * Every preview passes a fresh proxy contract, so previews never touch Koin or a real view model.
 */
@Composable
private fun previewContent() =
    Content(uiState = previewLoadedUiState, searchQuery = "", contract = previewContract())

/**
 * Same sample data with the Expired tab selected, which shows the two expired skills as one flat
 * list.
 */
@Composable
private fun expiredPreviewContent() = Content(
    uiState = previewLoadedUiState.copy(selectedTab = Tab.Expired),
    searchQuery = "",
    contract = previewContract(),
)

/**
 * Clears only the active skills while Active stays selected, which leads to the branch with no
 * search field, the zero-state image and the active-empty text.
 */
@Composable
private fun emptyPreviewContent() = Content(
    uiState = previewLoadedUiState.copy(allActiveSkills = persistentListOf()),
    searchQuery = "",
    contract = previewContract(),
)

/**
 * Both the tab and its list change here, because emptying the expired list alone would not show
 * while Active is selected.
 */
@Composable
private fun expiredEmptyPreviewContent() = Content(
    uiState = previewLoadedUiState.copy(selectedTab = Tab.Expired, allExpiredSkills = persistentListOf()),
    searchQuery = "",
    contract = previewContract(),
)

/**
 * The query is set both in the state and in the field argument so the two agree. This preview
 * reaches the search-empty branch only if filteredSkillsOnTab is empty for this query while
 * allSkillsOnTab is not.
 */
@Composable
private fun searchEmptyPreviewContent() = Content(
    uiState = previewLoadedUiState.copy(searchQuery = "qwerty"),
    searchQuery = "qwerty",
    contract = previewContract(),
)

/**
 * Loading draws the sample loaded layout under the shimmer, not a blank body.
 */
@Composable
private fun loadingPreviewContent() =
    Content(uiState = UiState.Loading, searchQuery = "", contract = previewContract())

@Composable
private fun errorPreviewContent() =
    Content(uiState = UiState.Error, searchQuery = "", contract = previewContract())

// Preview contract whose calls are handled by ContractPreviewInvocationHandler.
private fun previewContract(): SingleEmployeeRecordSkillsScreenContract =
    Proxy.newProxyInstance(
        SingleEmployeeRecordSkillsScreenContract::class.java.classLoader,
        arrayOf(SingleEmployeeRecordSkillsScreenContract::class.java),
        ContractPreviewInvocationHandler(SingleEmployeeRecordSkillsScreenContract::class.java),
    ) as SingleEmployeeRecordSkillsScreenContract
