/*
 * Helpers for formatting badge reward amounts and searching badge options.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * Setting zero minimum fraction digits lets the formatter leave out trailing decimal zeros.
 */
internal fun presetRewardFormatted(money: Money): UiText.DynamicString =
    UiText.DynamicString(money.formatByLocale(decimalFormat = { it.minimumFractionDigits = 0 }))

fun List<BadgeOptionUiModel>.filterBySearchValue(searchValue: String) =
    this.filter {
        // Matches the name or description without regard to case, and an empty search keeps every
        // option.
        it.badgeData.name.contains(searchValue, true) ||
                it.badgeData.description.contains(searchValue, true)
    }
