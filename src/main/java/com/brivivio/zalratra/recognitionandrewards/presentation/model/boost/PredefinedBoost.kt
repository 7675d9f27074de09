/*
 * Holds a selectable boost amount with its money value, display text and enabled flag.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.boost

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.designsystem.utils.UiText

data class PredefinedBoost(
    val money: Money,
    val formattedAmount: UiText,
    val isEnabled: Boolean = true,
)
