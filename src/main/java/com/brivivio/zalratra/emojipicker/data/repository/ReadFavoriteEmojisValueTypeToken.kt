package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.emojipicker.data.dto.FrequentEmojisListDto

/**
 * Captures the generic type [FrequentEmojisListDto] so a Moshi adapter can be looked up for it.
 *
 * @see decodeFavoriteEmojis
 */
class ReadFavoriteEmojisValueTypeToken : TypeToken<FrequentEmojisListDto>()
