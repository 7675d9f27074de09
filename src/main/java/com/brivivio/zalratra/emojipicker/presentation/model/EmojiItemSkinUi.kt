/*
 * Pairs a skin variant code with its emoji text; parcelable for bundles.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmojiItemSkinUi(
    val variantCode: String,
    val nativeEmoji: String
) : Parcelable
