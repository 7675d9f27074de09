/*
 * Renders the payroll detail screen as a stateless composable that draws whatever the view model's
 * UiState holds and passes every user action back through callbacks. Around the body the scaffold
 * adds a dark top bar with a back button and an AI assistant button, plus a submit bar shown only
 * once data has loaded. The body then picks loading, loaded or error content from the same state.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.payroll.R

/**
 * Holds no state of its own, so a state change or a new callback from the caller is the only thing
 * that changes what is drawn.
 */
@Composable
fun PayrollDetailScreenContent(
    uiState: PayrollDetailViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onRefreshButtonClick: () -> Unit,
    onContinueToSubmitClick: () -> Unit,
    onCashRequirementsCardClick: () -> Unit,
    onBatchesCardClick: () -> Unit,
    onGrossEarningsCardClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {

    // The state is checked twice, once for the bottom bar slot and once for the body, so both stay
    // in step with a single uiState value.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {},
                navigationIcon = {
                    PctyTopBarBackButton(onBackButtonClick, tint = MaterialTheme.colors.surface)
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.PayrollDetails,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface
                    )
                }
            )
        },
        bottomBar = {
            when (uiState) {
                is PayrollDetailViewModel.UiState.Loaded -> {
                    // Only the Loaded state reaches this bar, so the Loading and Error states
                    // leave the bottom slot empty and show no submit button.
                    PctyBottomBar {
                        Column {
                            // If the submit button is not enabled, show a message to the user
                            if (!uiState.payrollDetailUi.isContinueToSubmitEnabled) {
                                // Because this sits inside the Column before the button, the
                                // message stacks above the disabled button rather than replacing
                                // it.
                                SubmitNotAvailableMessage()
                            }

                            // Show a button to continue to the payroll submit screen. Note: button is enabled or disabled based on the isContinueToSubmitEnabled flag.
                            OneButtonContent(
                                buttonText = stringResource(R.string.payroll_detail_continue_to_submit),
                                onClick = onContinueToSubmitClick,
                                isDisabled = !uiState.payrollDetailUi.isContinueToSubmitEnabled
                            )
                        }
                    }
                }

                else -> {
                    // Do nothing.
                }
            }
        },
        backgroundColor = legacyGraphite300
    ) {
        when (uiState) {
            is PayrollDetailViewModel.UiState.Loading -> {
                // Receives the whole Loading state rather than separate fields.
                LoadingContent(uiState)
            }
            is PayrollDetailViewModel.UiState.Loaded -> {
                // Passing isRefreshing keeps the loaded cards on screen while a pull-to-refresh
                // runs, instead of switching back to the Loading branch.
                LoadedContent(
                    refreshing = uiState.isRefreshing,
                    ui = uiState.payrollDetailUi,
                    onRefresh = onPullToRefresh,
                    onCashRequirementsClick = onCashRequirementsCardClick,
                    onBatchesClick = onBatchesCardClick,
                    onGrossEarningsClick = onGrossEarningsCardClick
                )
            }
            is PayrollDetailViewModel.UiState.Error -> {
                // Retrying from this page uses the refresh button callback, which is separate from
                // the pull-to-refresh callback passed to the loaded content.
                PayrollErrorPage(onRefreshButtonClick = onRefreshButtonClick)
            }
        }
    }
}
