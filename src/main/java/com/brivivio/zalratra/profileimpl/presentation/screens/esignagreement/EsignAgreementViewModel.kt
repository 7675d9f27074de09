/*
 * Loads the e-sign agreement HTML and publishes the content, loading and error flags through one
 * StateFlow. On creation it reads the session's prehire flag, tracks a screen-presentation event
 * and then loads. A retry action runs the load again. Failure analytics reuse the cached prehire
 * flag.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.GetEsignAgreementsDataUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.profileimpl.domain.analytics.EsignAgreementAnalytics
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class EsignAgreementViewModel(
    private val getEsignAgreementsDataUseCase: GetEsignAgreementsDataUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getUserSessionUseCase: GetUserSessionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Stays false until the init coroutine reads the session, and also when no session is
     * returned.
     */
    private var isPrehire = false

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    data class UiState(
        val html: String? = null,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
    )

    init {
        launch {
            // This must run before tracking and loading, because both analytics events carry this
            // flag.
            isPrehire = getUserSessionUseCase()?.isPrehire() ?: false
            trackAnalyticsActionUseCase(
                EsignAgreementAnalytics.createScreenPresentation(isPrehire),
            )
            loadEsignAgreement()
        }
    }

    private suspend fun loadEsignAgreement() {
        // Only isLoading changes here, so after a failed load isError stays true while a retry
        // runs.
        _uiState.update { it.copy(isLoading = true) }
        getEsignAgreementsDataUseCase.invoke().fold(
            onSuccess = { content ->
                _uiState.update {
                    // A successful result is still shown as an error when content is null or the
                    // agreement is null or empty.
                    it.copy(
                        html = content?.esignAgreement,
                        isLoading = false,
                        isError = content?.esignAgreement.isNullOrEmpty(),
                    )
                }
            },
            onFailure = { e ->
                trackAnalyticsActionUseCase(
                    EsignAgreementAnalytics.createRequestFailed(
                        failureReason = e,
                        isPrehire = isPrehire,
                    ),
                )
                Logger.error("EsignAgreementViewModel#loadEsignAgreement: $e", LogCategory.General)
                _uiState.update {
                    // html is left unchanged, so content from an earlier success stays in the
                    // state next to the error flag.
                    it.copy(
                        isLoading = false,
                        isError = true,
                    )
                }
            },
        )
    }

    /**
     * Runs the load again but does not repeat the session lookup or the screen-presentation event.
     */
    fun onRetryButtonClick() {
        launch { loadEsignAgreement() }
    }
}
