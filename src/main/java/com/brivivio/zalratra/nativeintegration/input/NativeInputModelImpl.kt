/*
 * Bridges a native text field and a chat side in both directions. Chat requests arrive as JSON,
 * are decoded into InputRequestDto and handed to commandsFromChat as CommandFromChat values, with
 * a Result reporting parse or parameter failures. Compose EditCommands go the other way: each is
 * translated against the pre-edit TextFieldValue into Select, Backspace, Insert, Focus or Blur
 * commands, which are serialized to JSON and passed as one string to commandsFromInput. A private
 * CoeModel keeps the cursor and selection these commands are computed from and is updated as they
 * are built. Calls between beginTransaction and commitTransaction are buffered and leave as a
 * single message.
 */
package com.brivivio.zalratra.nativeIntegration.input

import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteAllCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextInCodePointsCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.MoveCursorCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.SetSelectionCommand
import androidx.compose.ui.text.input.TextFieldValue

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

import timber.log.Timber

class NativeInputModelImpl : NativeInputModel {

    /**
     * Receives each batch of outgoing commands as one JSON array string; the default lambda drops
     * messages until a receiver is assigned.
     */
    override var commandsFromInput: (commands: String) -> Unit = {}
    /**
     * Receives typed commands decoded from chat requests; like commandsFromInput it does nothing
     * until assigned.
     */
    var commandsFromChat: (commands: CommandFromChat) -> Unit = {}

    /**
     * Returns success("true") once a request is dispatched, or a failure Result when decoding
     * fails or a required parameter is null; no exception escapes.
     */
    override fun applyChatCommand(data: String): Result<String> {
        val logLevelOnError = LogLevel.Error
        val parsed: InputRequestDto? =
            try {
                // kotlinx serialization is used when the DTO and its nested types support it,
                // otherwise decoding goes through a Moshi adapter for the same type.
                if (isKotlinXSerializableRecursive(typeOf<InputRequestDto>())) {
                    val json = KotlinxSerializerFactory.json
                    json.decodeFromString(serializer<InputRequestDto>(), data)
                } else {
                    // Moshi fallback: the type token captures the full generic type
                    val type =
                        (object : TypeToken<InputRequestDto>() {}.javaClass.genericSuperclass
                                as ParameterizedType)
                            .actualTypeArguments
                            .first()
                    moshiAdapter<InputRequestDto>(type).fromJson(data)
                }
            } catch (e: Exception) {
                // With the level fixed at Error, the exception object itself goes to Logger.error;
                // other levels would log only its message or a fallback text.
                if (logLevelOnError == LogLevel.Error) {
                    Logger.error(e, LogCategory.General)
                } else {
                    Logger.log(
                        e.message ?: "JSON parsing failed",
                        logLevelOnError,
                        LogCategory.General,
                    )
                }
                // Swallowing the exception as null lets the next line turn every decode error into
                // the same failure Result.
                null
            }
        // Moshi's fromJson may also yield null, which is handled here the same way as a thrown
        // error.
        val request = parsed ?: return internalError("NativeInputModel: Failed to parse request")
        // The raw request is logged only after it parsed successfully.
        Timber.v("NativeInputModel Command from chat: $data")
        // Each branch checks that its parameters are present before calling anything, so a bad
        // request never reaches commandsFromChat.
        when (request.command) {
            CommandType.SetText -> {
                val params =
                    request.data
                        ?: return internalError("NativeInputModel: Invalid params, missing text")
                val text =
                    params.text
                        ?: return internalError("NativeInputModel: Invalid params, missing text")
                setText(text)
            }
            CommandType.SetTextAndPosition -> {
                val params =
                    request.data
                        ?: return internalError("NativeInputModel: Invalid params, missing text")
                val text =
                    params.text
                        ?: return internalError("NativeInputModel: Invalid params, missing text")
                val position =
                    params.position
                        ?: return internalError("FileHandler: Invalid params, missing position")
                setTextAndPosition(text = text, position = position)
            }
            CommandType.SetSelection -> {
                val params =
                    request.data
                        ?: return internalError("NativeInputModel: Invalid params, missing from")
                val from =
                    params.from
                        ?: return internalError("NativeInputModel: Invalid params, missing from")
                val to =
                    params.to ?: return internalError("NativeInputModel: Invalid params, missing to")
                setSelection(from, to)
            }
            // Focus and Blur carry no data and are forwarded without checking request.data.
            CommandType.Focus -> focus()
            CommandType.Blur -> blur()
        }
        return Result.success("true")
    }

    /**
     * Starts buffering: execute appends to this list instead of sending. Calling it again before a
     * commit replaces the list and discards commands already buffered.
     */
    fun beginTransaction() {
        transactionCommands = ArrayList()
    }

