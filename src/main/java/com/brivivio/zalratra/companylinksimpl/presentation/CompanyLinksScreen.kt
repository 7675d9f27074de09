/*
 * Shows the company links screen: a stateful entry composable resolves CompanyLinksViewModel from
 * Koin, collects its UI state and its one-shot events, and passes the state and callbacks to a
 * stateless overload. The stateless overload draws a top bar with an optional search field. Its
 * body switches on the four UiState cases: a loading spinner, a sectioned list, an error page with
 * retry, or an empty placeholder. In the list, each section gets a sticky header followed by one
 * row per item. A row click goes back to the view model as the item's UUID, and the entry
 * composable opens an external URI when the view model emits NavigateToExternalUri.
 */
package com.brivivio.zalratra.companylinksimpl.presentation

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.companylinksimpl.R
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import java.util.UUID
import com.brivivio.zalratra.companylinks.R as CompanyLinksR

@RootNavGraph(start = true)
@Composable
fun CompanyLinksScreen(
    navigator: ScreenNavigator,
    context: Context = LocalContext.current,
) {
    // Chooses which Injector scope Koin resolves the view model from: the global scope when this
    // check holds, otherwise the user-session scope.
    val scope = when {
        CompanyLinksViewModel::class is GlobalViewModel -> {
            Injector.getGlobalScope()
        }
        else -> {
            Injector.getUserSessionScope()
        }
    }

    // The view model comes from the chosen scope, so its lifetime and any dependencies it shares
    // follow that scope rather than this composable.
    val model: CompanyLinksViewModel = koinViewModel(scope = scope)
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, and
    // `state` keeps the last value until collection resumes.
    val state by model.uiState.collectAsStateWithLifecycle()
    val uiEvent = model.uiEvent

    // Events are only collected while the screen is at least started.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow instance.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the block when the screen stops and runs it again on each
        // return to STARTED, so events are not acted on while the screen is in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine, so slow handling of one event does
            // not hold up collection of the next.
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is CompanyLinksViewModel.UiEvent.NavigateToExternalUri -> {
                            // Opens the URI with the Context taken as a parameter, which defaults
                            // to the composition's LocalContext.
                            context.routeToExternalUri(event.uri)
                        }
                    }
                }
            }
        }
    }

    // The back button maps to navigateUp on the navigator, and the retry, search and item
    // callbacks map straight onto view model methods.
    CompanyLinksScreen(
        uiState = state,
        onCloseButtonClick = navigator::navigateUp,
        onRetryButtonClick = model::onRetryButtonClick,
        onSearchBoxValueChange = model::onSearchBoxValueChange,
        onItemClick = model::onItemClick,
    )
}

/**
 * Stateless overload: it renders only what uiState holds and reports user actions through the
 * callbacks.
 */
