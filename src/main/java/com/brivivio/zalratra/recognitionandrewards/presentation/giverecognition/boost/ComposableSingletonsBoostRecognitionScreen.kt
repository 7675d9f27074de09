/*
 * Supplies ready-made composable content for the boost recognition screen: one lambda draws the
 * error banner, and two others render the whole BoostRecognitionScreen with fixed sample data. The
 * banner lambda has an AnimatedVisibilityScope receiver, so it fits as the content of an
 * AnimatedVisibility block. It takes the current UiText, resolves it with asString() during
 * composition, and shows it beside the warning icon in white on medium red. Both previews build a
 * UiState positionally from 1, a 1000 USD Money and a second Money, which is zero in one preview
 * and 88888 USD in the other. Each preview lists four visible PredefinedBoost chips of 10, 20, 50
 * and 100 USD, whose display texts are literal strings typed alongside the Money rather than
 * formatted from it. Every callback in BoostRecognitionCallbacks is an empty lambda, so taps in a
 * preview do nothing.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.presentation.model.boost.PredefinedBoost

import java.math.BigDecimal

/**
 * These lambdas are vals of a singleton object. Each is created once, when the object is first
 * used, and every later read returns that same instance, so whatever receives one sees an
 * unchanged reference across recompositions. The objects built inside a lambda's body are another
 * matter: UiState, the Money values and the PredefinedBoost list are new on every run. Any
 * reference to these members in Kotlin must use the backtick name exactly, with the dollar sign
 * and digits included.
 */
internal object `ComposableSingletons$BoostRecognitionScreenKt` {

    // Error banner shown while an error text is present.
    internal val `lambda$1945291992`: @Composable AnimatedVisibilityScope.(UiText) -> Unit = { errorBannerText: UiText ->
        PctyBanner(
            leadingIcon = painterResource(R.drawable.ic_warning_circle),
            text = errorBannerText.asString(),
            backgroundColor = legacyErrorMediumRed,
            textColor = legacyTextWhite,
        )
    }

    // Preview with a zero boost amount.
    internal val `lambda$_270137959`: @Composable () -> Unit = {
        BoostRecognitionScreen(
            uiState = BoostRecognitionViewModel.UiState(
                1,
                Money(BigDecimal(1000), CurrencyInstance.usd),
                Money(BigDecimal.ZERO, CurrencyInstance.usd),
                listOf(
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(10), CurrencyInstance.usd),
                        display = UiText.DynamicString("$10"),
                        isVisible = true,
                    ),
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(20), CurrencyInstance.usd),
                        display = UiText.DynamicString("$20"),
                        isVisible = true,
                    ),
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(50), CurrencyInstance.usd),
                        display = UiText.DynamicString("$50"),
                        isVisible = true,
                    ),
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(100), CurrencyInstance.usd),
                        display = UiText.DynamicString("$100"),
                        isVisible = true,
                    ),
                ),
            ),
            callback = BoostRecognitionCallbacks(
                onRecipientsClicked = { },
                onOverrideEntry = { },
                onPredefinedChipClick = { },
                onBoostRecognitionClicked = { },
            ),
        )
    }

    // Preview with a large boost amount.
    internal val `lambda$_1729347871`: @Composable () -> Unit = {
        BoostRecognitionScreen(
            uiState = BoostRecognitionViewModel.UiState(
                1,
                Money(BigDecimal(1000), CurrencyInstance.usd),
                Money(BigDecimal(88888), CurrencyInstance.usd),
                listOf(
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(10), CurrencyInstance.usd),
                        display = UiText.DynamicString("$10"),
                        isVisible = true,
                    ),
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(20), CurrencyInstance.usd),
                        display = UiText.DynamicString("$20"),
                        isVisible = true,
                    ),
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(50), CurrencyInstance.usd),
                        display = UiText.DynamicString("$50"),
                        isVisible = true,
                    ),
                    PredefinedBoost(
                        formattedAmount = Money(BigDecimal(100), CurrencyInstance.usd),
                        display = UiText.DynamicString("$100"),
                        isVisible = true,
                    ),
                ),
            ),
            callback = BoostRecognitionCallbacks(
                onRecipientsClicked = { },
                onOverrideEntry = { },
                onPredefinedChipClick = { },
                onBoostRecognitionClicked = { },
            ),
        )
    }
}
