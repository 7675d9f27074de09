/*
 * Holds the skin tone the user has chosen in the emoji picker.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

data class SelectedEmojiSkin(
    val skinTone: EmojiSkinTone
)
