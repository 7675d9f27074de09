package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.emojipicker.data.dto.EmojiFileDto

/**
 * Captures the generic type [EmojiFileDto] so a Moshi adapter can be looked up for it.
 */
class LoadEmojisFromJsonTypeToken : TypeToken<EmojiFileDto>()
