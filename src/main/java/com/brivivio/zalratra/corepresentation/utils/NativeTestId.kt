package com.brivivio.zalratra.corepresentation.utils

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Represents a native test selector for referencing composables in UI instrumentation tests.
 */
sealed interface NativeTestId {
    /**
     * Represents the content description of a composable to target in
     * UI instrumentation tests.
     *
     * @param text The expected content description of the target node.
     * @param substring If true, does not require exact match to [text].
     * @param ignoreCase If true, ignore case sensitivity when trying to match [text].
     */
    data class ContentDescription(
        val text: UiText,
        val substring: Boolean = false,
        val ignoreCase: Boolean = false,
    ) : NativeTestId {
        /**
         * A plain string is wrapped as dynamic text and matched exactly as given.
         */
        constructor(
            text: String,
            substring: Boolean = false,
            ignoreCase: Boolean = false,
        ) : this(UiText.DynamicString(text), substring, ignoreCase)

        /**
         * The resource is resolved to its string before matching.
         */
        constructor(
            @StringRes id: Int,
            substring: Boolean = false,
            ignoreCase: Boolean = false,
        ) : this(UiText.StringResource(id), substring, ignoreCase)
    }

    /**
     * Represents the text of a composable to target in
     * UI instrumentation tests.
     *
     * @param text The expected text of the target node.
     * @param substring If true, does not require exact match to [text].
     * @param ignoreCase If true, ignore case sensitivity when trying to match [text].
     */
    data class Text(
        val text: UiText,
        val substring: Boolean = false,
        val ignoreCase: Boolean = false,
    ) : NativeTestId {
        /**
         * A plain string is wrapped as dynamic text and matched exactly as given.
         */
        constructor(
            text: String,
            substring: Boolean = false,
            ignoreCase: Boolean = false,
        ) : this(UiText.DynamicString(text), substring, ignoreCase)

        /**
         * Format args come after the defaulted flags, so pass substring and ignoreCase explicitly
         * or name them before any format args.
         */
        constructor(
            @StringRes id: Int,
            substring: Boolean = false,
            ignoreCase: Boolean = false,
            vararg formatArgs: Any,
        ) : this(UiText.StringResource(id, *formatArgs), substring, ignoreCase)

        /**
         * A second Int argument selects this plural overload, because the string-resource overload
         * expects a Boolean in that position.
         */
        constructor(
            @PluralsRes id: Int,
            pluralCount: Int,
            substring: Boolean = false,
            ignoreCase: Boolean = false,
            vararg formatArgs: Any,
        ) : this(
            UiText.PluralStringResource(id, pluralCount, *formatArgs),
            substring,
            ignoreCase,
        )
    }

    /**
     * Represents the focused state of a composable to target in
     * UI instrumentation tests.
     */
    data object Focused : NativeTestId

    /**
     * Represents the test tag of a composable to target in
     * UI instrumentation tests.
     *
     * @param tag Tag string to target.
     */
    @JvmInline
    value class Tag(val tag: String) : NativeTestId
}
