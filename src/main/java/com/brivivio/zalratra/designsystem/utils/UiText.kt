package com.brivivio.zalratra.designsystem.utils

import android.content.Context

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * String resource class holder to support all the possibilities the Android resources
 * that can hold strings can offer.
 */
sealed class UiText {
    data class DynamicString(val text: String) : UiText()

    data class StringResource private constructor(
        @StringRes val id: Int,
        val formatArgsArray: List<Any>,
    ) : UiText() {
        /**
         * Varargs are stored as a List so the data class compares and hashes arguments by content.
         * An array would compare by identity.
         */
        constructor(
            @StringRes id: Int,
            vararg formatArgs: Any,
        ) : this(id, formatArgs.toList())
    }

    data class PluralStringResource private constructor(
        @PluralsRes val id: Int,
        val count: Int,
        val formatArgsArray: List<Any>,
    ) : UiText() {
        /**
         * count only selects the plural form. To show the number itself, the string also needs it
         * among the format arguments.
         */
        constructor(
            @PluralsRes id: Int,
            count: Int,
            vararg formatArgs: Any,
        ) : this(id, count, formatArgs.toList())
    }

    /**
     * Get the corresponding string of this [UiText] depending on the type of this [UiText]
     * @param context the [Context] to use to get the value
     * @return the string corresponding to the localized values for this [UiText]
     */
    fun asString(context: Context): String =
        when (this) {
            is DynamicString -> text
            is StringResource ->
                context.getString(
                    id,
                    *formatArgsArray.unwrap(context).toTypedArray(),
                )
            is PluralStringResource ->
                context.resources.getQuantityString(
                    id,
                    count,
                    *formatArgsArray.unwrap(context).toTypedArray(),
                )
        }

    /**
     * Arguments that are themselves UiText are resolved with the same context before formatting,
     * so nested values work at any depth.
     */
    private fun List<Any>.unwrap(context: Context): List<Any> =
        map { item ->
            when (item) {
                is UiText -> item.asString(context)
                else -> item
            }
        }

    /**
     * Get the corresponding string of this [UiText] depending on the type of this [UiText]
     * Note: this should only be fired in composable functions
     */
    @Composable
    fun asString(): String {
        // Reading LocalContext needs a composition, which is why this overload is @Composable.
        val context = LocalContext.current
        return asString(context)
    }
}

/**
 * Wraps this string as a [UiText.DynamicString].
 */
fun String.toBeUiText(): UiText = UiText.DynamicString(this)
