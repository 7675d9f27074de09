/*
 * Drives an emoji picker screen by loading categorized emojis from the repository on creation and
 * exposing them as a StateFlow of UI state plus a flow of one-shot navigation events. Search input
 * is debounced and filtered against the cached full list, while a skin tone change rewrites both
 * the displayed items and the category tabs and persists the tone and the cache. Choosing an emoji
 * stores it as a favorite before navigating back with it. Analytics events come from the picker
 * type and are tracked for each interaction.
 */
package com.brivivio.zalratra.emojipicker.presentation

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.emojipicker.data.repository.EmojiRepository
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryType
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiPickerAnalyticsEvent
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import kotlin.jvm.JvmInline
import kotlin.ranges.IntRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EmojiPickerViewModel(
    pickerType: EmojiPickerType,
    private val emojiRepository: EmojiRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModelWithParameters<EmojiPickerType>(),
    UserSessionViewModel {

    /**
     * Holds the pending debounced search, so a newer keystroke or a blank query cancels it before
     * it applies an older result.
     */
    private var job: Job? = null
    /**
     * Unfiltered categories from the repository, which every search filters from; until loadEmojis
     * finishes it is empty, so an early search yields no items.
     */
    private var allEmojis: List<EmojiCategoryModel> = emptyList()
    private val analyticsEvents: EmojiPickerAnalyticsEvent = pickerType.analyticsEvents

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        loadEmojis()
        trackAnalyticsActionUseCase(analyticsEvents.screenPresentation)
    }

    fun onSearchBoxValueChange(value: String) {
        _uiState.update {
            it.copy(searchQuery = value)
        }

        job?.cancel()

        // A blank query, whether empty or whitespace only, restores the full list at once, with no
        // delay and no analytics event.
        if (value.isBlank()) {
            _uiState.update {
                it.copy(data = mapToUi(allEmojis))
            }
            return
        }

        job = launch {
            // Debounce typing before filtering
            delay(300)
            trackAnalyticsActionUseCase(analyticsEvents.createEmojiFromPickerSearched(value))

            // Matching is a case-sensitive substring test on searchText, and categories with no
            // matches are dropped; e.g. two hits in one category give one Category header followed
            // by two Emoji items.
            val filtered = allEmojis.map { category ->
                category.copy(
                    emojis = category.emojis.filter { emoji ->
                        emoji.searchText.contains(value)
                    }
                )
            }.filter { it.emojis.isNotEmpty() }

            _uiState.update {
                it.copy(data = mapToUi(filtered))
            }
        }
    }

    fun onEmojiClick(emojiItem: EmojiItemUi) {
        trackAnalyticsActionUseCase(analyticsEvents.emojiFromPickerTapped)
        launch {
            // The send waits for the favorite to be saved, so navigation back happens only after
            // the save call returns.
            emojiRepository.saveFavoriteEmoji(emojiItem.id)
            _uiEvent.send(UiEvent.NavigateBackWithResult(emojiItem))
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(analyticsEvents.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onSkinVariantClick(skinTone: EmojiSkinTone) {
        // Reselecting the current tone returns early, so no analytics, repository write or state
        // update happens.
        if (skinTone == _uiState.value.skinTone) return

        trackAnalyticsActionUseCase(analyticsEvents.skinToneModified)

        launch(context = Dispatchers.IO) {
            // Starts from the tab categories rather than the flattened data, and the result is
            // what gets written to the repository cache.
            val newEmojiCategoriesTabs = mapSkinVariants(
                skinTone = skinTone,
                categories = _uiState.value.emojiCategoriesTabs
            )

            emojiRepository.updateEmojiCacheData(newEmojiCategoriesTabs)

            emojiRepository.saveEmojiSkinTone(skinTone)

            // The displayed items and the tabs are both remapped inside one update, so they switch
            // to the new tone together.
            _uiState.update { currentState ->
                currentState.copy(
                    data = mapNewEmojiSkins(
                        items = currentState.data,
                        skinTone = skinTone
                    ),
                    emojiCategoriesTabs = mapSkinVariants(
                        skinTone = skinTone,
                        categories = newEmojiCategoriesTabs
                    ),
                    skinTone = skinTone
                )
            }
        }
    }

    private fun mapSkinVariants(
        skinTone: EmojiSkinTone,
        categories: List<EmojiCategoryModel>
    ): List<EmojiCategoryModel> {
        // For each emoji the first variant whose variantCode contains the tone's skinCode supplies
        // the character; if none matches, the current emoji is kept unchanged.
        return categories.map { category ->
            category.copy(
                emojis = category.emojis.map { emoji ->
                    val newEmoji = emoji.skinVariants
                        .firstOrNull { it.variantCode.contains(skinTone.skinCode) }
                        ?.nativeEmoji
                        ?: emoji.emoji
                    emoji.copy(emoji = newEmoji)
                }
            )
        }
    }

    private fun loadEmojis() {
        launch {
            // The skin tone is read from the repository inside the update, and isLoading turns
            // false only after both reads return.
            allEmojis = emojiRepository.getEmojis()

            _uiState.update { currentState ->
                currentState.copy(
                    data = mapToUi(allEmojis),
                    emojiCategoriesTabs = allEmojis,
                    skinTone = emojiRepository.getSelectedEmojiSkinTone(),
                    isLoading = false
                )
            }
        }
    }

    /**
     * Flattens each category into a Category header followed by its emojis; e.g. categories with 3
     * and 2 emojis produce 7 items in order.
     */
    private fun mapToUi(categories: List<EmojiCategoryModel>): List<UiState.EmojiItem> =
        categories.flatMap { category ->
            listOf(
                UiState.EmojiItem.Category(category.type, category.range),
                *category.emojis.map { emoji ->
                    UiState.EmojiItem.Emoji(data = emoji)
                }.toTypedArray()
            )
        }

    private fun mapNewEmojiSkins(
        items: List<UiState.EmojiItem>,
        skinTone: EmojiSkinTone
    ): List<UiState.EmojiItem> = items.map { item ->
        when (item) {
            is UiState.EmojiItem.Category -> item
            is UiState.EmojiItem.Emoji -> {
                // Uses the same variant selection as mapSkinVariants, applied to the flattened
                // list, while Category headers pass through untouched.
                val newEmoji = item.data.skinVariants
                    .firstOrNull {
                        it.variantCode.contains(skinTone.skinCode)
                    }?.nativeEmoji
                    ?: item.data.emoji
                item.copy(data = item.data.copy(emoji = newEmoji))
            }
        }
    }

    /**
     * The defaults describe the loading state shown before loadEmojis fills in the data and the
     * tabs.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val data: List<EmojiItem> = emptyList(),
        val searchQuery: String = "",
        val emojiCategoriesTabs: List<EmojiCategoryModel> = emptyList(),
        val skinTone: EmojiSkinTone = EmojiSkinTone.Variant1,
        val pickerExpandedPercentage: Float = 50f
    ) {
        /**
         * A single list mixes headers and emojis, so a consumer must handle both cases of this
         * sealed type.
         */
        sealed interface EmojiItem {
            data class Emoji(val data: EmojiItemUi) : EmojiItem

            data class Category(
                val type: EmojiCategoryType,
                val range: IntRange
            ) : EmojiItem
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        /**
         * Wraps the chosen item, which is delivered to the caller as the picker's result.
         */
        @JvmInline
        value class NavigateBackWithResult(val emojiItem: EmojiItemUi) : UiEvent
    }
}