    /**
     * The field is cleared before execute runs so that execute sends the batch instead of
     * appending it to itself again. Without an open transaction this does nothing.
     */
    fun commitTransaction() {
        transactionCommands?.let {
            transactionCommands = null
            execute(it)
        }
    }

    /**
     * value is the field state before the edit, and all offsets are read from it. Committed and
     * composing text are both handled as a replacement of the composition or selection, and
     * DeleteAll becomes a replacement of the whole text with an empty string.
     */
    fun applyInputCommand(value: TextFieldValue, command: EditCommand) {
        Timber.v("NativeInputModel applyInputCommands: $value  $command")
        when (command) {
            is CommitTextCommand -> insertText(value, command.text, command.newCursorPosition)
            is SetComposingTextCommand ->
                insertText(value, command.text, command.newCursorPosition)
            is DeleteSurroundingTextCommand ->
                deleteSurroundingText(
                    value,
                    command.lengthBeforeCursor,
                    command.lengthAfterCursor,
                )
            is DeleteSurroundingTextInCodePointsCommand ->
                deleteSurroundingTextInCodePoints(
                    value,
                    command.lengthBeforeCursor,
                    command.lengthAfterCursor,
                )
            is SetSelectionCommand -> setSelection(value, command.start, command.end)
            is BackspaceCommand -> backspace(value)
            is MoveCursorCommand -> moveCursor(value, command.amount)
            is DeleteAllCommand -> replaceRange(value.text, 0, value.text.length, "")
        }
    }

    /**
     * Goes through execute, so during a transaction focus is buffered like any edit.
     */
    fun applyInputFocus() {
        execute(listOf(CommandFromInput.Focus))
    }

    fun applyInputBlur() {
        execute(listOf(CommandFromInput.Blur))
    }

    /**
     * Holds the cursor and selection the receiving side is assumed to have; the delete and replace
     * logic reads it instead of value.selection.
     */
    private val coeModel = CoeModel()
    /**
     * Non-null only between beginTransaction and commitTransaction.
     */
    private var transactionCommands: MutableList<CommandFromInput>? = null

    /**
     * The composition range wins over the selection, so typing while composing replaces the
     * composed text.
     */
    private fun insertText(value: TextFieldValue, text: String, newCursorPosition: Int) {
        val range = value.composition ?: value.selection
        replaceRange(value.text, range.start, range.end, text)
        // move to newCursorPosition
        val maxCursor = value.text.length + text.length - (range.end - range.start)
        var cursor = range.start
        cursor += text.length
        // Follows the InputConnection rule: a positive value counts from the end of the inserted
        // text, zero or less from its start. Example: inserting "X" at 1 gives cursor 2 for
        // newCursorPosition 1 and cursor 1 for newCursorPosition 0.
        cursor += if (newCursorPosition > 0) newCursorPosition - 1 else newCursorPosition - text.length
        cursor = cursor.coerceIn(0..maxCursor)
        // trigger select event when cursor position changes
        if (coeModel.selection.isNotEmpty() || coeModel.selection.from != cursor) {
            coeModel.setCursor(cursor)
            execute(listOf(CommandFromInput.Select(cursor)))
        }
    }

    /**
     * Lengths come in UTF-16 units and are turned into code point counts for Backspace. Text after
     * the cursor is removed first, so positions before the cursor are still valid when that part
     * is deleted.
     */
    private fun deleteSurroundingText(
        value: TextFieldValue,
        lengthBeforeCursor: Int,
        lengthAfterCursor: Int,
    ) {
        val commands = mutableListOf<CommandFromInput>()
        var offset = 0
        if (lengthAfterCursor > 0) {
            with(value.text) {
                // Counts code points between the selection end and up to lengthAfterCursor units
                // further, clipped to the text end.
                val selectionAfter =
                    codePointCount(
                        coeModel.selection.to,
                        min(coeModel.selection.to + lengthAfterCursor, value.text.length),
                    )
                if (selectionAfter > 0) {
                    // The cursor is placed after the text to remove so that the following
                    // Backspace deletes backwards over exactly that span.
                    commands.add(CommandFromInput.Select(coeModel.selection.to + selectionAfter))
                    commands.add(CommandFromInput.Backspace(selectionAfter))
                }
            }
        }
        if (lengthBeforeCursor > 0) {
            with(value.text) {
                val selectionBefore =
                    codePointCount(
                        max(0, coeModel.selection.from - lengthBeforeCursor),
                        coeModel.selection.from,
                    )
                if (selectionBefore > 0) {
                    // With a selected range, the cursor is collapsed to its start first so the
                    // Backspace removes preceding text rather than the selection.
                    if (value.selection.length > 0) {
                        commands.add(CommandFromInput.Select(coeModel.selection.from))
                    }
                    commands.add(CommandFromInput.Backspace(selectionBefore))
                    // Example: selection at 5 and lengthBeforeCursor 2 gives offset -2. Near the
                    // start it is capped at the cursor position.
                    offset -= min(lengthBeforeCursor, coeModel.selection.from)
                }
            }
        }
        if (commands.isNotEmpty()) {
            // A selected range is re-selected at its shifted position, since the Selects and
            // Backspaces above collapsed it.
            if (value.selection.length > 0) {
                commands.add(
                    CommandFromInput.Select(
                        coeModel.selection.from + offset,
                        coeModel.selection.to + offset,
                    )
                )
            }
            if (value.selection.length > 0) {
                // CoeModel is updated to match the final state sent to the receiver, either the
                // shifted range or a cursor moved by offset.
                coeModel.setSelection(
                    coeModel.selection.from + offset,
                    coeModel.selection.to + offset,
                )
            } else if (offset != 0) {
                coeModel.moveCursor(offset)
            }
            execute(commands)
        }
    }

