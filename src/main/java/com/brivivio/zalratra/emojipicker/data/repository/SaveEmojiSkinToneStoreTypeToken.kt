package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.emojipicker.data.dto.SelectedEmojiSkinDto

/**
 * Captures the generic type [SelectedEmojiSkinDto] so a Moshi adapter can be looked up for it.
 *
 * @see encodeSelectedEmojiSkinTone
 */
class SaveEmojiSkinToneStoreTypeToken : TypeToken<SelectedEmojiSkinDto>()
