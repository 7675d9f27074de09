package com.brivivio.zalratra.emojipicker.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.emojipicker.presentation.destinations.EmojiPickerScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object EmojiPickerRouter : ModuleRouter<DestinationTo.EmojiPicker> {
    override fun direction(destination: DestinationTo.EmojiPicker): Direction {
        // This when has no else branch, so a new EmojiPicker destination fails to compile here
        // until it is mapped to a picker type.
        return when (destination) {
            is DestinationTo.EmojiPicker.Chat -> {
                EmojiPickerScreenDestination(
                    type = EmojiPickerType.Chat,
                )
            }
            is DestinationTo.EmojiPicker.RecognitionDetail -> {
                EmojiPickerScreenDestination(
                    type = EmojiPickerType.RecognitionDetail,
                )
            }
            is DestinationTo.EmojiPicker.RecognitionDetailComments -> {
                EmojiPickerScreenDestination(
                    type = EmojiPickerType.RecognitionDetailComments,
                )
            }
        }
    }
}
