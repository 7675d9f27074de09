/*
 * Holds singleton composable lambdas. Each renders AddVideoAttachment or ViewVideoAttachment,
 * either in one fixed UI state with empty callbacks or, in two cases, in a state that a coroutine
 * changes over time. Each lambda is built once when the object initializes, wrapped by
 * composableLambdaInstance under its numeric key, and cast to a plain Function2<Composer, Int,
 * Unit> so callers can invoke it with a composer. The two changing lambdas use produceState, whose
 * coroutine starts when the lambda enters composition and is cancelled when it leaves, and they
 * show an explanatory Text above the component in a Column.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay

/**
 * Each composableLambdaInstance result is cast to Function2, which raises unchecked-cast warnings,
 * so those are suppressed for the whole object.
 */
@Suppress("MaximumLineLength", "UNCHECKED_CAST")
object `ComposableSingletons$VideoAttachmentKt` {
    /**
     * The false argument marks this instance as untracked. It always draws the Uploading state,
     * and its empty remove callback makes clicks do nothing.
     */
    internal val `lambda$1221187614`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1221187614,
        false,
        @Composable
        {
            AddVideoAttachment(
                AddVideoAttachmentUiState.Uploading,
                {},
                Modifier.fillMaxWidth()
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$1391661896`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1391661896,
        false,
        @Composable
        {
            AddVideoAttachment(
                AddVideoAttachmentUiState.Processing,
                {},
                Modifier.fillMaxWidth()
            )
        }
    ) as Function2<Composer, Int, Unit>
    /**
     * Of the upload states used here, only Uploaded takes an argument: the video's address string.
     */
    internal val `lambda$878283163`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        878283163,
        false,
        @Composable
        {
            AddVideoAttachment(
                AddVideoAttachmentUiState.Uploaded(
                    "https://videos.example/clips/sample_1.mp4"
                ),
                {},
                Modifier.fillMaxWidth()
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$656869789`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        656869789,
        false,
        @Composable {
            // LocalContext can only be read during composition, so the context is captured here
            // for the click lambda below, which runs outside composition.
            val context = LocalContext.current
            // Cycles through the upload states, switching every 5 seconds
            val state1 = produceState<AddVideoAttachmentUiState>(
                initialValue = AddVideoAttachmentUiState.Uploading,
                {
                    // Timeline from entering composition: Uploading at 0 s, Processing at 5 s,
                    // Uploaded at 10 s, then Uploading at 15 s, Processing at 20 s, Uploaded at 25
                    // s, and so on.
                    delay(5000L)
                    value = AddVideoAttachmentUiState.Processing
                    delay(5000L)
                    // The loop has no exit of its own. It repeats every 15 s until produceState
                    // cancels the coroutine when this lambda leaves composition, and cancellation
                    // surfaces at a delay call.
                    while (true) {
                        value = AddVideoAttachmentUiState.Uploaded(
                            "https://thepaciellogroup.github.io/AT-browser-tests/video/ElephantsDream.mp4"
                        )
                        delay(5000L)
                        value = AddVideoAttachmentUiState.Uploading
                        delay(5000L)
                        value = AddVideoAttachmentUiState.Processing
                        delay(5000L)
                    }
                }
            )
            Column(
                content = {
                    Text("The state is switched between Uploading, Processing and Uploaded every 5 seconds.")
                    AddVideoAttachment(
                        state1.value,
                        {
                            // A short Toast confirms that the remove callback fired. Nothing is
                            // removed, so the state keeps cycling.
                            Toast.makeText(
                                context,
                                "onRemoveButtonClick",
                                Toast.LENGTH_SHORT
                            ).show()
                        },
                        Modifier.fillMaxWidth()
                    )
                }
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$472363925`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        472363925,
        false,
        @Composable
        {
            // ViewVideoAttachment takes two callbacks ahead of the modifier, and both are no-ops
            // in every view lambda here.
            ViewVideoAttachment(
                ViewVideoAttachmentUiState.Loading,
                {},
                {},
                Modifier.fillMaxWidth()
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$129346294`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        129346294,
        false,
        @Composable
        {
            ViewVideoAttachment(
                ViewVideoAttachmentUiState.Processing,
                {},
                {},
                Modifier.fillMaxWidth()
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$715580228`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        715580228,
        false,
        @Composable
        {
            ViewVideoAttachment(
                ViewVideoAttachmentUiState.Loaded(
                    "https://videos.example/clips/sample_1.mp4"
                ),
                {},
                {},
                Modifier.fillMaxWidth()
            )
        }
    ) as Function2<Composer, Int, Unit>
    internal val `lambda$179791791`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        179791791,
        false,
        @Composable {
            // Cycles through the view states, switching every 5 seconds
            val state1 = produceState<ViewVideoAttachmentUiState>(
                initialValue = ViewVideoAttachmentUiState.Loading,
                {
                    // Same 5 s steps as the upload cycle: Loading at 0 s, Processing at 5 s,
                    // Loaded at 10 s, then repeating every 15 s. No context is needed because both
                    // callbacks are empty.
                    delay(5000L)
                    value = ViewVideoAttachmentUiState.Processing
                    delay(5000L)
                    while (true) {
                        value = ViewVideoAttachmentUiState.Loaded(
                            "https://thepaciellogroup.github.io/AT-browser-tests/video/ElephantsDream.mp4"
                        )
                        delay(5000L)
                        value = ViewVideoAttachmentUiState.Loading
                        delay(5000L)
                        value = ViewVideoAttachmentUiState.Processing
                        delay(5000L)
                    }
                }
            )
            // state1.value is read inside the Column content, so each value the coroutine assigns
            // causes the component to redraw with the new state.
            Column(
                content = {
                    Text("The state is switched between Loading, Processing and Loaded every 5 seconds.")
                    ViewVideoAttachment(
                        state1.value,
                        {},
                        {},
                        Modifier.fillMaxWidth()
                    )
                }
            )
        }
    ) as Function2<Composer, Int, Unit>
}
