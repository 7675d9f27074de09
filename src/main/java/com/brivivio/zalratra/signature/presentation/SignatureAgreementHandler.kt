/*
 * Defines the contract for a signature-agreement flow: init receives whether agreement is
 * required, agreementState streams progress, and the button, focus and interaction callbacks act
 * on it. Loading and NotRequired inherit a null dialog, isAccepted false and a copyIsProcessing
 * that returns them unchanged. Loaded carries content, acceptance, a load error and an optional
 * dialog, whose Success or Error variant holds the agreement text or the failure.
 */
package com.brivivio.zalratra.signature.presentation

import androidx.compose.ui.focus.FocusState

import kotlinx.coroutines.flow.Flow

interface SignatureAgreementHandler {

    suspend fun init(isAgreementRequired: Boolean)

    val agreement: String?

    val agreementState: Flow<SignatureAgreementState>

    suspend fun onAgreeButtonClick()

    suspend fun onRetryButtonClick()

    fun onCancelButtonClick()

    fun onTypedSignatureFocusChanged(focusState: FocusState)

    fun onSignatureInteraction(action: () -> Unit)

    sealed interface SignatureAgreementState {
        data object Loading : SignatureAgreementState
        data object NotRequired : SignatureAgreementState

        val agreementDialogState: SignatureAgreementDialogState?
            get() = null

        val isAccepted: Boolean
            get() = false

        data class Loaded(
            override val isAccepted: Boolean,
            override val agreementDialogState: SignatureAgreementDialogState?,
            val error: Throwable?,
            val content: String?
        ) : SignatureAgreementState {
            /**
             * Only the nested dialog changes, so a Loaded with a null dialog comes back equal to
             * itself.
             */
            override fun copyIsProcessing(isProcessing: Boolean): SignatureAgreementState =
                copy(agreementDialogState = agreementDialogState?.copyIsProcessing(isProcessing))
        }

        fun copyIsProcessing(isProcessing: Boolean): SignatureAgreementState {
            return this
        }
    }

    sealed interface SignatureAgreementDialogState {
        fun copyIsProcessing(isProcessing: Boolean): SignatureAgreementDialogState

        /**
         * Defaults to false, so only Success can ask for the keyboard to reopen after dismissal.
         */
        val reopenKeyboardOnDismiss: Boolean
            get() = false

        data class Success(
            val content: String,
            val isProcessing: Boolean,
            val submitError: Throwable?,
            override val reopenKeyboardOnDismiss: Boolean
        ) : SignatureAgreementDialogState {
            /**
             * Clears submitError on every toggle, so setting processing again drops the previous
             * submit failure.
             */
            override fun copyIsProcessing(isProcessing: Boolean): SignatureAgreementDialogState =
                copy(isProcessing = isProcessing, submitError = null)
        }

        data class Error(
            val isProcessing: Boolean,
            val contentError: Throwable
        ) : SignatureAgreementDialogState {
            /**
             * Keeps contentError and changes only the processing flag.
             */
            override fun copyIsProcessing(isProcessing: Boolean): SignatureAgreementDialogState =
                copy(isProcessing = isProcessing)
        }
    }
}
