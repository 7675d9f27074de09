/*
 * Lists the capitalization choices for the search input. Each constant wraps the Compose
 * KeyboardCapitalization value that is passed on to keyboard options.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.search

import androidx.compose.ui.text.input.KeyboardCapitalization

/**
 * Each constant maps one-to-one to the KeyboardCapitalization of the same name.
 */
enum class Capitalization(val keyboardCapitalization: KeyboardCapitalization) {
    None(keyboardCapitalization = KeyboardCapitalization.None),
    Characters(keyboardCapitalization = KeyboardCapitalization.Characters),
    Words(keyboardCapitalization = KeyboardCapitalization.Words),
    Sentences(keyboardCapitalization = KeyboardCapitalization.Sentences)
}
