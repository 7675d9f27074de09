/*
 * Shows a screen that lists tax providers as a two-column grid of logos. The screen entry point
 * gets a TaxProviderViewModel from a Koin scope, with the nav args as its parameter, and turns the
 * view model's one-off events into the caller's navigation callbacks. The stateless content draws
 * a close button, a title and subtitle, the grid and two buttons, and sends each click back to a
 * view model method. Tapping a logo first reports the provider to the click callback and then
 * opens its navigation URL. The grid's height is capped at three rows' worth, so longer lists
 * scroll inside it.
 */
package com.brivivio.zalratra.w2impl.presentation

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.w2api.R
import com.brivivio.zalratra.w2api.domain.TaxProvider
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
internal fun TaxProviderScreenInternal(
    navArgs: TaxProviderScreenNavArgs,
    onNavigateBack: () -> Unit,
    onLearnMoreButtonClick: () -> Unit,
) {
    // Koin scope the view model is resolved in
    val scope: Scope =
        if (TaxProviderViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Fails at once with a clear message if no ViewModelStoreOwner is in the composition, because
    // the view model store below would have nothing to hold the instance.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // Remembered with navArgs as the key, so a new holder is built only when the args change. The
    // view model gets navArgs as its one injected parameter.
    val parameters: () -> ParametersHolder =
        remember(navArgs) {
            {
                ParametersHolder(mutableListOf(navArgs))
            }
        }
    // The view model is resolved into the owner's store, so it outlives recomposition. The
    // parameters lambda only affects the instance that gets created.
    val taxProviderViewModel =
        resolveViewModel(
            vmClass = TaxProviderViewModel::class,
            viewModelStore = viewModelStoreOwner.viewModelStore,
            extras = defaultExtras(viewModelStoreOwner),
            scope = scope,
            parameters = parameters,
        )

    val uiState = taxProviderViewModel.uiState
    val uiEvent = taxProviderViewModel.uiEvent
    // Event collection below is tied to this lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event stream, so collection starts over only if the view model hands out a
    // different stream.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED. It is cancelled when the
        // screen stops and restarted when it comes back, so navigation callbacks are not run while
        // the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event gets its own child coroutine, so a slow handler does not hold up
                    // collection of the next event.
                    when (event) {
                        is TaxProviderViewModel.UiEvent.OnNavigateBack -> onNavigateBack()
                        is TaxProviderViewModel.UiEvent.OnLearnMoreButtonClick -> onLearnMoreButtonClick()
                    }
                }
            }
        }
    }

    // Method references to the view model keep TaxProviderScreenContent free of view model state,
    // which lets the preview call it with empty lambdas.
    TaxProviderScreenContent(
        uiState = uiState,
        onCloseButtonClick = taxProviderViewModel::onCloseButtonClick,
        onNotNowButtonClick = taxProviderViewModel::onNotNowButtonClick,
        onLearnMoreButtonClick = taxProviderViewModel::onLearnMoreButtonClick,
        onTaxProviderClick = taxProviderViewModel::onTaxProviderClick,
    )
}

/**
 * Stateless layout that reads only uiState.taxProviders and reports every click through its
 * callbacks.
 */
@Composable
fun TaxProviderScreenContent(
    uiState: TaxProviderViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onNotNowButtonClick: () -> Unit,
    onLearnMoreButtonClick: () -> Unit,
    onTaxProviderClick: (TaxProvider) -> Unit,
) {
    // animateContentSize animates this column's size when its content changes size, for example
    // when the provider list gets longer or shorter.
    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // align(Alignment.End) overrides the column's Start alignment just for the close button,
        // placing it in the top-right corner.
        IconButton(
            onClick = onCloseButtonClick,
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = spacing.space_md, end = spacing.space_md),
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            },
        )
        Column(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // LineBreak.Heading is used for the title so that it wraps in the style meant for
            // headings.
            Text(
                text = stringResource(R.string.w2_tax_provider_title),
                textAlign = TextAlign.Center,
                style =
                MaterialTheme.typography.h6.copy(
                    lineBreak = LineBreak.Heading,
                ),
            )

            Text(
                text = stringResource(R.string.w2_tax_provider_subtitle),
                color = legacyTextLight,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )

            TaxProvidersGrid(
                uiState = uiState,
                onTaxProviderClick = onTaxProviderClick,
            )

            // The two buttons each take weight 1f, so they split the row width evenly whatever
            // their label lengths are.
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                verticalAlignment = Alignment.Top,
            ) {
                // "Not now" style secondary action; only reports the click, the view model decides
                // what happens.
                PctyButton(
                    text = stringResource(R.string.w2_tax_provider_secondary_button),
                    type = PctyButtonType.Common.Default,
                    onClick = onNotNowButtonClick,
                    modifier = Modifier.weight(1f),
                    width = PctyButtonWidth.Fill,
                )
                PctyButton(
                    text = stringResource(R.string.w2_tax_provider_primary_button),
                    type = PctyButtonType.Common.Primary,
                    onClick = onLearnMoreButtonClick,
                    modifier = Modifier.weight(1f),
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    }
}

