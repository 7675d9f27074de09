/*
 * Typed storage keys for emoji picker data, each bound to the DTO type it stores, defaulting to
 * LocalData storage and the "emoji" scope.
 */
package com.brivivio.zalratra.emojipicker.data.dto

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class EmojiStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "emoji"
) : StorageKey<EmojiStorageKeys, T> {

    /**
     * The employee id goes into the key name, so id "42" gives "SelectedEmojiSkin_42" and each
     * employee gets a separate entry.
     */
    data class SelectedEmojiSkinStorageKey(val employeeId : String) : EmojiStorageKeyFor<SelectedEmojiSkinDto>("SelectedEmojiSkin_$employeeId")

    data class FrequentEmojis(val employeeId: String) : EmojiStorageKeyFor<FrequentEmojisListDto>("FrequentEmojis_$employeeId")
}
