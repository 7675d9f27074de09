/*
 * Describes one emoji with its category; aliases, tags and description may be null.
 */
package com.brivivio.zalratra.chatdata.remote.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class.
 */
@JsonClass(generateAdapter = true)
data class EmojiDto(
    val emoji: String,
    val aliases: List<String>?,
    val tags: List<String>?,
    val category: String,
    val description: String?
)
