package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest

/**
 * Keeps only id and name; toInterestList maps back, preserving order and duplicates.
 */
internal fun List<Interest>.toInterestSearchNavArgs(fieldId: String) = InterestSearchParams(
    fieldId = fieldId,
    interests = this.map {
        InterestSearchParams.Interest(it.id, it.name)
    },
)

/**
 * Chip label is the raw name; an empty list yields no chips.
 */
internal fun InterestSearchParams.toInterestChips(): List<InterestChip> = this.interests.map {
    InterestChip(it.id, it.name, UiText.DynamicString(it.name))
}

internal fun InterestSearchParams.toInterestList(): List<Interest> = this.interests.map {
    Interest(
        id = it.id,
        name = it.name,
    )
}

private const val SEARCH_DEBOUNCE_MILLIS = 300L
