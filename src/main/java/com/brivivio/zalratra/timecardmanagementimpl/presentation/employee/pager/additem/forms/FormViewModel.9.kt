package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import kotlinx.coroutines.flow.MutableStateFlow

class FormViewModel : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    sealed interface UiState {
        val title: UiText
        val isProgressing: Boolean
        val errorBanner: Loaded.ErrorBannerUiState
        val acknowledgementDialog: Loaded.AcknowledgementDialogUiState

        /**
         * Only title is in the constructor, so equals, hashCode and copy compare title alone. The
         * other members are fixed in the body, with the banner and dialog always Hidden.
         */
        data class Error(override val title: UiText) : UiState {
            /**
             * Nothing in this class ever sets this, so it stays false.
             */
            override var isProgressing: Boolean = false
                private set
            override val errorBanner: Loaded.ErrorBannerUiState = Loaded.ErrorBannerUiState.Hidden
            override val acknowledgementDialog: Loaded.AcknowledgementDialogUiState = Loaded.AcknowledgementDialogUiState.Hidden
        }
        data class Loading(override val title: UiText) : UiState {
            override var isProgressing: Boolean = false
                private set
            override val errorBanner: Loaded.ErrorBannerUiState = Loaded.ErrorBannerUiState.Hidden
            override val acknowledgementDialog: Loaded.AcknowledgementDialogUiState = Loaded.AcknowledgementDialogUiState.Hidden
        }
        data class Loaded(
            val form: FormUiState,
            override val errorBanner: ErrorBannerUiState,
            override val acknowledgementDialog: AcknowledgementDialogUiState = AcknowledgementDialogUiState.Hidden,
            override val isProgressing: Boolean,
            override val title: UiText
        ) : UiState {

            sealed class ErrorBannerUiState {
                data object Hidden : ErrorBannerUiState()
                data class Shown(
                    val message: UiText,
                    val showRetryButton: Boolean
                ) : ErrorBannerUiState()
            }

            sealed class AcknowledgementDialogUiState {
                data object Hidden : AcknowledgementDialogUiState()
                data class Shown(
                    val description: String
                ) : AcknowledgementDialogUiState()
            }
        }
    }

    /**
     * All four flows are lateinit. Reading one before it is assigned throws
     * UninitializedPropertyAccessException. The form flow may hold null.
     */
    private lateinit var form: MutableStateFlow<FormUiState?>
    private lateinit var errorBanner: MutableStateFlow<UiState.Loaded.ErrorBannerUiState>
    private lateinit var acknowledgementDialog: MutableStateFlow<UiState.Loaded.AcknowledgementDialogUiState>

    /**
     * Internal, unlike the others, so code elsewhere in this module can read and set it.
     */
    internal lateinit var isProgressing: MutableStateFlow<Boolean>
}
