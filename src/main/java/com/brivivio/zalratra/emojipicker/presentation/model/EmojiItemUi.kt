/*
 * One picker emoji with its aliases, category, search text and skin variants, made Parcelable by
 * Parcelize.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmojiItemUi(
    val id: String,
    val emoji: String,
    val aliases: ArrayList<String>,
    val category: String,
    val searchText: String,
    val skinVariants: List<EmojiItemSkinUi>
) : Parcelable
