/*
 * Wraps a money value in a predefined boost, with the display text and enabled flag supplied by
 * the caller.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.boost

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.designsystem.utils.UiText

fun Money.mapToPredefinedBoost(formattedAmount: UiText, isEnabled: Boolean) =
    PredefinedBoost(
        money = this,
        formattedAmount = formattedAmount,
        isEnabled = isEnabled,
    )
