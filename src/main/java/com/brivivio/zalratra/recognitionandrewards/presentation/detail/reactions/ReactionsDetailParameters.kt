/*
 * Carries the ids and selected emoji tab as one Parcelable value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties.
 */
@Parcelize
data class ReactionsDetailParameters(
    val recognitionId: String,
    val commentId: String,
    val selectedTabEmojiId: String,
    val selectedTabEmoji: String,
) : Parcelable
