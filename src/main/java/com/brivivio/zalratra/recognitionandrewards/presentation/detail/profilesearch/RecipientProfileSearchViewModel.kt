/*
 * Holds the state of a screen that lists recognition recipients and narrows them by typed text.
 * Recipients come either straight from the navigation args or from a cached recognition detail
 * fetch, and both paths fill uiData and then clear isLoading. uiState combines the search text,
 * the list and the loading flag, re-filtering on every change. Navigation is sent as one-shot
 * events through a channel. Matching removes accents, splits on whitespace and compares name-part
 * prefixes.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.removeAccents
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.OpenProfileLogger
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecipientProfileSearchScreenDestination
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class RecipientProfileSearchViewModel(
    savedStateHandle: SavedStateHandle,
    recognitionRepository: RecognitionRepository
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts true so uiState reports Loading until init has filled uiData.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Null after loading ends means the recipients could not be obtained, which is distinct from
     * an empty list.
     */
    private val uiData = MutableStateFlow<PersistentList<PersonUiModel>?>(null)
    private val searchText = MutableStateFlow("")
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Any change to the three flows re-runs this block; filterPersons reads uiData.value rather
     * than the persons parameter, both of which come from the same flow.
     */
    val uiState: StateFlow<UiState> = combine(
        searchText,
        uiData,
        isLoading
    ) { searchText, persons, isLoading ->
        when {
            isLoading -> UiState.Loading
            // Reached only once loading has ended with no data; the screen is asked to navigate up
            // while an empty Loaded state is emitted.
            persons == null -> {
                _uiEvent.send(UiEvent.NavigateUp)
                UiState.Loaded(filterPersons(searchText) ?: persistentListOf(), searchText)

            }
            else -> {
                UiState.Loaded(filterPersons(searchText) ?: persistentListOf(), searchText)
            }
        }
    }.stateInWhileSubscribed(viewModel = this, initialValue = UiState.Loading)

    init {
        // The destination carries one of two argument kinds: a ready recipient list or a
        // recognition id to look up.
        val args = RecipientProfileSearchScreenDestination.argsFrom(savedStateHandle).args
        when (args) {
            is RecipientProfileSearchNavArgs.Args.Recipients -> {
                uiData.value = args.recipients.map {
                    PersonUiModel(
                        name = it.name,
                        jobTitle = it.jobTitle,
                        imageFile = ImageFile(
                            it.imageUrl,
                            ImageFile.FileLocation.Legacy
                        ),
                        socialProfile = SocialProfile(
                            companyId = it.companyId,
                            employeeId = it.employeeId
                        ),
                        initials = it.initials ?: "",
                        type = Person.PersonType.Employee
                    )
                }.toPersistentList()
                // This path runs synchronously, so the Loading state ends within init.
                isLoading.value = false
            }

            is RecipientProfileSearchNavArgs.Args.Recognition -> {
                // The lookup reads from the cache fetch mode and runs in a coroutine, so Loading
                // persists until it returns.
                launch {
                    val recipientsData = recognitionRepository.fetchRecognitionDetail(
                        recognitionId = args.recognitionId,
                        fetchMode = RecognitionRepository.FetchMode.Cache
                    )
                    // A failed fetch gives null through getOrNull, which sends uiState into the
                    // NavigateUp branch.
                    uiData.value = recipientsData
                        .map { data -> mapToUiModel(data.recipients).toPersistentList() }
                        .getOrNull()
                    isLoading.value = false
                }
            }
        }
    }

    /**
     * Arguments are positional, so their order must follow the PersonUiModel constructor.
     */
    private fun mapToUiModel(persons: List<Person>): List<PersonUiModel> {
        return persons.map {
            PersonUiModel(
                it.name,
                it.jobTitle,
                it.imageFile,
                it.socialProfile,
                it.initials,
                it.type
            )
        }
    }

    /**
     * Blank text such as "  " returns the whole list unfiltered; a null list stays null in both
     * branches.
     */
    private fun filterPersons(searchText: String): PersistentList<PersonUiModel>? {
        return if (searchText.isBlank()) {
            uiData.value
        } else {
            uiData.value?.let { filterNames(it, searchText).toPersistentList() }
        }
    }

    fun onSearchTextChanged(searchText: String) {
        this.searchText.value = searchText
    }

    /**
     * The type is only logged; the navigation event is sent whatever the type.
     */
    fun onItemClick(person: PersonUiModel) {
        val socialProfile = person.socialProfile
        OpenProfileLogger.logInvalidTypeForProfile(
            person.type,
            "RecipientProfileSearchViewModel#onItemClick"
        )

        launch {
            _uiEvent.send(
                UiEvent.NavigateToSocialProfile(
                    companyId = socialProfile.companyId,
                    employeeId = socialProfile.employeeId
                )
            )
        }
    }

    fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    // Keeps persons whose name parts start with every word of the search text
    private fun filterNames(
        persons: List<PersonUiModel>,
        searchText: String
    ): List<PersonUiModel> {
        // Every token must prefix some name part. For example, "an sm" keeps "Anna Smith" ("an"
        // matches "Anna", "sm" matches "Smith"), while "ann x" drops her. A leading space yields
        // an empty first token, which startsWith accepts for any name.
        return persons.filter { person ->
            searchText.splitToNormalizedNames().all { token ->
                person.normalizedNames.any { it.startsWith(token, ignoreCase = true) }
            }
        }
    }

    /**
     * Both states expose a title so the screen can show a heading while loading.
     */
    interface UiState {
        val title: UiText

        data object Loading : UiState {
            override val title: UiText =
                UiText.StringResource(R.string.rnr_recipient_profile_search_title_empty)
        }

        data class Loaded(
            val persons: ImmutableList<PersonUiModel>,
            val searchText: String
        ) : UiState {
            /**
             * With persons, the count is passed as the format argument of the title string;
             * otherwise the empty-title resource is used.
             */
            override val title: UiText = if (persons.isEmpty()) {
                UiText.StringResource(R.string.rnr_recipient_profile_search_title_empty)
            } else {
                UiText.StringResource(R.string.rnr_recipient_profile_search_title, persons.size)
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToSocialProfile(val companyId: String, val employeeId: String) : UiEvent
    }

    data class PersonUiModel(
        val name: String,
        val jobTitle: String?,
        val imageFile: ImageFile,
        val socialProfile: SocialProfile,
        val initials: String,
        val type: Person.PersonType
    ) {
        /**
         * Computed once when the model is built, so filtering does not split names again for each
         * keystroke.
         */
        val normalizedNames = name.splitToNormalizedNames()
        /**
         * Joins employee and company ids with a space, so the same employee id in two companies
         * gives distinct keys.
         */
        val key = "${socialProfile.employeeId} ${socialProfile.companyId}"
    }

    private companion object {
        /**
         * Splits on runs of whitespace, so "Anna   Smith" yields two parts rather than empty ones
         * between the spaces.
         */
        private fun String.splitToNormalizedNames(): List<String> =
            removeAccents().split(Regex("\\s+"))
    }
}
