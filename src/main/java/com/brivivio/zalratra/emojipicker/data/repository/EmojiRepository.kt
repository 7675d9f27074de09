/*
 * Contract for reading emoji categories and the selected skin tone, and for writing cache data,
 * favorites and tone, all as suspend calls.
 */
package com.brivivio.zalratra.emojipicker.data.repository

import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone

interface EmojiRepository {

    suspend fun getEmojis(): List<EmojiCategoryModel>

    suspend fun getSelectedEmojiSkinTone(): EmojiSkinTone

    suspend fun updateEmojiCacheData(data: List<EmojiCategoryModel>)

    /**
     * Takes an emoji id string rather than a model.
     */
    suspend fun saveFavoriteEmoji(id: String)

    suspend fun saveEmojiSkinTone(tone: EmojiSkinTone)

}
