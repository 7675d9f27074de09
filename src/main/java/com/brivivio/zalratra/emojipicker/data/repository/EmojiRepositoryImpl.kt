/*
 * Builds the emoji picker's categories from a bundled JSON asset, keeps only the emojis that the
 * server's reaction settings allow, picks each emoji's glyph for the stored skin tone, and caches
 * the result in memory. getEmojis fills that cache on demand and then puts a frequently-used
 * category first, built from per-user usage counts kept in storage. saveFavoriteEmoji raises those
 * counts, and the skin tone is stored and read the same way. Every storage key includes the
 * current session's employee id, so these calls need an active session.
 */
package com.brivivio.zalratra.emojipicker.data.repository

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.emojipicker.data.dto.EmojiFileDto
import com.brivivio.zalratra.emojipicker.data.dto.EmojiStorageKeyFor
import com.brivivio.zalratra.emojipicker.data.dto.EmojiStorageKeys
import com.brivivio.zalratra.emojipicker.data.dto.FrequentEmojiDto
import com.brivivio.zalratra.emojipicker.data.dto.FrequentEmojisListDto
import com.brivivio.zalratra.emojipicker.data.dto.ReactionSettingsResponseDto
import com.brivivio.zalratra.emojipicker.data.dto.SelectedEmojiSkinDto
import com.brivivio.zalratra.emojipicker.data.remote.ReactionApi
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryType
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemSkinUi
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal class EmojiRepositoryImpl(
    private val context: Context,
    private val reactionApi: ReactionApi,
    private val storage: Storage<EmojiStorageKeys>,
    private val userSessionRepository: UserSessionRepository,
    private val dispatchers: Dispatchers,
) : EmojiRepository {

    /**
     * In-memory cache shared by getEmojis and updateEmojiCacheData; getEmojis returns this same
     * list instance, so later mutations show through to callers.
     */
    private val emojis = mutableListOf<EmojiCategoryModel>()
    /**
     * Set only as a side effect of loadEmojis; it stays empty when the reaction settings call
     * fails or lists no reactions, and then every getEmojis call reloads the asset and calls the
     * API again.
     */
    private var validEmojis = emptyList<String>()

    override suspend fun getEmojis(): List<EmojiCategoryModel> {
        // Reloads when either the cache or the allowed-reaction list is empty.
        if (emojis.isEmpty() || validEmojis.isEmpty())
            updateEmojiCacheData(loadEmojis())

        val favorites = readFavoriteEmojis()

        if (favorites.isNotEmpty()) {
            // Drops any frequently-used category from an earlier call, so that repeated calls
            // don't stack one on top of another.
            emojis.removeAll { it.type == EmojiCategoryType.FrequentlyUsed }
            val allEmojis = emojis.flatMap { it.emojis }
            // Favorites arrive sorted by count, e.g. stored counts a=3, b=5 give [b, a]; ids
            // missing from the loaded categories, such as no-longer-valid reactions, are dropped.
            val frequentlyUsedCategory = createFavoritesCategory(favorites, allEmojis)
            val frequentlyUsedEmojis = frequentlyUsedCategory.emojis
            val originalEmojis = mutableListOf<EmojiCategoryModel>().apply {
                addAll(emojis)
            }
            emojis.clear()
            // This category gets range 0..0 rather than its own indices, and the ranges of the
            // categories after it are not shifted.
            emojis.add(
                EmojiCategoryModel(
                    type = EmojiCategoryType.FrequentlyUsed,
                    emojis = frequentlyUsedEmojis,
                    range = 0..0
                )
            )
            emojis.addAll(originalEmojis)
        }

        return emojis
    }

    override suspend fun saveFavoriteEmoji(id: String) {
        val frequentlyUsedIds = storage
            .value<FrequentEmojisListDto>(
                EmojiStorageKeyFor.FrequentEmojis(userSessionRepository.getUserSessionOrThrow().employeeId)
            )?.emojis.orEmpty()
            .toMutableList()

        // Increments every entry whose id matches: stored [{x,2}] becomes [{x,3}] after saving x,
        // while saving y appends {y,1}.
        if (frequentlyUsedIds.any { it.id == id }) {
            for (i in frequentlyUsedIds.indices) {
                val item = frequentlyUsedIds[i]
                val newCount = if (id == item.id) item.count + 1 else item.count
                frequentlyUsedIds[i] = item.copy(count = newCount)
            }
        } else {
            frequentlyUsedIds.add(FrequentEmojiDto(id = id, count = 1))
        }
        // Writes the whole list back under the same per-user key it was read from.
        storage.store(
            EmojiStorageKeyFor.FrequentEmojis(userSessionRepository.getUserSessionOrThrow().employeeId),
            FrequentEmojisListDto(frequentlyUsedIds)
        )
    }

    override suspend fun getSelectedEmojiSkinTone(): EmojiSkinTone {
        val emojiSkinCode = storage.value<SelectedEmojiSkinDto>(
            EmojiStorageKeyFor.SelectedEmojiSkinStorageKey(userSessionRepository.getUserSessionOrThrow().employeeId)
        )?.skin

        // Passes null to findVariant when no skin tone has been stored for this user.
        return EmojiSkinTone.findVariant(emojiSkinCode)
    }

    override suspend fun saveEmojiSkinTone(tone: EmojiSkinTone) = storage.store(
        EmojiStorageKeyFor.SelectedEmojiSkinStorageKey(userSessionRepository.getUserSessionOrThrow().employeeId),
        SelectedEmojiSkinDto(tone.skinCode)
    )

    override suspend fun updateEmojiCacheData(data: List<EmojiCategoryModel>) {
        // Replaces the whole cache content with the given categories.
        withContext(dispatchers.Default) {
            emojis.clear()
            emojis.addAll(data)
        }
    }

    private fun createFavoritesCategory(
        favorites: List<String>,
        allEmojis: List<EmojiItemUi>,
    ): EmojiCategoryModel {
        // Keeps the order of favorites, so the most-used emoji comes first; each id is found by a
        // linear search.
        val frequentlyUsed = favorites.mapNotNull { favoriteId ->
            allEmojis.find { it.id == favoriteId }
        }.toList()

        return EmojiCategoryModel(
            type = EmojiCategoryType.FrequentlyUsed,
            emojis = frequentlyUsed,
            range = frequentlyUsed.indices
        )
    }

    /**
     * The response is wrapped in a Result by apiCall, and callers use getOrNull to treat a failure
     * as null.
     */
    private suspend fun getReactionSettings(): Result<ReactionSettingsResponseDto> =
        apiCall { reactionApi.getReactionSettings() }

    private suspend fun readFavoriteEmojis(): List<String> {
        return storage
            .value<FrequentEmojisListDto>(
                EmojiStorageKeyFor.FrequentEmojis(userSessionRepository.getUserSessionOrThrow().employeeId)
            )
            ?.emojis.orEmpty()
            .sortedByDescending { it.count }
            .mapNotNull { it.id }
    }

    /**
     * Reads and parses on the IO dispatcher; this also calls the reaction settings API and reads
     * the stored skin tone.
     */
    private suspend fun loadEmojis(): List<EmojiCategoryModel> =
        withContext(Dispatchers.IO) {
            // Strip the UTF-8 byte order mark before parsing
            val json = context.assets.open("brivivio.mobile.emoji-picker/emoji.json")
                .bufferedReader()
                .use { it.readText() }
                .replaceFirst("\uFEFF", "")

            // Fixed at Error, so parse failures go through Logger.error.
            val logLevel = LogLevel.Error
            // Uses kotlinx.serialization when EmojiFileDto and its nested types support it,
            // otherwise Moshi; a parse failure yields a null dto and so no categories.
            val dto: EmojiFileDto? = try {
                if (typeOf<EmojiFileDto>().isKotlinXSerializableRecursive()) {
                    KotlinxSerializerFactory.json.decodeFromString(serializer<EmojiFileDto>(), json)
                } else {
                    moshiAdapter<EmojiFileDto>(EmojiFileDto::class.java).fromJson(json)
                }
            } catch (e: Exception) {
                if (logLevel == LogLevel.Error) Logger.error(e, LogCategory.General)
                else Logger.log(e.message ?: "JSON parsing failed", logLevel, LogCategory.General)
                null
            }

            val emojis = mutableListOf<EmojiCategoryModel>()

            // A failed call gives null, which leaves validEmojis empty, so every category ends up
            // with no emojis.
            val data = getReactionSettings().getOrNull()
            validEmojis = data?.validReactions.orEmpty()
            // The tone read here decides which skin variant becomes each emoji's default glyph.
            val emojiSkinTone = getSelectedEmojiSkinTone()

            dto?.categories?.let { list ->
                var startIndex = 0
                // Categories whose id does not map to a known type are skipped and do not advance
                // startIndex.
                list.forEach { category ->
                    val categoryKey = EmojiCategoryType.mapByCategoryId(category.id)
                    if (categoryKey != null) {
                        // An emoji is kept only if it is listed in this category and its id is an
                        // allowed reaction; order follows the iteration order of dto.emojis.
                        val categoryEmojis = dto.emojis.filter { (emojiKey, emoji) ->
                            category.emojiCategories.contains(emojiKey) && validEmojis.contains(emoji.id)
                        }.values.map { emoji ->
                            val emojiVariant =
                                emoji.skins.find { it.unifiedCode.contains(emojiSkinTone.skinCode) }
                            // Falls back to the first skin when no variant code contains the
                            // tone's skin code; first() throws if an emoji has no skins.
                            val emojiString = emojiVariant?.emoji ?: emoji.skins.first().emoji
                            EmojiItemUi(
                                id = emoji.id,
                                emoji = emojiString,
                                aliases = ArrayList(emoji.keywords),
                                category = category.id,
                                searchText = emoji.searchText,
                                skinVariants = emoji.skins.map { emojiSkin ->
                                    EmojiItemSkinUi(
                                        variantCode = emojiSkin.unifiedCode,
                                        nativeEmoji = emojiSkin.emoji
                                    )
                                }
                            )
                        }.toList()
                        // Ranges are inclusive at both ends, so neighbours share a boundary: a
                        // first category of 10 emojis gets 0..10 and a next one of 5 gets 10..15.
                        val endIndex = startIndex + categoryEmojis.size
                        emojis.add(
                            EmojiCategoryModel(
                                type = categoryKey,
                                emojis = categoryEmojis,
                                range = startIndex..endIndex
                            )
                        )
                        // The next kept category starts where this one ended.
                        startIndex = endIndex
                    }
                }
            }

            // Returns the freshly built list, which getEmojis then copies into the cache via
            // updateEmojiCacheData.
            emojis
        }
}
