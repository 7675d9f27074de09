/*
 * Wraps a domain badge as a picker option, deriving its title, reward tag, description and image
 * from the badge and converting it back to a filter option.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

/**
 * Only badgeData is required, and titleTag is null when the badge has no preset reward.
 */
data class BadgeOptionUiModel(
    val badgeData: RecognitionBadge,
    override val title: UiText = UiText.DynamicString(badgeData.name),
    override val titleTag: UiText? = badgeData.presetReward?.let { presetRewardFormatted(it) },
    override val description: UiText? = UiText.DynamicString(badgeData.description),
    override val imageUrl: String? = badgeData.imageUrl,
) : PctyPickerOptionUiModel(title, description = description, imageUrl = imageUrl) {

    // Keeps only badgeData, so any overridden display fields are dropped on the way back.
    fun mapToData() =
        RecognitionFilterOption.Badge(badgeData = badgeData)

    companion object {
        fun from(badge: RecognitionFilterOption.Badge) =
            BadgeOptionUiModel(badge.badgeData)
    }
}
