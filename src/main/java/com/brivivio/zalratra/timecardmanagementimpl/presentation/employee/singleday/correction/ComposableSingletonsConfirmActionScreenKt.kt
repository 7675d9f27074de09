/*
 * Holds three fixed composable lambdas, each rendering ConfirmActionScreen with a preset
 * ConfirmActionViewModel.UiState for the Approve quick action and a contract built by
 * ContractPreviewInvocationHandler.create. The three states cover an error banner, a set
 * correction id, and a completed confirmation step, so each screen variant can be drawn from a
 * hand-made state with no view model running.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState

@Suppress("ktlint:standard:class-naming")
internal object `ComposableSingletons$ConfirmActionScreenKt` {
    /**
     * Error variant: a general error banner built from the general_error string resource, no
     * correction id, a 2000 ms dismiss delay and the close button shown.
     */
    internal val `lambda$62399889`: @Composable () -> Unit =
        @Composable {
            ConfirmActionScreen(
                uiState =
                    ConfirmActionViewModel.UiState(
                        quickAction = EntryQuickAction.ResolveAction.Approve,
                        errorBanner =
                            ErrorBannerState.General(
                                message = UiText.StringResource(R.string.general_error),
                            ),
                        dismissDelayMillis = 2000,
                        showCloseButton = true,
                    ),
                contract =
                    ContractPreviewInvocationHandler.create<ConfirmActionScreenContract>(),
            )
        }

    /**
     * Differs from the error variant only by dropping the banner and setting
     * quickActionCorrectionId, leaving isConfirmationStepComplete at its default.
     */
    internal val `lambda$_1254988114`: @Composable () -> Unit =
        @Composable {
            ConfirmActionScreen(
                uiState =
                    ConfirmActionViewModel.UiState(
                        quickAction = EntryQuickAction.ResolveAction.Approve,
                        quickActionCorrectionId = "Thanks for your correction!",
                        dismissDelayMillis = 2000,
                        showCloseButton = true,
                    ),
                contract =
                    ContractPreviewInvocationHandler.create<ConfirmActionScreenContract>(),
            )
        }

    /**
     * Same as the previous variant, but with isConfirmationStepComplete set to true and the close
     * button hidden.
     */
    internal val `lambda$226195099`: @Composable () -> Unit =
        @Composable {
            ConfirmActionScreen(
                uiState =
                    ConfirmActionViewModel.UiState(
                        quickAction = EntryQuickAction.ResolveAction.Approve,
                        quickActionCorrectionId = "Thanks for your correction!",
                        isConfirmationStepComplete = true,
                        dismissDelayMillis = 2000,
                        showCloseButton = false,
                    ),
                contract =
                    ContractPreviewInvocationHandler.create<ConfirmActionScreenContract>(),
            )
        }
}
