package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.extensions.getInitials
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.recognitionandrewards.data.repository.BadgeListState
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionAttachment
import com.brivivio.zalratra.recognitionandrewards.domain.model.RewardsAvailability
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetAvailableOriginatorsUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@Suppress("MagicNumber")
class GiveRecognitionViewModel(
    private val navArgs: GiveRecognitionNavArgs,
    private val recognitionBadgeRepository: RecognitionBadgeRepository,
    private val recognitionRepository: RecognitionRepository,
    private val getAvailableOriginatorsUseCase: GetAvailableOriginatorsUseCase
) : ViewModelWithParameters<GiveRecognitionNavArgs>(),
    UserSessionViewModel,
    GiveRecognitionScreenContract,
    GiveRecognitionBottomBarContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    private val sourceData = MutableStateFlow(SourceData())

    private val selectedOriginator = MutableStateFlow<OriginatorType>(OriginatorType.Employee)

    private val formData = MutableStateFlow(FormData())

    private val formValidation = MutableStateFlow(FormValidation())

    private val _onlyAwardableBadges = MutableStateFlow<Boolean?>(null)
    private val onlyAwardableBadges: StateFlow<Boolean?> = _onlyAwardableBadges

    private fun observeBadges() {
        // Null until an originator is resolved, so no badges load before then.
        // distinctUntilChanged skips resubscribing for a repeated flag, and flatMapLatest cancels
        // the previous repository stream. Only Loaded states reach sourceData, so other states
        // keep the previous options.
        onlyAwardableBadges
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { onlyAwardable ->
                recognitionBadgeRepository.observeBadges(onlyAwardable)
            }
            .filterIsInstance<BadgeListState.Loaded>()
            .onEach { state ->
                sourceData.update { it.copy(badgeOptions = state.badges.map(::BadgeOptionUiModel)) }
            }
            .launchIn(viewModelScope)
    }

    private fun resolveOriginators() {
        launch {
            val originators = getAvailableOriginatorsUseCase()
            sourceData.update {
                // The third OriginatorOption argument is true for the Employee originator and for
                // any originator whose rewards are disabled.
                it.copy(
                    originators = originators.map { originator ->
                        OriginatorOption(
                            originator.type,
                            originator.displayName,
                            originator.type == OriginatorType.Employee ||
                                originator.rewardsAvailability == RewardsAvailability.Disabled
                        )
                    }
                )
            }

            // A single originator is chosen automatically. With any other count, including zero,
            // the UI is asked to choose, starting from the current value, which defaults to
            // Employee.
            if (originators.size == 1) {
                selectedOriginator.value = originators.first().type
            } else {
                _uiEvent.send(UiEvent.SelectOriginator(selectedOriginator.value))
            }

            // collectLatest never returns, so nothing after it in this launch runs. A new
            // selection cancels work still running for the previous one, including a pending
            // prefetch. A selected type not present in the list emits nothing.
            selectedOriginator.map { type ->
                originators.find { it.type == type }
            }.filterNotNull().collectLatest { originator ->
                // Update sourceData for display purposes
                sourceData.update {
                    it.copy(
                        selectedOriginatorCompanyId = originator.rewardsHub.companyId,
                        selectedOriginatorType = originator.type,
                        selectedOriginatorDisplayName = originator.displayName,
                        selectedOriginatorIsEmployee = originator.type == OriginatorType.Employee
                    )
                }

                // Observe awardable badges only AFTER originator is selected
                val badgeQuery = recognitionBadgeRepository
                    .observeAvailableBadgesQuery(originator.rewardsHub.companyId)

                // Changing this flag restarts the badge pipeline in observeBadges.
                _onlyAwardableBadges.update { badgeQuery.onlyAwardableBadges }

                // Prefetch only if query changed
                if (badgeQuery.shouldRefetch) {
                    recognitionBadgeRepository.prefetchBadges(badgeQuery)
                }

                formData.update {
                    // originatorsEnabled relies on sourceData.originators having been set above,
                    // before collection started. The picker stays enabled only with more than one
                    // originator and when this is not a favourite recognition.
                    it.copy(
                        esClientContract = originator.esClientContract,
                        originatorsEnabled = sourceData.value.originators.size > 1 &&
                            !formData.value.isFavouriteRecognition,
                        recipientsEnabled = originator.rewardsAvailability == RewardsAvailability.Enabled,
                        requesterMessageHeader = originator.requesterMessageHeader,
                        attachmentsEnabled = !originator.externalRecognitionOnly,
                        externalRecognitionOnly = originator.externalRecognitionOnly
                    )
                }
            }
        }
    }

    private suspend fun processNavigationArgs() {
        // If any nav argument is missing, or the name cannot be fetched, the method returns
        // without preselecting a recipient.
        val employeeId = navArgs.employeeId ?: return
        val companyId = navArgs.companyId ?: return
        val name = navArgs.employeeName ?: recognitionRepository
            .getEmployeeDetail(companyId, employeeId)
            .getOrNull()
            ?.fullName
            ?: return

        val selectedPerson = PeopleFinderSearchItem(
            employeeId,
            companyId,
            name,
            false,
            name.getInitials(),
            null,
            null
        )
        // This replaces any existing selection with exactly one person.
        formData.update {
            it.copy(
                selectedPeople = listOf(selectedPerson)
            )
        }
    }

    override fun onAddAttachmentError() = setAttachmentError()

    /**
     * The attachment is cleared together with setting the error, so a failed attachment is never
     * kept in the form.
     */
    private fun setAttachmentError(error: AttachmentUiState.ErrorType = AttachmentUiState.ErrorType.General) {
        formData.update {
            it.copy(attachment = null)
        }
        formValidation.update {
            it.copy(
                attachmentError = error
            )
        }
    }

    override fun onDismissAddAttachmentError() {
        formValidation.update {
            it.copy(attachmentError = null)
        }
    }

    /**
     * The when is an expression, so every DataType subtype must be handled here. Only uploads
     * still in progress map to null.
     */
    private fun AttachmentUiState.DataType.toRecognitionAttachmentOrNull(): RecognitionAttachment? {
        val self = this
        return when (self) {
            is AttachmentUiState.DataType.Image.Uploaded -> {
                RecognitionAttachment(
                    attachmentId = self.id,
                    attachmentType = AttachmentType.Image,
                    videoUrl = null
                )
            }
            is AttachmentUiState.DataType.Video.Uploaded -> {
                // Exactly one of attachmentId and videoUrl is set. Video hub videos are referenced
                // by URL, and uploaded videos by id.
                RecognitionAttachment(
                    attachmentId = if (self.isFromVideoHub) null else self.id,
                    attachmentType = AttachmentType.Video,
                    videoUrl = if (self.isFromVideoHub) self.url else null
                )
            }
            is AttachmentUiState.DataType.Gif -> {
                RecognitionAttachment(
                    attachmentId = self.media.id,
                    attachmentType = AttachmentType.Gif,
                    videoUrl = null
                )
            }
            is AttachmentUiState.DataType.EmbeddedVideo -> {
                RecognitionAttachment(
                    attachmentId = null,
                    attachmentType = AttachmentType.EmbeddedVideo,
                    videoUrl = self.url
                )
            }
            is AttachmentUiState.DataType.Video.Processing -> {
                // A video that is still processing already has an id, so it is submitted like an
                // uploaded one.
                RecognitionAttachment(
                    attachmentId = self.id,
                    attachmentType = AttachmentType.Video,
                    videoUrl = null
                )
            }
            is AttachmentUiState.DataType.Image.Uploading,
            is AttachmentUiState.DataType.Video.Uploading -> {
                // No attachment created for unfinished uploads
                null
            }
        }
    }
}
