/*
 * Backs a QA screen for setting a force-upgrade "bad version": text edits go into `uiState`, and
 * submit passes the current version to the use case. A failure becomes an error message in state,
 * and a success sends a one-shot `NavigateUp` event. The screen reads `uiState` for the form and
 * collects `uiEvent` for navigation.
 */
package com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.qaimpl.domain.usecases.InvalidForceUpgradeVersionFormatError
import com.brivivio.zalratra.qaimpl.domain.usecases.SetForceUpgradeBadVersionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ForceUpgradeSettingsViewModel(
    private val setForceUpgradeBadVersionUseCase: SetForceUpgradeBadVersionUseCase,
) : ViewModel(), GlobalViewModel {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    fun onBadVersionChange(version: String) {
        _uiState.update { it.copy(badVersion = version) }
    }

    fun onSubmitClick() {
        launch {
            // The state is read before the flags change, so the version submitted is the one
            // present at click time; edits made during the call are not sent.
            val uiState = uiState.value

            // Clearing the error first means a retry never shows the previous failure's message
            // while it runs.
            _uiState.update { it.copy(isSubmitting = true, error = null) }
            val result = setForceUpgradeBadVersionUseCase
                .setForceUpgradeBadVersion(uiState.badVersion)

            if (result.isFailure) {
                _uiState.update { it.copy(error = result.buildErrorMessage()) }
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
            // This runs after both branches, so the submitting flag resets whether the call failed
            // or succeeded.
            _uiState.update { it.copy(isSubmitting = false) }
        }
    }

    /**
     * Failures are mapped to text, with specific error types checked before the generic message
     * fallback, so their own wording wins.
     */
    private fun Result<Unit>.buildErrorMessage(): UiText {
        val errorMsg = exceptionOrNull()
        return when {
            errorMsg is InvalidForceUpgradeVersionFormatError ->
                UiText.DynamicString("Incorrect version format")

            errorMsg is InvalidDataError -> {
                val statusCode = errorMsg.code
                val errorMsgText = errorMsg.getLocalizedError() ?: errorMsg.errorReason
                // A null code or text is dropped, e.g. code 404 with reason "Not found" gives "404
                // Not found", while a null code gives just the text.
                val compoundMsg = listOfNotNull(statusCode, errorMsgText).joinToString(" ")
                UiText.DynamicString(compoundMsg)
            }

            errorMsg is NoInternetConnectionError ->
                UiText.StringResource(CoreR.string.no_internet_connection)

            // Any other error with a message shows that message as is; without one, the generic
            // error resource is used.
            errorMsg?.message != null ->
                UiText.DynamicString(errorMsg.message.orEmpty())

            else ->
                UiText.StringResource(CoreR.string.general_error)
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    /**
     * Defaults give an empty, idle form with no error.
     */
    data class UiState(
        val badVersion: String = "",
        val isSubmitting: Boolean = false,
        val error: UiText? = null,
    )
}