    /**
     * Here the lengths are in code points, and each loop widens its count to UTF-16 units, taking
     * two units whenever a surrogate pair is met.
     */
    private fun deleteSurroundingTextInCodePoints(
        value: TextFieldValue,
        lengthBeforeCursor: Int,
        lengthAfterCursor: Int,
    ) {
        val commands = mutableListOf<CommandFromInput>()
        var offset = 0
        var selectionBefore = 0
        for (i in 0 until lengthBeforeCursor) {
            selectionBefore += 1
            // Example: with text "ab" followed by one emoji and the cursor at 4, the first step
            // counts 1, finds the pair at indexes 2 and 3, and ends at 2 units.
            if (
                coeModel.selection.from > selectionBefore &&
                    isSurrogatePair(
                        value.text[coeModel.selection.from - selectionBefore - 1],
                        value.text[coeModel.selection.from - selectionBefore],
                    )
            ) {
                selectionBefore += 1
            }
            // Stops once the count reaches the start of the text.
            if (selectionBefore == coeModel.selection.from) {
                break
            }
        }
        if (selectionBefore > 0) {
            if (value.selection.length > 0) {
                commands.add(CommandFromInput.Select(coeModel.selection.from))
            }
            commands.add(CommandFromInput.Backspace(selectionBefore))
            offset -= selectionBefore
        }
        var selectionAfter = 0
        for (i in 0 until lengthAfterCursor) {
            selectionAfter += 1
            if (
                coeModel.selection.to + selectionAfter < value.text.length &&
                    isSurrogatePair(
                        value.text[coeModel.selection.to + selectionAfter - 1],
                        value.text[coeModel.selection.to + selectionAfter],
                    )
            ) {
                selectionAfter += 1
            }
            // Stops once the count reaches the end of the text.
            if (coeModel.selection.to + selectionAfter == value.text.length) {
                break
            }
        }
        if (selectionAfter > 0) {
            commands.add(CommandFromInput.Select(coeModel.selection.to + selectionAfter))
            commands.add(CommandFromInput.Backspace(selectionAfter))
        }
        if (commands.isNotEmpty()) {
            // As in deleteSurroundingText, a selected range is restored with its shift and
            // CoeModel follows it.
            if (value.selection.length > 0) {
                commands.add(
                    CommandFromInput.Select(
                        coeModel.selection.from + offset,
                        coeModel.selection.to + offset,
                    )
                )
            }
            if (value.selection.length > 0) {
                coeModel.setSelection(
                    coeModel.selection.from + offset,
                    coeModel.selection.to + offset,
                )
            } else if (offset != 0) {
                coeModel.moveCursor(offset)
            }
            execute(commands)
        }
    }

    private fun setSelection(value: TextFieldValue, from: Int, to: Int) {
        coeModel.setSelection(from, to)
        // Both ends are clamped to the text length. Example: from 7 and to 3 in a 5-character text
        // give 5 and 3, which are sent as Select(3, 5).
        val min = from.coerceIn(0..value.text.length)
        val max = to.coerceIn(0..value.text.length)
        if (min < max) {
            coeModel.setSelection(min, max)
            execute(listOf(CommandFromInput.Select(min, max)))
        } else {
            coeModel.setSelection(max, min)
            execute(listOf(CommandFromInput.Select(max, min)))
        }
    }

    /**
     * A selection is deleted whole. Otherwise the span back to the preceding break is deleted, and
     * at position 0 nothing happens.
     */
    private fun backspace(value: TextFieldValue) {
        if (value.selection.length > 0) {
            replaceRange(value.text, value.selection.start, value.selection.end, "")
        } else if (value.selection.start > 0) {
            val to = value.selection.start
            val from = value.text.findPrecedingBreak(to)
            replaceRange(value.text, from, to, "")
        }
    }

