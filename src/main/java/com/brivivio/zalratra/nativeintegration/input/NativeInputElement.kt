/*
 * Turns an empty Box into a focusable text target that links the platform soft keyboard, through
 * the text input service, to a chat-side model. Commands from the chat side arrive through
 * impl.commandsFromChat and change the element state or its focus. Keyboard edits and hardware
 * Backspace or Enter keys all pass through applyEditCommands, which feeds each command to both the
 * model and the state's edit processor inside one transaction. When the element gains focus, the
 * model is told and a new input session starts. Closing the keyboard blurs the element, and
 * leaving composition frees focus and disposes of the session.
 */
package com.brivivio.zalratra.nativeIntegration.input

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue
import timber.log.Timber

@Composable
fun NativeInputElement(
    value: String,
    onCreated: (NativeInputModel) -> Unit = {},
    onActiveChange: (isActive: Boolean) -> Unit = {}
) {
    val textInputService = LocalTextInputService.current
    val focusRequester = remember {
        FocusRequester()
    }

    // The model is remembered, so the instance given to onCreated stays the same across
    // recompositions.
    val impl = remember {
        NativeInputModelImpl()
    }

    // If the element lacks focus, requesting it triggers the focus callback, which starts a new
    // input session. If it already has focus, the existing session only shows the keyboard again.
    fun focus(state: NativeInputElementState) {
        state.setActive(true)
        onActiveChange(true)

        if (state.hasFocus.not()) {
            focusRequester.requestFocus()
        } else {
            state.inputSession?.showSoftwareKeyboard()
        }
    }

    // Focus is freed only while held; the focus callback then reports the blur to the model.
    fun blur(state: NativeInputElementState) {
        state.setActive(false)
        onActiveChange(false)

        if (state.hasFocus) {
            focusRequester.freeFocus()
        }
    }

    val state = remember {
        NativeInputElementState(
            initialValue = value
        )
    }

    val isKeyboardOpen by keyboardAsState()

    // Commands are applied one at a time, so the model sees the value as it was before each
    // command. For example, with [FinishComposing, CommitText("\n",1)] it first gets the original
    // value and then the value after composing ends. The state is updated once at the end, and
    // only when the list was not empty.
    fun applyEditCommands(commands: List<EditCommand>) {
        Timber.v("changes: $commands")

        var currentValue = state.value
        var newValue: TextFieldValue? = null

        impl.beginTransaction()

        for (command in commands) {
            impl.applyInputCommand(currentValue, command)
            newValue = state.processor.apply(
                listOf(command)
            )
            currentValue = newValue
        }

        if (newValue != null) {
            state.updateValue(newValue)
        }

        impl.commitTransaction()

        Timber.v("NativeInputElement newValue: $newValue")
    }

    // The handler is reassigned on every recomposition, so it calls focus and blur with the latest
    // onActiveChange.
    impl.commandsFromChat = { action ->
        Timber.v("Event from chat: $action")
        when (action) {
            is CommandFromChat.SetText -> {
                state.setText(action.text)
            }

            is CommandFromChat.SetTextAndPosition -> {
                state.setTextAndPosition(
                    text = action.text,
                    position = action.position,
                )
            }

            is CommandFromChat.SetSelection -> {
                state.setSelection(
                    from = action.from,
                    to = action.to,
                )
            }

            is CommandFromChat.Focus -> {
                focus(state)
            }

            is CommandFromChat.Blur -> {
                blur(state)
            }
        }
    }

    // The session is stored in state so that focus, blur and disposal can reach it. Without a text
    // input service it becomes null.
    fun restartInput() {
        state.inputSession = textInputService?.startInput(
            value = state.value,
            imeOptions = ImeOptions.Default,
            onEditCommand = ::applyEditCommands,
            onImeActionPerformed = {}
        )
    }

    // Keyed on null, so it runs once when the element enters composition and hands the model to
    // the caller.
    LaunchedEffect(null) {
        onCreated(impl)
    }

    // Focus is released before the session is disposed. Clearing the reference afterwards turns
    // later inputSession?. calls into no-ops.
    DisposableEffect(null) {
        onDispose {
            if (state.hasFocus) {
                focusRequester.freeFocus()
            }

            state.inputSession?.dispose()
            state.inputSession = null
        }
    }

    state.onRecomposition()

    // Blur the input once the software keyboard gets closed.
    LaunchedEffect(isKeyboardOpen) {
        // Only a keyboard that closes while the element has focus causes a blur; an opening
        // keyboard changes nothing here.
        if (isKeyboardOpen == Keyboard.Closed) {
            if (state.hasFocus) {
                blur(state)
            }
        }
    }

    Box(
        modifier = Modifier.textFieldFocusModifier(
            enabled = true,
            focusRequester = focusRequester
        ) { focusState ->
            if (state.hasFocus != focusState.isFocused) {
                state.hasFocus = focusState.isFocused
                if (state.hasFocus) {
                    impl.applyInputFocus()
                } else {
                    impl.applyInputBlur()
                }

                // A new session starts only on gaining focus; losing focus leaves the old session
                // reference in state.
                if (state.hasFocus) {
                    restartInput()
                }
            }
        }
            .then(Modifier.textFieldKeyInput(state.value, ::applyEditCommands))
    ) {}
}

/**
 * The requester and the focus observer come before focusable, so both act on the focus target it
 * creates.
 */
private fun Modifier.textFieldFocusModifier(
    enabled: Boolean,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource? = null,
    onFocusChanged: (FocusState) -> Unit
) =
    this
        .focusRequester(focusRequester)
        .onFocusChanged(onFocusChanged)
        .focusable(
            enabled = enabled,
            interactionSource = interactionSource
        )

/**
 * The modifier handles only key-down events without Shift. Returning true consumes the event;
 * anything unhandled passes on. The value is captured when the modifier is built, and it is
 * rebuilt with state.value on each recomposition.
 */
private fun Modifier.textFieldKeyInput(
    value: TextFieldValue,
    onEditCommands: (List<EditCommand>) -> Unit = {}
) =
    onKeyEvent(
        onKeyEvent = { keyEvent ->
            val isPressed = keyEvent.type == KeyEventType.KeyDown
            val shift = keyEvent.isShiftPressed

            var handled = false

            if (isPressed && !shift) {
                val key = keyEvent.key
                when (key) {
                    Keys.backspace -> {
                        Timber.v("BACKSPACE")

                        // With a collapsed selection, one character before the cursor is deleted.
                        // A range is replaced by empty text and the cursor is set to its start, so
                        // a selection of 2..5 becomes a cursor at 2.
                        if (value.selection.collapsed) {
                            onEditCommands(
                                listOf(
                                    BackspaceCommand()
                                )
                            )
                        } else {
                            val cursorPos = value.selection.min

                            onEditCommands(
                                listOf(
                                    CommitTextCommand(
                                        "",
                                        0
                                    ),
                                    SetSelectionCommand(
                                        start = cursorPos,
                                        end = cursorPos,
                                    )
                                )
                            )
                        }

                        handled = true
                    }

                    // Any composition is finished first, then the newline is committed with new
                    // cursor position 1, which places the cursor just after it.
                    Keys.enter -> {
                        Timber.v("ENTER")

                        onEditCommands(
                            listOf(
                                FinishComposingTextCommand(),
                                CommitTextCommand(
                                    "\n",
                                    1
                                )
                            )
                        )

                        handled = true
                    }
                }
            }

            handled
        }
    )
