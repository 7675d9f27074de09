/*
 * Lists the picker's emoji categories, each tying a drawable for its icon, a string resource for
 * its title and a text id to look it up by.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivio.zalratra.emojipicker.R

enum class EmojiCategoryType(
    @DrawableRes internal val image: Int,
    @StringRes internal val titleResId: Int,
    internal val categoryId: String,
) {
    People(
        image = R.drawable.ic_smileys,
        titleResId = R.string.emoji_category_people,
        categoryId = "people"
    ),
    Nature(
        image = R.drawable.ic_animals,
        titleResId = R.string.emoji_category_nature,
        categoryId = "nature"
    ),
    Foods(
        image = R.drawable.ic_food,
        titleResId = R.string.emoji_category_foods,
        categoryId = "foods"
    ),
    Activity(
        image = R.drawable.ic_activity,
        titleResId = R.string.emoji_category_activity,
        categoryId = "activity"
    ),
    Places(
        image = R.drawable.ic_travel,
        titleResId = R.string.emoji_category_places,
        categoryId = "places"
    ),
    Objects(
        image = R.drawable.ic_objects,
        titleResId = R.string.emoji_category_objects,
        categoryId = "objects"
    ),
    Symbols(
        image = R.drawable.ic_symbols,
        titleResId = R.string.emoji_category_symbols,
        categoryId = "symbols"
    ),
    Flags(
        image = R.drawable.ic_flags,
        titleResId = R.string.emoji_category_flags,
        categoryId = "flags"
    ),
    /**
     * Declared last, so FrequentlyUsed comes after every other category in entries and in ordinal
     * order.
     */
    FrequentlyUsed(
        image = R.drawable.ic_recents,
        titleResId = R.string.emoji_category_frequent,
        categoryId = "frequent"
    );

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose categoryId matches
         * exactly, case included; an id such as People yields null, since only lower-case ids like
         * people match.
         */
        fun mapByCategoryId(categoryId: String) =
            entries.firstOrNull { it.categoryId == categoryId }
    }
}
