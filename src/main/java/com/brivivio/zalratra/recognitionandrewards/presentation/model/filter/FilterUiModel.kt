/*
 * Declares what every recognition filter chip exposes: a label, a test tag, its selection state
 * and whether its default is selected.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.designsystem.utils.UiText

abstract class FilterUiModel {

    abstract val text: UiText
    abstract val testTag: NativeTestId.Tag
    abstract fun isDefaultSelected(): Boolean
    abstract val isSelected: Boolean
}
