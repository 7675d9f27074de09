/*
 * Holds one picker category with its emojis and an index range.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

data class EmojiCategoryModel(
    val type: EmojiCategoryType,
    val emojis: List<EmojiItemUi>,
    val range: IntRange
) {
    // Categories are identified by their type only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as EmojiCategoryModel

        // Ignores emojis and range, so two People models with different lists compare equal and
        // share a hash.
        return type == other.type
    }

    override fun hashCode() = type.hashCode()
}
