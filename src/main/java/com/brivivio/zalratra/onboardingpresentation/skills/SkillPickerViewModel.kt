/*
 * Backs a skill picker screen. On creation it loads the available skills for the task and skill
 * key from the nav args into a private state. It publishes a state that filters those skills by
 * name, ignoring case, against a search query. Typed text shows at once, but the filter only sees
 * it after SEARCH_DEBOUNCE, and each new keystroke cancels the pending update. Choosing a skill
 * sends a one-shot event with its name, while a null choice navigates up.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.SEARCH_DEBOUNCE
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillFormAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.Skill
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class SkillPickerViewModel(
    private val params: SkillPickerScreenNavArgs,
    private val getSkillsFormUseCase: GetSkillsFormUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<SkillPickerScreenNavArgs>(), UserSessionViewModel {
    /**
     * Holds the pending debounce so each new query can cancel it, leaving at most one delayed
     * filter update alive.
     */
    private var filterSkillsJob: Job? = null

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow(UiState())

    /**
     * Kept apart from UiState.searchQuery: null means no filter, and it changes only after the
     * debounce, so typing doesn't refilter on every keystroke.
     */
    private val searchQuery = MutableStateFlow<String?>(null)

    // Filters the loaded skills by the debounced search query
    val uiState: StateFlow<UiState> = combine(
        _uiState,
        searchQuery,
    ) { state, query ->
        val filteredSkills =
            if (query.isNullOrBlank()) state.skills
            else state.skills.filter { it.name.contains(other = query, ignoreCase = true) }
        // Only skills are replaced, so the field keeps the raw text. Example: skills "Kotlin" and
        // "Java" with query "kot" leave just "Kotlin".
        state.copy(skills = filteredSkills.toPersistentList())
    }.stateInWhileSubscribed(this, UiState())

    init {
        launch {
            // If the call fails or has no availableSkills, the list stays empty and no error is
            // shown.
            getSkillsFormUseCase(
                params.taskId,
                params.skillKey,
                false,
            )
                .getOrNull()
                ?.availableSkills
                ?.let { skills -> _uiState.update { it.copy(skills = skills.toPersistentList()) } }
        }
    }

    fun onSkillSelected(skill: Skill?) {
        // Analytics fire only on Add forms with a real skill; null means the user backed out.
        if (params.formType == SkillFormType.Add && skill != null) {
            trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.saveSkillButtonTapped)
        }
        launch {
            _uiEvent.send(
                if (skill == null) UiEvent.NavigateUp else UiEvent.ReturnResult(skill.name)
            )
        }
    }

    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        filterSkillsJob?.cancel()
        // A blank query clears the filter without waiting, and the cancel above stops an older
        // pending query from overwriting it.
        if (query.isBlank()) {
            searchQuery.value = null
        } else filterSkillsJob = launch {
            delay(SEARCH_DEBOUNCE)
            searchQuery.value = query
        }
    }

    fun onItemClick() {
        trackAnalyticsActionUseCase(SkillFormAnalyticsEvent.skillItemTapped)
    }

    data class UiState(
        val skills: ImmutableList<Skill> = persistentListOf(),
        val selectedSkill: Skill? = null,
        val searchQuery: String = "",
    )

    sealed interface UiEvent : PctyUiEvent {
        data class ReturnResult(val skillName: String) : UiEvent
        data object NavigateUp : UiEvent
    }
}
