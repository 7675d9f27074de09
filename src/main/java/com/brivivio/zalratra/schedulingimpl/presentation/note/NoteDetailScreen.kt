/*
 * Shows a note's text as a full-screen, scrollable page with a title bar and a close button. The
 * public overload gets the view model from a Koin scope tied to the current ViewModelStoreOwner
 * and sends its navigate-up events to the navigator. It then passes the note and a close callback
 * to a private stateless overload, which builds the scaffold and the text content. The preview
 * renders the stateless overload with a fixed note and a no-op close handler.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.note

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun NoteDetailScreen(
    navigator: ScreenNavigator,
    note: String
) {
    // Global view models come from the global Koin scope, all others from the user session scope
    val scope = if (NoteDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If the composition has no ViewModelStoreOwner, checkNotNull throws IllegalStateException
    // with this message, so the screen must be hosted under such an owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Because the view model is bound to this owner, recompositions get the same instance back
    // rather than a new one.
    val viewModel: NoteDetailViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope
    )

    // Events are collected only while the lifecycle is at least STARTED
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event stream, this effect restarts only if the view model exposes a different
    // stream object.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
        // starts it again when the lifecycle returns to STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is NoteDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Keyed on the view model, the bound reference stays the same across recompositions, so the
    // stateless screen receives a stable callback.
    val onCloseButtonClick = remember(viewModel) { viewModel::onCloseButtonClick }
    NoteDetailScreen(note, onCloseButtonClick)
}

@Composable
private fun NoteDetailScreen(note: String, onCloseButtonClick: () -> Unit) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_note_detail_title)),
                trailing = { PctyCloseButton(onCloseButtonClick) }
            )
        },
        backgroundColor = colors.background.primary
    ) {
        Content(note)
    }
}

@Composable
private fun Content(note: String) {
    // Scroll comes before padding, so the scroll area spans the full width while the text is inset
    // horizontally inside it.
    Text(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = spacing.space_xl),
        text = note,
        style = typography.body.base,
        color = colors.content.primary,
    )
}

@Preview
@Composable
internal fun NoteDetailPreview() {
    LegacyBrivivioTheme {
        NoteDetailScreen(note = "Note", onCloseButtonClick = {})
    }
}
