package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.utils.Measurer
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.retirementnative.R

/**
 * This is stateless and driven only by state and contract, so tests can render any UiState
 * directly.
 */
@VisibleForTesting
@Composable
internal fun VestwellScreenContent(
    state: VestwellViewModel.UiState,
    contract: VestwellScreenContract,
) {
    PctyScaffold {
        // Each UiState gets its own content inside the shared scaffold. Loaded is the only state
        // that receives the whole contract.
        when (state) {
            is VestwellViewModel.UiState.Loading -> ShimmerProvider {
                VestwellScreenShimmer()
            }

            is VestwellViewModel.UiState.NotEnrolled -> NotEnrolledContent(
                onTriggerPrimaryAction = contract::onTriggerPrimaryAction,
            )

            is VestwellViewModel.UiState.Error -> ErrorContent(
                onTriggerErrorAction = contract::onTriggerErrorAction,
            )

            is VestwellViewModel.UiState.Loaded -> LoadedContent(
                loaded = state,
                contract = contract,
            )
        }
    }
}

@Composable
private fun NotEnrolledContent(
    onTriggerPrimaryAction: () -> Unit,
) {
    // The body is empty, so a not-enrolled user sees only the docked primary button on the primary
    // background. This scaffold sits inside the one opened by VestwellScreenContent.
    PctyScaffold(
        backgroundColor = colors.background.primary,
        pctyButtonDock = {
            PctyButtonDock {
                PctyButton(
                    text = stringResource(id = R.string.vestwell_not_enrolled_action),
                    type = PctyButtonType.Common.Primary,
                    pctyButtonWidth = PctyButtonWidth.Fill,
                    onClick = onTriggerPrimaryAction,
                )
            }
        },
    ) {}
}

@Composable
private fun ErrorContent(onTriggerErrorAction: () -> Unit) {
    PctyErrorContent(
        modifier = Modifier
            .background(colors.background.primary),
        titleText = stringResource(id = R.string.vestwell_error_title),
        messageText = stringResource(id = R.string.vestwell_error_description),
        onActionClick = onTriggerErrorAction,
    )
}

@Composable
private fun LoadedContent(
    loaded: VestwellViewModel.UiState.Loaded,
    contract: VestwellScreenContract,
) {
    // The size from Measurer goes only to FalsePositivePublicSuggestion. The other sections do not
    // read it.
    Measurer(
        renderPropertiesContent = { },
    ) { size ->
        PageWithDividers(
            modifier = Modifier
                .fillMaxSize(),
            dispositionHeader = @Composable {
                // Passing loaded.headerModel as Built depends on Kotlin smart-casting it in this
                // branch. That only works while headerModel stays a stable val.
                when (loaded.headerModel) {
                    is VestwellViewModel.UiState.Loaded.HeaderModel.NotEnabled -> NotEnabledDispositionHeader(
                        onTriggerPrimaryAction = contract::onTriggerPrimaryAction,
                    )

                    is VestwellViewModel.UiState.Loaded.HeaderModel.Built -> BuiltDispositionHeader(
                        headerModel = loaded.headerModel,
                        onChangeAllocation = contract::onChangeAllocation,
                        onViewBioMetrics = contract::onViewBioMetrics,
                    )
                }
            },
            accountBalances = {
                if (loaded.falsePositive) {
                    FalsePositivePublicSuggestion(
                        screenSize = size,
                        pillLabelRes = R.string.vestwell_account_balances_public_suggestion_pill,
                        headlineRes = R.string.vestwell_account_balances_public_suggestion_headline,
                        subheadRes = R.string.vestwell_account_balances_public_suggestion_subhead,
                        actionRes = R.string.vestwell_account_balances_public_suggestion_action,
                        onTriggerPublicAction = contract::onTriggerFalsePositiveAction,
                    )
                } else {
                    // This gets the header model in either variant, NotEnabled or Built, not only
                    // Built.
                    AccountBalancesContent(
                        headerModel = loaded.headerModel,
                        assets = loaded.assets,
                        onChangeAllocation = contract::onChangeAllocation,
                        onViewAssetsAction = contract::onViewAssetsAction,
                    )
                }
            },
            credentialsDescription = @Composable {
                VestwellCredentialsDescription()
            },
            credentialsIntegratedButtons = @Composable {
                VestwellCredentialsIntegratedButtons(
                    onClickChangePassword = contract::triggerChangePassword,
                    onClickEditProfile = contract::triggerEditProfile,
                )
            },
            themeOptionsDescription = @Composable {
                // This flag and the one in themeOptionsPicker must match, so the description and
                // the picker appear or disappear together.
                if (loaded.darkModeToggleEnabled) {
                    VestwellThemeOptionsDescription()
                }
            },
            themeOptionsPicker = @Composable {
                if (loaded.darkModeToggleEnabled) {
                    VestwellThemeOptionsPicker(
                        themePreference = loaded.themePreference,
                        onSelectThemePreference = contract::onSelectThemePreference,
                    )
                }
            },
            vestwellFooter = @Composable {
                PctyVestwellFooter()
            },
        )
    }
}
