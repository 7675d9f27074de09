/*
 * Renders the reward activation screen with fixed sample data, so its looks can be shown without a
 * view model. The three Loaded states differ in gradient colour, scanner toggle and whether an
 * employee name is present. Also shown are the skeleton and a top bar title label. All callbacks
 * are empty lambdas, so taps do nothing.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * An extension on PctyTopBarLabelContent, so it can only be called with that receiver in scope;
 * the title text comes from string resources.
 */
@Composable
fun PctyTopBarLabelContent.TopBarLabelPreview() {
    PctyTopBarTextLabel(text = stringResource(R.string.rnr_reward_activation_title))
}

@Composable
fun LoadedGreenPreview() {
    // A $ followed by a digit is not a Kotlin string template, so the voucher name keeps its
    // literal dollar sign.
    RewardActivationScreen(
        uiState = RewardActivationViewModel.UiState.Loaded(
            employeeName = "dsaf",
            gradientColor = Color.Green,
            voucherName = "Apple Gift Card $5",
            activationCode = "BNRK442D",
            imageUrl = "test_url"
        ),
        scannerEnabled = true,
        onRetry = {},
        onBackClick = {},
        onScannerToggle = {},
        onMenuClick = {},
    )
}

@Composable
fun LoadedBluePreview() {
    // Differs from the green variant only in colour, employee name and the scanner being off.
    RewardActivationScreen(
        uiState = RewardActivationViewModel.UiState.Loaded(
            employeeName = "fdsa",
            gradientColor = Color.Blue,
            voucherName = "Apple Gift Card $5",
            activationCode = "BNRK442D",
            imageUrl = "test_url"
        ),
        scannerEnabled = false,
        onRetry = {},
        onBackClick = {},
        onScannerToggle = {},
        onMenuClick = {},
    )
}

@Composable
fun LoadedWithoutNamePreview() {
    // A null employeeName shows the screen without a name; every other field matches the blue
    // variant.
    RewardActivationScreen(
        uiState = RewardActivationViewModel.UiState.Loaded(
            employeeName = null,
            gradientColor = Color.Blue,
            voucherName = "Apple Gift Card $5",
            activationCode = "BNRK442D",
            imageUrl = "test_url"
        ),
        scannerEnabled = false,
        onRetry = {},
        onBackClick = {},
        onScannerToggle = {},
        onMenuClick = {},
    )
}

@Composable
fun SkeletonPreview() {
    // Takes no UiState, so none of the loaded fields are used here.
    RewardActivationSkeleton()
}
