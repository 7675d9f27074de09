/*
 * Loads company links for the current user and exposes them as a UI state flow plus a channel of
 * one-shot UI events. On creation and on retry, fetchData sets Loading, asks the session whether
 * the user is a supervisor, requests links from the repository with that flag, and maps the result
 * to Loaded sections or to Error. Search text is kept only inside the Loaded state.
 */
package com.brivivio.zalratra.companylinksimpl.presentation

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.companylinksimpl.domain.repository.CompanyLinksRepository
import com.brivivio.zalratra.companylinksimpl.presentation.mappers.toUiState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.UUID

class CompanyLinksViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val companyLinksRepository: CompanyLinksRepository,
) : ViewModel(),
    UserSessionViewModel {
    /**
     * Starts as Loading so the screen shows progress until the fetch launched in init completes.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        launch { fetchData() }
    }

    fun onSearchBoxValueChange(value: String) {
        // Only a Loaded state takes the new query; in Loading or Error the state is returned
        // unchanged, so typing "hr" while loading is dropped.
        _uiState.update { uiState ->
            uiState.getLoaded()?.copy(searchQuery = value) ?: uiState
        }
    }

    fun onItemClick(id: UUID) {
        launch { _uiEvent.send(UiEvent.NavigateToExternalUri("")) }
    }

    fun onRetryButtonClick() {
        launch { fetchData() }
    }

    private fun UiState.getLoaded(): UiState.Loaded? = this as? UiState.Loaded

    private suspend fun fetchData() {
        _uiState.update { UiState.Loading }

        // A missing session is treated as a non-supervisor.
        val isSupervisor = getUserSessionUseCase()?.isSupervisor ?: false
        val companyLinksResult = companyLinksRepository.getCompanyLinks(isSupervisor)
        companyLinksResult.onSuccess { links ->
            val uiState = links.toUiState()
            // Builds a fresh Loaded with the default searchQuery, so a reload discards any query
            // typed before it.
            _uiState.update { UiState.Loaded(sections = uiState) }
        }
        companyLinksResult.onFailure {
            _uiState.update { UiState.Error }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToExternalUri(val uri: String) : UiEvent
    }

    sealed interface UiState {
        /**
         * Derived from the variant, so the search bar shows only for Loaded and needs no separate
         * flag.
         */
        val isSearchBarVisible: Boolean
            get() = this is Loaded

        data object Loading : UiState
        data object Error : UiState
        data object Empty : UiState

        data class Loaded(
            val searchQuery: String = "",
            val sections: ImmutableList<CompanyLinkSectionUiState> = persistentListOf(),
        ) : UiState {
            /**
             * One titled group of links, rendered in list order.
             */
            data class CompanyLinkSectionUiState(
                val header: UiText,
                val items: ImmutableList<CompanyLinkItemUiState>,
            )

            /**
             * The id identifies the item passed to onItemClick; text is optional secondary
             * content.
             */
            data class CompanyLinkItemUiState(
                val id: UUID,
                @DrawableRes
                val icon: Int,
                val title: UiText,
                val text: UiText?,
            )
        }
    }
}