/**
 * Lays out the providers in a fixed-column lazy grid whose height is capped at three rows' worth.
 */
@Composable
private fun TaxProvidersGrid(
    uiState: TaxProviderViewModel.UiState,
    onTaxProviderClick: (TaxProvider) -> Unit,
) {
    // The item lambda is remembered with uiState and the click callback as keys. The grid gets the
    // same content lambda across recompositions until one of those changes.
    val content: LazyGridScope.() -> Unit =
        remember(uiState, onTaxProviderClick) {
            {
                // Adds one grid cell per provider, in list order. An empty list gives an empty
                // grid of zero height.
                items(uiState.taxProviders) { provider ->
                    LoadedItem(
                        provider = provider,
                        onTaxProviderClick = onTaxProviderClick,
                    )
                }
            }
        }

    // The max height is 330dp (three 110dp boxes). The content padding and row gaps also count
    // toward this cap, so three full rows do not fit and the rest scrolls inside the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(COLUMN_COUNT),
        modifier = Modifier
            .blockNestedScrolling()
            .heightIn(max = providerGridHeight),
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        content = content,
    )
}

/**
 * A single grid cell: the provider's logo in a bordered box of fixed height.
 */
@Composable
private fun LoadedItem(
    provider: TaxProvider,
    onTaxProviderClick: (TaxProvider) -> Unit,
) {
    // Taken from the composition so a logo tap can open the provider's URL.
    val uriHandler = LocalUriHandler.current

    // If rememberAsyncImagePainterOrNull returns null for the logo URL, the cell shows the design
    // system's error icon instead.
    Image(
        painter = rememberAsyncImagePainterOrNull(provider.logoUrl)
            ?: painterResource(DesignSystemR.drawable.ic_error_white_filled),
        contentDescription = provider.name,
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .border(
                width = borders.weight.default,
                color = legacyGraphite300,
            )
            .height(providerBoxHeight)
            .clickableWithRippleEffect(
                bounded = true,
                radius = Dp.Unspecified,
                onClick =
                remember(onTaxProviderClick, provider, uriHandler) {
                    {
                        // The callback runs before the URL opens. If it throws, openUri is never
                        // reached.
                        onTaxProviderClick(provider)
                        uriHandler.openUri(provider.navigationUrl)
                    }
                },
            ),
    )
}

/**
 * Renders the content in light and dark mode with sample data and no-op callbacks.
 */
@PreviewLightDark
@Composable
private fun ContentPreview() {
    // Six copies make three full rows in the two-column grid, which shows the height cap.
    val previewTaxProviders =
        persistentListOf(
            TaxProvider.PREVIEW,
            TaxProvider.PREVIEW,
            TaxProvider.PREVIEW,
            TaxProvider.PREVIEW,
            TaxProvider.PREVIEW,
            TaxProvider.PREVIEW,
        )

    LegacyBrivivioTheme {
        TaxProviderScreenContent(
            uiState =
            TaxProviderViewModel.UiState(
                taxProviders = previewTaxProviders,
            ),
            onCloseButtonClick = {},
            onNotNowButtonClick = {},
            onLearnMoreButtonClick = {},
            onTaxProviderClick = {},
        )
    }
}

/**
 * Used both for the grid's column count and, together with three rows, for its height cap.
 */
private const val COLUMN_COUNT = 2
/**
 * Fixed height of each logo cell. Widths come from splitting the grid width evenly between the
 * columns.
 */
private val providerBoxHeight = 110.dp
/**
 * Three rows of cells, which is 330dp.
 */
private val providerGridHeight = providerBoxHeight * 3
