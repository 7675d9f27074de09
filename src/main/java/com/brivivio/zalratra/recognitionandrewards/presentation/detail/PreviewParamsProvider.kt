/*
 * Feeds previews six pairs, each sheet state matched with an empty message and with text built
 * from 80 Lorem Ipsum words, so one preview function renders every combination.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AddCommentUiState.Sheet.SheetState

@IgnoreByKover
internal class PreviewParamsProvider : PreviewParameterProvider<Pair<SheetState, String>> {
    override val values: Sequence<Pair<SheetState, String>> =
        sequence {
            // The sequence body runs again on each iteration of values, so this text is rebuilt
            // every time the previews enumerate it.
            val coherentMessage = LoremIpsum(80).asCoherentText()

            yield(SheetState.Docked to "")
            yield(SheetState.Docked to coherentMessage)
            yield(SheetState.Half to "")
            yield(SheetState.Half to coherentMessage)
            yield(SheetState.Full to "")
            yield(SheetState.Full to coherentMessage)
        }
}
