/*
 * Shows a paged list of reward transfers with pull-to-refresh. The public composable registers and
 * resolves a RewardsDetailViewModel through Koin, collects its UI state and passes that state,
 * along with back, paging and refresh callbacks, to a private stateless overload. That overload
 * wraps everything in a scaffold with a top bar and a pull-to-refresh box. It then picks error,
 * loaded or skeleton content from the detail state. Loaded content groups rows under section
 * headers, requests more pages as the scroll position nears the end, and adds a progress or error
 * footer that follows the pagination state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail




import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.formatAsUsDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailType
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.Graphite100
import com.brivivio.zalratra.corepresentation.theme.Graphite1300
import com.brivivio.zalratra.corepresentation.theme.Graphite200
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.Graphite400
import com.brivivio.zalratra.corepresentation.theme.Graphite700
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.recognitionandrewards.R as RnrR
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardsDetailViewModel.DetailState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.RewardsItemUiModel
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.dsl.new
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point used by navigation. Every recomposition runs this body again, but the registration
 * step runs only while the definition is missing. The view model lives in the owner's
 * ViewModelStore, so later compositions get the same instance instead of building a new one.
 */
@Composable
fun RewardsDetailScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    navArgs: RewardsDetailNavArgs,
) {
    // Register a factory for the view model the first time it is requested
    if (!injector.koinApp.koin.containsDefinition(RewardsDetailViewModel::class)) {
        // The definition goes in the root scope qualifier with no qualifier and no secondary
        // types. Kind.Factory makes each Koin creation build a fresh instance, and
        // new(::RewardsDetailViewModel) fills the constructor arguments from the resolving scope.
        injector.modules(
            module {
                val beanDefinition = BeanDefinition<RewardsDetailViewModel>(
                    ScopeRegistry.rootScopeQualifier,
                    RewardsDetailViewModel::class,
                    null,
                    { new(::RewardsDetailViewModel) },
                    Kind.Factory,
                    emptyList(),
                )
                val factory = FactoryInstanceFactory(beanDefinition)
                // Indexing the primary type links the view model class to this factory inside the
                // module, so lookups by class can find it once the module is loaded.
                module.indexPrimaryType(factory)
                InjectorModuleDefinition(KoinDefinition(module, factory))
            }
        )
    }

    // The lambda defers building parameters until Koin actually creates the view model, and it
    // hands over navArgs as the only injected parameter.
    val parameters: () -> ParametersHolder = { parametersOf(navArgs) }
    injector.koinApp.koin
    // The chosen scope resolves the view model and its dependencies, either from the injector's
    // global scope or from its user session scope.
    val scope: Scope =
        if (RewardsDetailViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope

    // When nothing provides a ViewModelStoreOwner in the composition, this throws
    // IllegalStateException with the given message rather than resolving against nothing.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Creation extras come from the owner, so the created view model gets the same extras a
    // standard ViewModelProvider would supply.
    val extras = defaultExtras(viewModelStoreOwner)
    // With a null key and a null qualifier, the store keeps a single instance of this class per
    // owner, keyed by the class alone.
    val viewModel = resolveViewModel(
        RewardsDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        parameters,
    )

    // Collection is tied to the lifecycle, so updates stop while the screen is below STARTED, and
    // each new UiState triggers a recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The back button navigates up, and the paging and refresh callbacks are method references
    // into the view model, so the stateless overload never touches the view model directly.
    RewardsDetailScreen(
        state = uiState,
        callbacks = RewardsDetailScreenCallbacks(
            onBackButtonClick = { navigator.navigateUp() },
            onLoadMoreItems = viewModel::onPaginationThresholdReached,
            onPullRefresh = viewModel::onPullRefresh
        )
    )
}

/**
 * Stateless rendering of one UiState: the title comes from state.title, the body from detailState,
 * and the pull-to-refresh behaviour from the isRefreshing and isPullRefreshEnabled flags.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RewardsDetailScreen(
    state: RewardsDetailViewModel.UiState,
    callbacks: RewardsDetailScreenCallbacks
) {
    PctyScaffold(
        backgroundColor = Graphite100,
        topBar = {
            PctyTopBar(
                isElevated = false,
                contentColor = Graphite1300,
                title = { Text(text = state.title.asString()) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    IconButton(onClick = callbacks.onBackButtonClick) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) {
        // When the user releases the pull past the threshold, onRefresh is called. The refreshing
        // flag from state keeps the indicator spinning until the view model clears it.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = state.isRefreshing,
            onRefresh = callbacks.onPullRefresh
        )

        // When isPullRefreshEnabled is false, the modifier ignores pull gestures, but the
        // indicator below is still drawn from isRefreshing.
        Box(
            modifier = Modifier
                .pullRefresh(
                    state = pullRefreshState,
                    enabled = state.isPullRefreshEnabled
                )
        ) {
            // Any detail state other than Error, Loaded or Loading renders no content, which
            // leaves only the refresh indicator in the box.
            when (val detailState = state.detailState) {
                is DetailState.Error -> {
                    ErrorContent(detailState.errorMessage.asString())
                }

                is DetailState.Loaded -> {
                    LoadedContent(
                        type = state.rewardsDetailType,
                        loaded = detailState,
                        onLoadMoreItems = callbacks.onLoadMoreItems
                    )
                }

                is DetailState.Loading -> {
                    LoadingSkeleton()
                }

                else -> Unit
            }

            // The indicator is placed after the content, so it draws on top of it at the top
            // centre of the box.
            PullRefreshIndicator(
                refreshing = state.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

/**
 * Full-width placeholder that shows the already resolved error text under the alert illustration,
 * pushed down by a module dimension.
 */
@Composable
private fun ErrorContent(
    errorMessage: String,
) {
    PctyEmptyStatePlaceholder(
        text = errorMessage,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = RnrR.dimen.rnr_illustration_alert_top_padding)
            ),
        type = EmptyStateType.Normal(
            imageResourceId = R.drawable.ic_illustration_alert
        )
    )
}

