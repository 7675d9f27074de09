/*
 * Drives a screen listing who reacted with each emoji on a recognition or on one of its comments.
 * On creation it loads that reaction list, sorted by count, and selects the tab whose emoji id was
 * requested. It then turns each originator of the selected tab into an item model. Tab clicks
 * repeat only that second step. Every result reaches the UI through one UiState flow, and
 * originator lookups are kept in a map for the life of the view model.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class ReactionsDetailViewModel(
    private val parameters: ReactionsDetailParameters,
    private val recognitionRepository: RecognitionRepository
) : ViewModelWithParameters<ReactionsDetailParameters>(), UserSessionViewModel {

    /**
     * Starts with one placeholder tab built from the parameters, so the requested emoji can show
     * before the real list arrives.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            tabs = listOf(parameters.toReaction()),
            reactionOriginators = emptyList(),
            selectedTab = parameters.toReaction(),
            isLoading = true,
            isError = false,
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Held so that a newer tab load cancels the one in flight; otherwise a slow earlier load could
     * overwrite the newer tab's originators.
     */
    private var loadTabJob: Job? = null
    /**
     * Keyed by employee id, company id and display name joined with "||", e.g. "12||3||Ann";
     * entries are never removed.
     */
    private val originatorModelCache = mutableMapOf<String, ReactionOriginatorItemModel>()

    init { fetchRecognitionDetail() }

    fun onTabClick(reaction: Reaction) {
        _uiState.update { it.copy(selectedTab = reaction) }
        loadTabData(reaction)
    }

    private fun loadTabData(reaction: Reaction) {
        _uiState.update { it.copy(isLoading = true) }
        loadTabJob?.cancel()
        loadTabJob = launch {
            // Lookups for all originators run concurrently; awaitAll returns them in the same
            // order as the originators list.
            val reactionOriginators = reaction.originators.map { user ->
                async {
                    val key = "${user.assignment.employeeId}||${user.assignment.companyId}||${user.displayName}"
                    originatorModelCache[key] ?: recognitionRepository.getReactionOriginatorInfo(
                        employeeId = user.assignment.employeeId,
                        companyId = user.assignment.companyId,
                        nickname = user.displayName
                    ).also { originatorModelCache[key] = it }
                }
            }.awaitAll()
            _uiState.update { it.copy(reactionOriginators = reactionOriginators, isLoading = false) }
        }
    }

    private fun fetchRecognitionDetail() {
        _uiState.update { it.copy(isLoading = true) }
        launch {
            // A blank comment id means the reactions belong to the recognition itself, so the
            // cached recognition detail is read instead of the comments data.
            val comment = parameters.commentId.takeIf { it.isNotBlank() }
            val list = if (comment == null) {
                recognitionRepository.fetchRecognitionDetail(
                    recognitionId = parameters.recognitionId,
                    fetchMode = RecognitionRepository.FetchMode.Cache
                ).getOrNull()?.social?.reactions
            } else {
                recognitionRepository.getCommentsData().firstOrNull()?.comments?.get(comment)?.reactions
            }?.sortedByDescending { it.reactionCount } ?: emptyList()
            val tab = list.firstOrNull { it.emojiId == parameters.selectedTabEmojiId }

            // If no reaction matches the requested emoji id, the screen shows an error and no
            // originators are loaded.
            if (tab != null) {
                _uiState.update { it.copy(tabs = list, selectedTab = tab) }
                loadTabData(tab)
            } else _uiState.update { it.copy(isLoading = false, isError = true) }
        }
    }

    data class UiState(
        val tabs: List<Reaction>,
        val reactionOriginators: List<ReactionOriginatorItemModel>,
        val selectedTab: Reaction?,
        val isLoading: Boolean,
        val isError: Boolean
    ) {
        /**
         * Is -1 when selectedTab is null or not among tabs.
         */
        val selectedTabIndex: Int get() = tabs.indexOf(selectedTab)
    }

    private fun ReactionsDetailParameters.toReaction(): Reaction = Reaction(
        emoji = selectedTabEmoji,
        emojiId = selectedTabEmojiId,
        originators = emptyList(),
        isSelected = true,
    )

}
