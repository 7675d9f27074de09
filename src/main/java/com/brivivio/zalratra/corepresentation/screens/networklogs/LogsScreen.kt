/*
 * Compose UI for browsing debug logs stored on the device. LogsScreen gets a LogsViewModel from a
 * Koin scope and collects its state in a lifecycle-aware way. While the screen is at least
 * STARTED, it passes the ViewModel's one-off events to collectEvents together with the navigator.
 * It then hands the state and the ViewModel callbacks to the stateless LogsScreenContent. That
 * function draws a top bar with a search toggle, a share button that is disabled unless the list
 * is Loaded, an optional search field, and a crossfade between the loading, empty and loaded list
 * states. Two Showkase previews render the content and the empty message inside the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.airbnb.android.showkase.annotation.ShowkaseComposable
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.model.DebugLog
import com.brivivio.zalratra.base.logging.model.Network
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import java.util.UUID

/**
 * Internal screen that handles displaying logs saved to the device.
 */
@OptIn(KoinInternalApi::class)
@Composable
internal fun LogsScreen(navigator: ScreenNavigator) {
    // Global view models live in the global scope, everything else in the user session scope
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(LogsViewModel::class.java)) {
        // This branch is taken when LogsViewModel implements GlobalViewModel. The test checks the
        // class and not an instance, so every composition picks the same scope.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Both the ViewModel store and the default extras below come from this owner. If the
    // composition provides no owner, checkNotNull throws an IllegalStateException with this
    // message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is kept in the owner's ViewModelStore, so recompositions resolve the same
    // ViewModel instead of building a new one.
    val viewModel = resolveViewModel(
        vmClass = LogsViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope
    )
    // Reading through the delegate makes each new state trigger a recomposition. Collection pauses
    // while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The context is captured here because only the share action needs it, and it is passed to the
    // ViewModel at click time.
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event stream, so the effect restarts only if the ViewModel exposes a different
    // stream instance.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and starts it
        // again on return. Events are therefore not handled, and no navigation happens, while the
        // screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectEvents(uiEvent, navigator)
        }
    }

    // Most callbacks are method references on the ViewModel. Share is a lambda because it must
    // also pass the context captured above.
    LogsScreenContent(
        uiState = uiState,
        onBackClick = navigator::navigateUp,
        onSearchButtonClick = viewModel::onSearchButtonClick,
        onSearchValueChange = viewModel::onSearchValueChange,
        onClearButtonClick = viewModel::onClearButtonClick,
        onShareClick = { viewModel.onShareLogsButtonClick(context) },
        onLogClick = viewModel::onLogClick
    )
}

/**
 * Stateless: everything it shows comes from uiState, and every user action goes out through a
 * callback. The previews can therefore drive it with no ViewModel.
 */
@Composable
internal fun LogsScreenContent(
    uiState: LogsViewModel.UiState,
    onBackClick: () -> Unit,
    onSearchButtonClick: () -> Unit,
    onSearchValueChange: (String) -> Unit,
    onClearButtonClick: () -> Unit,
    onShareClick: () -> Unit,
    onLogClick: (UUID) -> Unit
) {
    // The scaffold's loading flag is true only for the Loading list state. The share button is
    // disabled for both Loading and Empty.
    PctyScaffold(
        topBar = {
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.surface) {
                // The provider above sets the content colour to the surface colour. The title,
                // back button and search icon all read LocalContentColor.current, so all three
                // share that colour on the dark bar.
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    title = {
                        Text(text = stringResource(R.string.debug_logs_title), color = LocalContentColor.current)
                    },
                    titleAlignment = Alignment.CenterStart,
                    navigationIcon = {
                        PctyTopBarBackButton(onClick = onBackClick, tint = LocalContentColor.current)
                    },
                    actions = {
                        PctyTopBarActionIcon(
                            painter = painterResource(DesignSystemR.drawable.ic_magnifying_glass),
                            contentDescription = stringResource(R.string.debug_logs_search_button),
                            onClick = onSearchButtonClick,
                            tint = LocalContentColor.current
                        )
                    }
                )
            }
        },
        floatingActionButton = {
            PctyFloatingActionButton(
                icon = PctyButtonIcon.Zest(ZestIcon.Share),
                onClick = onShareClick,
                disabled = uiState.list !is LogsViewModel.UiState.ListUiState.Loaded,
                contentDescription = stringResource(R.string.debug_detail_share)
            )
        },
        isLoading = uiState.list is LogsViewModel.UiState.ListUiState.Loading
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The search field is composed only while search.isVisible is true. The remembered
            // FocusRequester therefore lives inside the animated block and is created again each
            // time the field reappears.
            AnimatedVisibility(visible = uiState.search.isVisible) {
                val focusRequester = remember { FocusRequester() }
                PctyAutofocus(focusRequester = focusRequester)

                // The same requester goes to PctyAutofocus and onto the text field's modifier,
                // which links the two.
                SearchTextField(
                    modifier = Modifier.focusRequester(focusRequester),
                    text = uiState.search.text,
                    onValueChange = onSearchValueChange,
                    onClear = onClearButtonClick
                )
            }

            // The crossfade animates whenever the list state object changes. The Loading case
            // draws nothing here because the scaffold's isLoading flag covers it.
            Crossfade(targetState = uiState.list, modifier = Modifier.fillMaxSize(), label = "crossfade") { uiList ->
                when (uiList) {
                    is LogsViewModel.UiState.ListUiState.Loading -> Unit
                    is LogsViewModel.UiState.ListUiState.Empty -> EmptyContent()
                    is LogsViewModel.UiState.ListUiState.Loaded -> LoadedContent(
                        list = uiList.debugLogs,
                        onLogClick = onLogClick
                    )
                }
            }
        }
    }
}

