/*
 * Keeps one stored composable that shows EmojiSkinTonePicker with a remembered selection that
 * starts at Variant2.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone

@Suppress("ktlint")
public object `ComposableSingletons$EmojiSkinTonePickerKt` {
  internal val `lambda$-2109193513`: @Composable () -> Unit = {
    var selectedSkinTone by remember { mutableStateOf(EmojiSkinTone.Variant2) }
    EmojiSkinTonePicker(selectedSkinTone) { selectedSkinTone = it }
  }
}
