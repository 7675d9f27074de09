/*
 * Turns an emoji picker destination request into a navigation Direction. All three requests lead
 * to the same picker screen. Only the EmojiPickerType parameter passed to that screen differs.
 */
package com.brivivio.zalratra.emojipicker.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.emojipicker.presentation.destinations.EmojiPickerScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object EmojiPickerRouter : ModuleRouter<DestinationTo.EmojiPicker> {
    /**
     * The when is used as an expression and has no else branch, so adding a new EmojiPicker
     * destination subtype fails to compile until a branch is added here. Each branch passes the
     * matching EmojiPickerType value, for example RecognitionDetail maps to
     * EmojiPickerType.RecognitionDetail.
     */
    override fun direction(destination: DestinationTo.EmojiPicker): Direction {
        return when (destination) {
            is DestinationTo.EmojiPicker.Chat -> {
                EmojiPickerScreenDestination(
                    parameters = EmojiPickerType.Chat,
                )
            }
            is DestinationTo.EmojiPicker.RecognitionDetail -> {
                EmojiPickerScreenDestination(
                    parameters = EmojiPickerType.RecognitionDetail,
                )
            }
            is DestinationTo.EmojiPicker.RecognitionDetailComments -> {
                EmojiPickerScreenDestination(
                    parameters = EmojiPickerType.RecognitionDetailComments,
                )
            }
        }
    }
}