@Composable
private fun LoadedContent(
    list: List<DebugLog>,
    onLogClick: (UUID) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Each row reports only the log's UUID when clicked, and the ViewModel decides what to do
        // with it.
        items(list) { log ->
            LogItem(
                log = log,
                modifier = backgroundColorModifier(
                    modifier = Modifier.clickableWithRippleEffect(onClick = { onLogClick(log.uuid) }),
                    log = log
                ).padding(spacing.space_md)
            )
        }
    }
}

@Composable
private fun LogItem(log: DebugLog, modifier: Modifier) {
    // The text column has weight 1f, so it takes all the width that the trailing arrow icon
    // leaves.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                // The title's weight pushes the timestamp to the end of the line, and long titles
                // shrink instead of pushing the time off screen.
                Text(
                    text = log.logTitle,
                    modifier = Modifier.weight(1f),
                    style = legacyBody1Bold
                )

                // Only the time part of the log's local date-time is shown, formatted by the
                // shared format extension.
                Text(
                    text = log.localDateTime.time.format(),
                    style = MaterialTheme.typography.caption
                )
            }

            Text(
                text = log.formatMessageProtected(),
                style = MaterialTheme.typography.body2
            )
        }

        // The left-arrow drawable is rotated 180 degrees so it points right. It has no content
        // description because the click on the whole row carries the action.
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_arrow_left),
            contentDescription = null,
            modifier = Modifier
                .padding(start = spacing.space_md)
                .rotate(degrees = 180F)
        )
    }
}

/**
 * Internal rather than private so that the preview at the end of the file can render it on its
 * own.
 */
@Composable
internal fun EmptyContent() =
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.debug_logs_empty),
        )
    }

/**
 * Only Network.Response logs get a tint; every other log returns the modifier it was given,
 * unchanged. Example: a response at LogLevel.Error gets the theme error colour at alpha 0.2,
 * Warning gets the warning colour, and any other level falls back to the secondary colour.
 */
@Composable
private fun backgroundColorModifier(modifier: Modifier, log: DebugLog) = if (log is Network.Response) {
    // The colour is chosen first and then copied with alpha 0.2, so the same translucency applies
    // to all three levels.
    modifier.background(
        when (log.logLevel) {
            LogLevel.Error -> MaterialTheme.colors.error
            LogLevel.Warning -> legacyMessagingWarningMedium
            else -> MaterialTheme.colors.secondary
        }.copy(alpha = 0.2f)
    )
} else modifier

@Composable
private fun SearchTextField(
    text: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then full width, then horizontal padding, so the field is
    // inset from both screen edges.
    PctyOutlinedTextField(
        value = text,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_md),
        placeholder = { Text(text = "Search...") },
        trailingIcon = {
            AnimatedVisibility(
                visible = text.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Tapping the icon calls onClear. Clearing the text is left to the ViewModel and
                // is not done locally.
                Icon(
                    painter = painterResource(DesignSystemR.drawable.ic_close),
                    contentDescription = stringResource(R.string.debug_logs_clear_button),
                    modifier = Modifier.clickableWithRippleEffect(onClick = onClear)
                )
            }
        },
        singleLine = true
    )
}

@Composable
@ShowkaseComposable(
    name = "LogsScreen Empty State",
    group = "Screens",
    styleName = "Core.Screens.LogsScreen"
)
/**
 * Renders the content with a default-constructed UiState and callbacks that do nothing, inside the
 * legacy theme.
 */
fun LogsScreenContentEmptyPreview() {
    LegacyBrivivioTheme {
        LogsScreenContent(
            uiState = LogsViewModel.UiState(),
            onBackClick = {},
            onSearchButtonClick = {},
            onSearchValueChange = {},
            onClearButtonClick = {},
            onShareClick = {},
            onLogClick = { _ -> }
        )
    }
}

@Composable
@ShowkaseComposable(
    name = "Logs Empty Content",
    group = "Screen Components",
    styleName = "Core.Screens.LogsScreen"
)
/**
 * Renders only the centred empty message inside the legacy theme, for the Showkase component
 * catalogue.
 */
private fun EmptyContentPreview() {
    LegacyBrivivioTheme {
        EmptyContent()
    }
}
