package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

// Right-aligned value of a card row, with an optional message animated in below it.
@Composable
private fun TrailingContent(percentage: String, error: UiText? = null) {
    // End alignment keeps the value and the message below it right-aligned; space_xxs separates
    // them only when both are present.
    Column(
        verticalArrangement = Arrangement.spacedBy(
            space = spacing.space_xxs,
            alignment = Alignment.CenterVertically,
        ),
        horizontalAlignment = Alignment.End,
    ) {
        // Only the value carries shimmerable; the message below it does not.
        Text(
            modifier = Modifier.shimmerable(),
            text = percentage,
            style = typography.label.base,
            color = colors.text.primary,
        )
        // Inside the lambda errorText is a non-null UiText, so asString() needs no null check
        // here.
        PctyAnimatedNullableVisibility(error) { errorText ->
            Text(text = errorText.asString())
        }
    }
}

// region Previews
@Preview(showBackground = true)
@Composable
fun LoadingPreview() {
    LegacyBrivivioTheme {
        // The trailing lambda is empty, so any callback passed through it does nothing in
        // previews.
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isLoading = true,
                vestwellUrl = "",
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun ErrorPreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isLoading = false,
                isError = true,
                vestwellUrl = "",
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

/**
 * Differs from ErrorPreview only by isError = false; isEnrolled is left to its UiState default.
 */
@Preview(showBackground = true)
@Composable
fun NotEnrolledPreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isLoading = false,
                isError = false,
                vestwellUrl = "",
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

/**
 * isLoading is left out here, so this state relies on the UiState default for it.
 */
@Preview(showBackground = true)
@Composable
fun ZeroPreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState(
                isError = false,
                vestwellUrl = "",
                isEnrolled = true,
                traditionalDeferralError = null,
                rothDeferralError = null,
                afterTaxDeferralError = null,
                actions = emptyList(),
            )
        ) {}
    }
}

/**
 * LoadedPreview and NotEditablePreview differ only in the isEditable flag passed to mocked.
 */
@Preview(showBackground = true)
@Composable
fun LoadedPreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState.mocked(isEditable = true)
        ) {}
    }
}

@Preview(showBackground = true)
@Composable
fun NotEditablePreview() {
    LegacyBrivivioTheme {
        VestwellScreenPreview(
            state = VestwellViewModel.UiState.mocked(isEditable = false)
        ) {}
    }
}
// endregion
