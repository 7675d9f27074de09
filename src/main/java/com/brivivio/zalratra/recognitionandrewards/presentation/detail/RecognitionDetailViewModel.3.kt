package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model.DetailMenuItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class RecognitionDetailViewModel(
    private val recognitionRepository: RecognitionRepository,
) : ViewModelWithParameters<RecognitionDetailNavArgs>(), UserSessionViewModel, RecognitionDetailContract,
    CommentRowContract, AddCommentSheetContract {
    private var fetchRecognitionDetailJob: Job? = null
    private val recognitionId: String = this.argsValue.recognitionId
    private val recognitionReactions = MutableStateFlow<List<Reaction>>(emptyList())
    private val _recognitionUiState = MutableStateFlow<RecognitionUiState>(RecognitionUiState.Loading)
    private val _uiState = MutableStateFlow(UiState())

    private fun refresh(fetchMode: RecognitionRepository.FetchMode) {
        // Cancelling the previous fetch first stops an older, slower response from overwriting the
        // state of a newer refresh.
        fetchRecognitionDetailJob?.cancel()
        fetchRecognitionDetailJob = launch {
            recognitionRepository.fetchRecognitionDetail(recognitionId, fetchMode = fetchMode)
                .onFailure { _recognitionUiState.value = RecognitionUiState.Error }
                .onSuccess { recognition ->
                    recognitionReactions.update {
                        // Highest count comes first; a missing social block or missing reactions
                        // gives an empty list.
                        recognition.social?.reactions
                            ?.sortedByDescending { it.count }
                            .orEmpty()
                    }
                    val menuItems = recognition.toMenuItems()
                    // Only the first attachment is shown, and it is removable only when the menu
                    // offers RemoveAttachment.
                    updateRecognitionAttachment(recognition.attachments.firstOrNull(), canRemoveAttachment = menuItems.contains(DetailMenuItem.RemoveAttachment))

                    // Menu items are shown only when the social data has an itemId; otherwise the
                    // list is empty.
                    _recognitionUiState.value = RecognitionUiState.Loaded(
                        recognition = recognition,
                        isFromCache = false,
                        menuItems = menuItems.takeIf { recognition.social?.itemId != null }.orEmpty().toImmutableList(),
                    )

                    fetchAddCommentUiState(recognition.badge.programType)
                }

            // Runs after either outcome, so the loading flag clears on failure as well as success.
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