    /**
     * Turns a replacement of start..end in inputState into Backspace and Insert commands relative
     * to the CoeModel cursor, and keeps the change in cursor position in delta.
     */
    private fun replaceRange(inputState: String, start: Int, end: Int, newText: String) {
        val range = Selection(start, end)
        val commands = mutableListOf<CommandFromInput>()
        var delta = 0
        var text = newText
        val selection = coeModel.selection
        // The range is exactly the selected text, so one Backspace removes it, or the Insert below
        // overwrites it.
        if (selection.isNotEmpty() && coeModel.selection == range) {
            if (text.isEmpty()) {
                delta = -range.length
                commands.add(CommandFromInput.Backspace())
            }
        } else if (range.length > 0 && range.from < coeModel.selection.from) {
            var old = ""
            for (i in start until end) {
                old += inputState[i].toString()
            }
            // When the new text only extends the old text, just the added suffix is inserted.
            // Example: "he" becoming "hel" sends Insert("l") and moves the cursor by 1.
            if (text.hasPrefix(old)) {
                text = text.substring(old.length)
            } else {
                val count = inputState.codePointCount(start, end)
                // Otherwise the old code points are deleted first. Example: "he" at 0..2 becoming
                // "hi" sends Backspace(2) and Insert("hi"), and the cursor stays at 2.
                commands.add(CommandFromInput.Backspace(count))
                delta = -(coeModel.selection.from - range.from)
            }
        } else if (text.isEmpty() && range.isNotEmpty()) {
            commands.add(CommandFromInput.Backspace())
            delta = -range.length
        }
        if (text.isNotEmpty()) {
            commands.add(CommandFromInput.Insert(text))
            // The inserted text replaces whatever CoeModel still has selected, so that length is
            // subtracted.
            delta += text.length - coeModel.selection.length
        }
        // This runs even when no command was built, in which case delta is 0.
        coeModel.moveCursor(delta)
        execute(commands)
    }

    /**
     * Steps across amount breaks from the selection start; findFollowingBreak and
     * findPrecedingBreak returning -1 stops the walk at the text edge. An amount of 0 re-sends the
     * current start as a Select.
     */
    private fun moveCursor(value: TextFieldValue, amount: Int) {
        val text = value.text
        var position = value.selection.start
        if (amount > 0) {
            for (i in 0 until amount) {
                val next = text.findFollowingBreak(position)
                if (next == -1) {
                    break
                }
                position = next
            }
        } else {
            for (i in 0 until -amount) {
                val prev = text.findPrecedingBreak(position)
                if (prev == -1) {
                    break
                }
                position = prev
            }
        }
        coeModel.setCursor(position)
        execute(listOf(CommandFromInput.Select(position)))
    }

    /**
     * An empty batch is dropped. During a transaction the batch is only appended, and otherwise
     * each command is turned into a map and the list is encoded as one JSON array.
     */
    private fun execute(commands: List<CommandFromInput>) {
        if (commands.isEmpty()) {
            return
        }
        transactionCommands?.let {
            it.addAll(commands)
            return
        }
        val payload = commands.map { it.serialize() }
        val message =
            if (isKotlinXSerializableRecursive(typeOf<List<Map<String, Any>>>())) {
                val json = KotlinxSerializerFactory.json
                json.encodeToString(
                    json.serializersModule.serializer<List<Map<String, Any>>>(),
                    payload,
                )
            } else {
                // Moshi fallback: the type token captures the full generic type
                val type =
                    (object : TypeToken<List<Map<String, Any>>>() {}.javaClass.genericSuperclass
                            as ParameterizedType)
                        .actualTypeArguments
                        .first()
                moshiAdapter<List<Map<String, Any>>>(type).toJson(payload)
            }
        // The message goes out before it is logged.
        commandsFromInput(message)
        Timber.v("NativeInputModel execute: $message")
    }

    private fun setText(text: String) {
        commandsFromChat(CommandFromChat.SetText(text))
    }

    private fun setTextAndPosition(text: String, position: Int) {
        // The cursor is stored first so that later input edits are computed from the position chat
        // has set.
        coeModel.setCursor(position)
        commandsFromChat(CommandFromChat.SetTextAndPosition(text, position))
    }

    private fun setSelection(from: Int, to: Int) {
        // Unlike the input-side setSelection, these values are stored without clamping to any text
        // length.
        coeModel.setSelection(from, to)
        commandsFromChat(CommandFromChat.SetSelection(from, to))
    }

    private fun focus() {
        commandsFromChat(CommandFromChat.Focus)
    }

    private fun blur() {
        commandsFromChat(CommandFromChat.Blur)
    }

    /**
     * Wraps the message in an Exception inside a failure Result.
     */
    private fun internalError(message: String): Result<String> {
        return Result.failure(Exception(message))
    }
}
