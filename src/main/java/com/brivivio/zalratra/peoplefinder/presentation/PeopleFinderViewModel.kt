/*
 * Drives a searchable coworker picker: state lives in one StateFlow of UiState, and one-shot
 * navigation events go out through a UiEventChannel. Typing starts a debounced fetchEmployees,
 * whose mapped results are stored as rawContactsSearchResults and then split by
 * updateSearchResults into active and terminated lists. The selection is keyed by the employeeId
 * and companyId pair, and every change to it re-derives isSelected on both result lists. Analytics
 * are tracked on creation and for taps on results, chips, close and continue.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.EmployeeResponse
import com.brivivio.zalratra.coredomain.usecases.GetEmployeesUseCase
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.peoplefinder.R
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.brivivio.zalratra.peoplefinder.navigation.PeopleFinderType
import com.brivivio.zalratra.peoplefinder.presentation.model.EmployeeSearchItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Joins the job title and the bracketed company id with a space and trims: ("Engineer", "42")
 * gives "Engineer [42]", a null title gives "[42]", and a null company id gives "Engineer []". For
 * a terminated account the caption becomes the argument of a string resource.
 */
fun getCaptionString(isTerminated: Boolean, jobTitle: String?, companyId: String?): UiText {
    val caption = listOf(jobTitle.orEmpty(), "[${companyId.orEmpty()}]")
        .joinToString(separator = " ")
        .trim()
    return if (isTerminated) {
        UiText.StringResource(R.string.people_finder_chat_terminated_account_subtitle, caption)
    } else {
        UiText.DynamicString(caption)
    }
}

