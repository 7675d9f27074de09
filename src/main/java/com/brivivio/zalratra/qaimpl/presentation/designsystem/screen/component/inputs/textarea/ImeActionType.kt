/*
 * Lets the keyboard action of a text area be chosen as a plain enum constant and turned into the
 * ImeAction it wraps.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.ui.text.input.ImeAction

/**
 * All eight constants map one-to-one to the ImeAction of the same name, with None and Default kept
 * as separate choices.
 */
enum class ImeActionType(val imeAction: ImeAction) {
    None(imeAction = ImeAction.None),
    Go(imeAction = ImeAction.Go),
    Search(imeAction = ImeAction.Search),
    Send(imeAction = ImeAction.Send),
    Previous(imeAction = ImeAction.Previous),
    Next(imeAction = ImeAction.Next),
    Done(imeAction = ImeAction.Done),
    Default(imeAction = ImeAction.Default)
}
