/*
 * Handles one-off QA events from QaViewModel by showing a long toast or switching screens.
 * ShowMessage resolves its text against the given context. Each navigation event maps to one fixed
 * destination. Only the feature-flags event also calls onClose, and it does so before navigating.
 * Nothing is returned, and none of the branches touch any view-model state.
 */
package com.brivivio.zalratra.qapresentation

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

internal fun handleQaEvent(
    event: PctyUiEvent,
    context: Context,
    onClose: () -> Unit,
    navigator: ScreenNavigator,
) {
    // The cast only accepts QaViewModel.UiEvent, so any other PctyUiEvent type makes it throw
    // ClassCastException before a branch is chosen.
    when (val e = event as QaViewModel.UiEvent) {
        is QaViewModel.UiEvent.ShowMessage -> {
            Toast.makeText(context, e.message.asString(context), Toast.LENGTH_LONG).show()
        }

        is QaViewModel.UiEvent.ShowFeaturesFlagsMenu -> {
            // This is the only branch that closes the QA screen, and it does so before the
            // navigation call.
            onClose()
            navigator.navigate(DestinationTo.Core.FeatureFlagsScreen)
        }

        is QaViewModel.UiEvent.ShowNetworkLogs -> {
            navigator.navigate(DestinationTo.Core.LogsScreen)
        }

        is QaViewModel.UiEvent.ShowRetirementDemo -> {
            navigator.navigate(DestinationTo.Retirement.Root)
        }

        is QaViewModel.UiEvent.ShowRichTextEditorDemo -> {
            navigator.navigate(DestinationTo.Core.RichTextEditorDemo)
        }
    }
}
