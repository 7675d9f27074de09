/*
 * Models emoji list entries as a sealed choice: a single emoji's UI data, or a category with its
 * type and an IntRange.
 */
package com.brivivio.zalratra.emojipicker.presentation

import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryType
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import kotlin.ranges.IntRange

sealed interface EmojiItem {
    data class Emoji(val data: EmojiItemUi) : EmojiItem
    data class Category(val type: EmojiCategoryType, val range: IntRange) : EmojiItem
}
