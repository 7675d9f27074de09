/*
 * Lets EmojiPickerType be carried as a navigation argument, by passing its enum class to the
 * library's enum nav type.
 */
package com.brivivio.zalratra.emojipicker.presentation.navtype

import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val emojiPickerTypeEnumNavType = DestinationsEnumNavType(EmojiPickerType::class.java)