class PeopleFinderViewModel(
    parameters: NavigationParameters,
    private val getEmployeesUseCase: GetEmployeesUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModelWithParameters<NavigationParameters>(), UserSessionViewModel {

    private val peopleFinderType = parameters.type
    private val companyIds = parameters.companyIds

    /**
     * The latest debounced search; each fetchEmployees call replaces it, and a blank search text
     * cancels it.
     */
    private var searchJob: Job? = null

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Starts with an empty search and no results, with the selection seeded from the navigation
     * parameters.
     */
    private val _uiState =
        MutableStateFlow(
            UiState(
                peopleFinderType = parameters.type,
                searchText = "",
                activeEmployees = emptyList(),
                terminatedEmployees = emptyList(),
                selectedContacts = parameters.selectedRecipients,
                rawContactsSearchResults = emptyList()
            )
        )
    val uiState = _uiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase.invoke(peopleFinderType.analyticsEvent.screenPresentation)
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateNext(val recipients: List<PeopleFinderSearchItem>) : UiEvent
    }

    data class UiState(
        val peopleFinderType: PeopleFinderType,
        val searchText: String,
        val activeEmployees: List<EmployeeSearchItemUi>,
        val terminatedEmployees: List<EmployeeSearchItemUi>,
        val selectedContacts: List<PeopleFinderSearchItem>,
        val rawContactsSearchResults: List<EmployeeSearchItemUi>,
        val selectionRequiredErrorMessage: Int? = null,
        val includeDeactivated: Boolean = false,
        val showSearchLoading: Boolean = false,
        val showNoResults: Boolean = false,
        val showDefaultTitle: Boolean = true,
    ) {
        /**
         * Chip models, recomputed with every copy because this is a constructor-time property: a
         * contact marked isMe shows a string resource formatted with its name, others show the
         * plain name.
         */
        val selectedContactsUi: List<PeopleFinderSearchBoxItemUi> = selectedContacts.map {
            PeopleFinderSearchBoxItemUi(
                employeeId = it.employeeId,
                companyId = it.companyId,
                name = it.name,
                isMe = it.isMe,
                displayText = if (it.isMe) UiText.StringResource(
                    R.string.people_finder_chat_conversation_start_me,
                    it.name
                ) else UiText.DynamicString(it.name)
            )
        }
    }

    /**
     * A blank value (empty or only whitespace) cancels the pending search and clears the raw and
     * active results. Any other value starts a new debounced search, while the current active list
     * stays on screen until results arrive. The selection error is cleared on every keystroke.
     */
    fun onSearchBoxValueChange(value: String) {
        _uiState.update { state ->
            val newSearchResults = if (value.isBlank()) {
                searchJob?.cancel()
                emptyList()
            } else {
                fetchEmployees(value)
                state.activeEmployees
            }

            // The loader shows only for a non-blank query with no earlier raw results: the first
            // keystroke of a fresh search shows it, but refining "an" to "ann" after results
            // arrived does not. The default title returns only when the box is blank and nothing
            // is selected.
            state.copy(
                searchText = value,
                activeEmployees = newSearchResults,
                rawContactsSearchResults = if (value.isBlank()) {
                    emptyList()
                } else {
                    state.rawContactsSearchResults
                },
                selectionRequiredErrorMessage = null,
                showSearchLoading = value.isNotBlank() && state.rawContactsSearchResults.isEmpty(),
                showDefaultTitle = value.isBlank() && state.selectedContacts.isEmpty(),
            )
        }
    }

    fun onChipClick(item: PeopleFinderSearchBoxItemUi) {
        removeContact(item)
    }

    /**
     * Toggles a result in the selection: a selected result is removed, any other is added as a new
     * PeopleFinderSearchItem. The search text is then cleared, and isSelected is recomputed on
     * both result lists, which are otherwise kept.
     */
    fun onSearchResultClick(item: EmployeeSearchItemUi) {
        trackAnalyticsActionUseCase.invoke(peopleFinderType.analyticsEvent.coworkerFromSearchResultsTapped)

        _uiState.value.apply {
            val newSelectedContacts = selectedContacts.toMutableList().apply {
                // Matches on both ids, so the same employee id under another company counts as a
                // different contact; removeAll returns true only if something was removed, which
                // picks the remove branch.
                val removed = removeAll { it.employeeId == item.id && it.companyId == item.companyId }
                if (!removed) {
                    add(
                        PeopleFinderSearchItem(
                            employeeId = item.id,
                            companyId = item.companyId,
                            name = item.name,
                            isMe = item.isMe,
                            initials = item.initials,
                            jobTitle = item.jobTitle,
                            imageUrl = item.imageUrl,
                        )
                    )
                }
            }
            _uiState.update {
                it.copy(
                    searchText = "",
                    activeEmployees = it.activeEmployees.map {
                        it.copy(
                            isSelected = isContactSelected(
                                newEmployeeId = it.id,
                                newCompanyId = it.companyId,
                                selectedContacts = newSelectedContacts
                            )
                        )
                    },
                    terminatedEmployees = it.terminatedEmployees.map {
                        it.copy(
                            isSelected = isContactSelected(
                                newEmployeeId = it.id,
                                newCompanyId = it.companyId,
                                selectedContacts = newSelectedContacts
                            )
                        )
                    },
                    selectedContacts = newSelectedContacts,
                    selectionRequiredErrorMessage = null,
                )
            }
        }
    }

    /**
     * Removes the last chip in selection order; with nothing selected it does nothing and tracks
     * no analytics.
     */
    fun onBackspaceClick() {
        _uiState.value.apply {
            if (selectedContactsUi.isNotEmpty()) {
                removeContact(selectedContactsUi.last())
            }
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(peopleFinderType.analyticsEvent.dialogCloseButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Continuing with nothing selected is blocked only when the finder type defines a banner id:
     * that id becomes selectionRequiredErrorMessage and a warning event is tracked. With no banner
     * id, or with at least one contact, NavigateNext is sent with the current selection, which may
     * then be empty.
     */
    fun onContinueButtonClick() {
        trackAnalyticsActionUseCase.invoke(peopleFinderType.analyticsEvent.continueButtonTapped)
        if (_uiState.value.selectedContacts.isEmpty() && _uiState.value.peopleFinderType.stringsConfig.bannerId != null) {
            trackAnalyticsActionUseCase.invoke(peopleFinderType.analyticsEvent.emptySelectionWarningShown)
            _uiState.update {
                it.copy(selectionRequiredErrorMessage = _uiState.value.peopleFinderType.stringsConfig.bannerId)
            }
        } else {
            viewModelScope.launch {
                _uiEvent.send(UiEvent.NavigateNext(_uiState.value.selectedContacts))
            }
        }
    }

    /**
     * The flag is set before fetching because fetchEmployees reads includeDeactivated only after
     * its debounce delay; nothing in this class sets it back to false, so later searches keep
     * including deactivated accounts.
     */
    fun onShowDeactivatedAccountsClick() {
        _uiState.update { it.copy(includeDeactivated = true) }
        fetchEmployees(_uiState.value.searchText)
    }

    /**
     * Shared by chip taps and backspace. Drops the contact matching both ids of the chip and
     * clears isSelected on matching rows in both result lists; search text and results are
     * otherwise left as they are.
     */
    private fun removeContact(item: PeopleFinderSearchBoxItemUi) {
        trackAnalyticsActionUseCase.invoke(peopleFinderType.analyticsEvent.addedCoworkerRemoveButtonTapped)
        val newSelectedState = _uiState.value.selectedContacts.filter {
            !(it.companyId == item.companyId && it.employeeId == item.employeeId)
        }
        _uiState.update {
            it.copy(
                activeEmployees = it.activeEmployees.map { contact ->
                    contact.copy(
                        isSelected = isContactSelected(
                            newEmployeeId = contact.id,
                            newCompanyId = contact.companyId,
                            selectedContacts = newSelectedState
                        )
                    )
                },
                terminatedEmployees = it.terminatedEmployees.map { contact ->
                    contact.copy(
                        isSelected = isContactSelected(
                            newEmployeeId = contact.id,
                            newCompanyId = contact.companyId,
                            selectedContacts = newSelectedState
                        )
                    )
                },
                selectedContacts = newSelectedState
            )
        }
    }

    private fun fetchEmployees(name: String) {
        searchJob = viewModelScope.launch {
            // Runs immediately on launch, so this still refers to the previous search.
            searchJob?.cancel()
            // Debounce: a newer call within SEARCH_DEBOUNCE cancels this coroutine during the
            // delay, so only the last query in a burst of typing reaches the use case.
            delay(SEARCH_DEBOUNCE)
            // Read after the delay, so switching on deactivated accounts during the wait still
            // applies to this search.
            val includeDeactivatedContacts = _uiState.value.run { includeDeactivated }
            getEmployeesUseCase(
                name = name,
                includeDeactivated = includeDeactivatedContacts,
                companyIds = companyIds
            )
                .onSuccess { response ->
                    val session = getUserSessionUseCase()
                    val mappedContacts = response
                        .filter {
                            // The signed-in user's own record is dropped unless the finder type
                            // allows it; a record is dropped only when both its employee id and
                            // company id equal the session's.
                            peopleFinderType.includeMyAccount ||
                                it.employeeId != session?.employeeId ||
                                it.companyId != session?.companyCode
                        }
                        .map { contact ->
                            mapToSearchItem(contact, session?.companyCode.orEmpty(), session?.employeeId.orEmpty())
                        }
                    // showNoResults follows the filtered list, so a search whose only hit was the
                    // user's own account still reports no results.
                    _uiState.update {
                        it.copy(
                            rawContactsSearchResults = mappedContacts,
                            showSearchLoading = false,
                            showNoResults = mappedContacts.isEmpty(),
                        )
                    }
                    updateSearchResults()
                }
                .onFailure {
                    // On failure the previous results stay; the no-results message shows only if
                    // there were none before.
                    _uiState.update {
                        it.copy(
                            showSearchLoading = false,
                            showNoResults = it.rawContactsSearchResults.isEmpty(),
                        )
                    }
                }
        }
    }

    /**
     * Splits the raw results by isTerminated, keeping their order, so the isSelected flags set in
     * mapToSearchItem carry over.
     */
    private fun updateSearchResults() {
        _uiState.update { uiState ->
            val active = uiState.rawContactsSearchResults.filter { !it.isTerminated }
            val terminated = uiState.rawContactsSearchResults.filter { it.isTerminated }
            uiState.copy(activeEmployees = active, terminatedEmployees = terminated)
        }
    }

    /**
     * Missing ids, name and initials become empty strings. isMe needs both ids to equal the ones
     * passed in, and isSelected is checked against the selection at mapping time.
     */
    private fun mapToSearchItem(
        response: EmployeeResponse,
        currentCompanyId: String,
        currentEmployeeId: String
    ): EmployeeSearchItemUi = EmployeeSearchItemUi(
        id = response.employeeId.orEmpty(),
        name = response.name.orEmpty(),
        initials = response.nameInitials.orEmpty(),
        imageUrl = response.imageUrl,
        companyId = response.companyId.orEmpty(),
        captionText = getCaptionString(response.isTerminated, response.jobTitle, response.companyId),
        jobTitle = response.jobTitle,
        isMe = response.employeeId == currentEmployeeId && response.companyId == currentCompanyId,
        isTerminated = response.isTerminated,
        isSelected = isContactSelected(
            newEmployeeId = response.employeeId ?: "",
            newCompanyId = response.companyId ?: "",
            selectedContacts = _uiState.value.selectedContacts
        )
    )

    /**
     * A contact is selected when some entry matches both its employee id and company id.
     */
    private fun isContactSelected(
        newEmployeeId: String,
        newCompanyId: String,
        selectedContacts: List<PeopleFinderSearchItem>,
    ) = selectedContacts.any { it.employeeId == newEmployeeId && it.companyId == newCompanyId }
}
