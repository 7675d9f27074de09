package com.brivivio.zalratra.corepresentation.components.picker

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * @property title the main text of the option
 * @property titleTag an optional [UiText] representing a tag for the option
 * @property description an optional [UiText] description of the option
 * @property imageUrl an optional image url of the option
 */
open class PctyPickerOptionUiModel(
    open val title: UiText,
    open val titleTag: UiText? = null,
    open val description: UiText? = null,
    open val imageUrl: String? = null,
)