@Composable
fun CompanyLinksScreen(
    uiState: CompanyLinksViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onSearchBoxValueChange: (String) -> Unit,
    onItemClick: (UUID) -> Unit,
) {
    PctyScaffold(
        topBar = {
            Column {
                PctyTopBar(
                    labelContent = { Text(text = stringResource(CompanyLinksR.string.company_links_company_links_screen_title)) },
                    backgroundColor = legacyGraphite1300,
                    labelAlignment = Alignment.CenterStart,
                    startAction = {
                        PctyTopBarBackButton(
                            onClick = onCloseButtonClick,
                            tint = MaterialTheme.colors.surface
                        )
                    },
                )

                // The search field is shown whenever the state says so, which can include states
                // other than Loaded.
                if (uiState.isSearchBarVisible) {
                    // Only Loaded carries a searchQuery, so in any other state with a visible bar
                    // the field shows an empty string.
                    PctyInputSearch(
                        value = (uiState as? CompanyLinksViewModel.UiState.Loaded)?.searchQuery ?: "",
                        onValueChange = onSearchBoxValueChange,
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_lg
                        )
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            when (uiState) {
                is CompanyLinksViewModel.UiState.Loading -> {
                    // Fills the whole content area so the spinner is centred on the screen.
                    PctyCircularProgressIndicator(
                        modifier = Modifier.fillMaxSize()
                    )
                }

                is CompanyLinksViewModel.UiState.Loaded -> {
                    // Receives only the sections, so the search query and the other state fields
                    // do not reach the list.
                    ScreenLoadedContent(
                        list = uiState.sections,
                        onItemClick = onItemClick
                    )
                }

                is CompanyLinksViewModel.UiState.Error -> {
                    // Retry calls back into the view model, which decides the next state.
                    PctyErrorPage(onRetryButtonClick = onRetryButtonClick)
                }

                is CompanyLinksViewModel.UiState.Empty -> {
                    // The top padding pushes the placeholder below the search area rather than
                    // against the top bar.
                    PctyEmptyStatePlaceholder(
                        message = stringResource(CompanyLinksR.string.company_links_company_links_screen_empty_message),
                        type = EmptyStateType.Normal(
                            imageResourceId = R.drawable.img_empty_state
                        ),
                        modifier = Modifier.padding(
                            top = spacing.space_4xl
                        ),
                    )
                }
            }
        }
    )
}

/**
 * stickyHeader is an experimental foundation API, hence the opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ScreenLoadedContent(
    list: ImmutableList<CompanyLinksViewModel.UiState.Loaded.CompanyLinkSectionUiState>,
    onItemClick: (UUID) -> Unit
) = LazyColumn {
    // For each section, one sticky header is added followed by its items, so a header stays pinned
    // while its own items scroll under it.
    list.forEach { section ->
        stickyHeader {
            PctyListHeader(section.header.asString())
        }

        // A section with three items has indices 0, 1 and 2 and lastIndex 2, so only the rows at 0
        // and 1 draw a divider, and the boundary before the next header has none.
        itemsIndexed(
            items = section.items,
        ) { index, item ->
            CompanyLinkItem(
                title = item.title.asString(),
                subtitle = item.text?.asString(),
                painter = painterResource(item.icon),
                onClick = remember(onItemClick, item) { { onItemClick.invoke(item.id) } },
                showDivider = index != section.items.lastIndex
            )
        }
    }
}

/**
 * Renders one section holding one item inside the legacy theme, with a random UUID and a no-op
 * click; its single row has index 0 equal to lastIndex 0, so no divider appears.
 */
@Composable
private fun ScreenLoadedContentPreview() = LegacyBrivivioTheme {
    ScreenLoadedContent(
        list = persistentListOf(
            CompanyLinksViewModel.UiState.Loaded.CompanyLinkSectionUiState(
                header = UiText.DynamicString("Section Header Example"),
                items = persistentListOf(
                    CompanyLinksViewModel.UiState.Loaded.CompanyLinkItemUiState(
                        id = UUID.randomUUID(),
                        title = UiText.DynamicString("My title Example"),
                        text = UiText.DynamicString("info@company.example"),
                        icon = R.drawable.companylinks_ic_link
                    )
                )
            )
        ),
        onItemClick = {}
    )
}

/**
 * CompanyLinkItem calls onClick with the row title. The list's lambda ignores that title and
 * reports the item id it captured instead.
 */
@Composable
private fun CompanyLinkItem(
    title: String,
    subtitle: String?,
    painter: Painter,
    showDivider: Boolean,
    onClick: (title: String) -> Unit,
) {
    // The two tone colours are fixed graphite shades. The label wraps to at most two lines, and
    // the caption slot is null when there is no subtitle, so no caption is drawn. The click lambda
    // is remembered on title and onClick, so it keeps the same instance across recompositions
    // until one of those changes.
    PctyListCell(
        leadingContent = {
            PctyTwoToneIcon(
                legacyGraphite800,
                legacyGraphite200,
                false,
                painter,
                null
            )
        },
        cellContent = {
            LabelAndCaption(
                label = { Label(text = title, maxLines = 2) },
                caption = subtitle?.let { { Caption(text = it, maxLines = 1) } }
            )
        },
        onClick = remember(title, onClick) { { onClick(title) } },
        showDivider = showDivider,
    )
}
