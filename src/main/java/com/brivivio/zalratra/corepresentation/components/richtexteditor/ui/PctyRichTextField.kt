/*
 * Hosts the selection-aware edit text inside Compose and connects it to a RichTextState. Text
 * edits go from the view's TextWatcher into the state's onTextChanged and onAfterTextChanged, and
 * the state's textValue then goes to onValueChange. Selection moves go through the edit text's
 * listener into the state's onSelectionChanged. The view takes its starting text from
 * state.textValue when it is created.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.RichTextState
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.rememberRichTextState
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlin.random.Random

@Composable
fun PctyRichTextField(
    state: RichTextState,
    onValueChange: (Editable) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
) {
    // The watcher and listener below are remembered once, so they read the state and callback of
    // the latest composition through these.
    val currentState by rememberUpdatedState(state)
    val currentOnValueChange by rememberUpdatedState(onValueChange)

    // Remembered without keys, so one watcher instance lives as long as this composition, and it
    // reaches the current state and callback only through the delegates above.
    val textWatcher = remember {
        object : TextWatcher {
            /**
             * If the state's onAfterTextChanged edits the Editable, the nested afterTextChanged
             * call finds this flag set and does nothing, so the state runs once per outer edit.
             */
            var ignoreChange = false

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // Not used
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Forwards the raw change range; for example, typing one letter at offset 5 gives
                // start 5, before 0 and count 1.
                currentState.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(editable: Editable) {
                if (!ignoreChange) {
                    ignoreChange = true
                    currentState.onAfterTextChanged(editable)
                    ignoreChange = false
                    // Runs after the flag is cleared, so the caller gets textValue as the state
                    // left it, once per outer edit.
                    currentOnValueChange(currentState.textValue)
                }
            }
        }
    }

    // Like the watcher, this is created once and reads currentState, so a state passed in a later
    // composition still receives selection updates.
    val selectionChangeListener = remember {
        object : PctyEditText.OnSelectionChangedListener {
            override fun onSelectionChanged(selStart: Int, selEnd: Int) {
                currentState.onSelectionChanged(selStart, selEnd)
            }
        }
    }

    // A random view id kept by rememberSaveable, so the same id is reused after recreation and
    // saved view state can be matched to this edit text.
    val viewId = rememberSaveable { Random.nextInt() }

    // A new factory lambda is built whenever viewId, hint, state or the watcher changes.
    AndroidView(
        factory = remember(viewId, hint, state, textWatcher) {
            { context ->
                PctyEditText(context).apply {
                    id = viewId
                    gravity = Gravity.TOP or Gravity.START
                    // Removes the platform background, so only the caller's modifier decides the
                    // field's frame.
                    background = null
                    setHint(hint)
                    // The text is set before the watcher is attached, so this first setText
                    // reaches neither the state nor onValueChange.
                    setText(state.textValue)
                    addTextChangedListener(textWatcher)
                    addSelectionChangedListener(selectionChangeListener)
                }
            }
        },
        modifier = modifier,
        onRelease = remember(textWatcher) {
            { view: PctyEditText ->
                view.removeTextChangedListener(textWatcher)
            }
        },
    )
}

@Preview
@Composable
private fun PctyRichTextFieldEmptyPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(legacyBackgroundWhite)
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The toolbar and the field are given the same state object.
            val state = rememberRichTextState()
            PctyRichTextToolbar(state)
            Spacer(Modifier.height(16.dp))
            // The border and clip give the borderless edit text a visible outline in the preview.
            PctyRichTextField(
                state = state,
                onValueChange = { },
                modifier = Modifier
                    .defaultMinSize(minHeight = 128.dp)
                    .border(borders.weight.default, Color.Blue, MaterialTheme.shapes.medium)
                    .clip(shape = MaterialTheme.shapes.medium)
                    .padding(spacing.space_md)
                    .fillMaxWidth(),
                hint = "Type something...",
            )
        }
    }
}