/**
 * Initial-load placeholder: one skeleton row without a divider, on the same white background the
 * loaded list uses.
 */
@Composable
private fun LoadingSkeleton() {
    LazyColumn(
        modifier = Modifier
            .background(BackgroundWhite)
    ) {
        item {
            RewardsListItemSkeleton(showDivider = false)
        }
    }
}

/**
 * Shimmer placeholder shaped like a list row: an avatar-sized box, then two stacked bars that fill
 * the middle, then two short bars at the end. When showDivider is true, a divider is drawn above
 * the row.
 */
@Composable
fun RewardsListItemSkeleton(showDivider: Boolean) {
    val cornerRadius = MaterialTheme.spacing.xxs
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showDivider) {
            Divider()
        }
        Row(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.m)
                .padding(vertical = MaterialTheme.spacing.m),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar placeholder uses the medium avatar size so the skeleton lines up with
            // real rows.
            PctyShimmerBox(
                modifier = Modifier.size(AvatarSize.Medium.size),
                cornerRadius = 50,
                background = Graphite300
            )
            // Because of weight(1f), this column takes whatever width is left after the avatar and
            // the trailing column, which pushes the trailing bars to the end of the row.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = MaterialTheme.spacing.m),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PctyShimmerBox(
                    modifier = Modifier
                        .width(123.dp)
                        .height(16.dp),
                    cornerRadius = cornerRadius,
                    background = Graphite400
                )
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.xs))
                PctyShimmerBox(
                    modifier = Modifier
                        .width(97.dp)
                        .height(12.dp),
                    cornerRadius = cornerRadius,
                    background = Graphite200
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PctyShimmerBox(
                    modifier = Modifier
                        .height(16.dp)
                        .width(40.dp),
                    cornerRadius = cornerRadius,
                    background = Graphite400
                )
                Spacer(modifier = Modifier.height(MaterialTheme.spacing.xs))
                PctyShimmerBox(
                    modifier = Modifier
                        .height(12.dp)
                        .width(40.dp),
                    cornerRadius = cornerRadius,
                    background = Graphite200
                )
            }
        }
    }
}

/**
 * Renders the loaded sections and watches the list's own scroll state to ask for the next page.
 */
@Composable
private fun LoadedContent(
    type: RewardsDetailType,
    loaded: DetailState.Loaded,
    onLoadMoreItems: () -> Unit,
) {
    // The same state object is handed to the LazyColumn below, so the threshold check reads the
    // scroll position of the list that is actually shown.
    val state = rememberLazyListState()
    // Calculate if we should load more items
    val hasReachedPagingThreshold by remember {
        // derivedStateOf recomposes readers only when the boolean result changes, not on every
        // scroll offset change.
        derivedStateOf {
            state.hasReachedPaginationThreshold()
        }
    }

    // Request more items each time the paging threshold flag changes to true
    LaunchedEffect(hasReachedPagingThreshold) {
        // Because the effect is keyed on the flag, it fires once each time the flag turns true.
        // Staying past the threshold sends no repeat requests until the flag drops to false and
        // rises again. If the flag is already true on first composition, for example with a short
        // list, the effect fires at once.
        if (hasReachedPagingThreshold) onLoadMoreItems()
    }

    LazyColumn(
        modifier = Modifier.background(BackgroundWhite),
        state = state
    ) {
        // Each map entry becomes a header item showing its key, followed by its rows, and the
        // map's iteration order decides the order of sections. For example, an entry with three
        // items gives a header and then rows at indices 0, 1 and 2; rows 1 and 2 get dividers, and
        // the first row under each header does not.
        loaded.transfers.forEach { entry ->
            item {
                Text(text = entry.key)
            }
            itemsIndexed(entry.value) { index, item ->
                RewardsListItem(
                    model = item,
                    rewardsDetailType = type,
                    showDivider = index != 0
                )
            }
        }

        // The footer follows the pagination state: Loading adds a progress bar, Error adds a
        // centred message, and Idle adds nothing, so the list simply ends after the last section.
        when (val pagination = loaded.pagination) {
            is DetailState.Loaded.Pagination.Loading -> {
                item {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .padding(vertical = MaterialTheme.spacing.m)
                            .fillMaxWidth(),
                        backgroundColor = Graphite300,
                        color = Graphite700
                    )
                }
            }

            is DetailState.Loaded.Pagination.Error -> {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = MaterialTheme.spacing.m),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = pagination.errorMessage.asString(),
                            style = MaterialTheme.typography.body2,
                        )
                    }
                }
            }

            is DetailState.Loaded.Pagination.Idle -> Unit
        }
    }
}
