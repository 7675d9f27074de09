/*
 * Maps a form field option to its display text by returning the option's value unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField

private object OptionValueMapper : (BaseFormField.Option) -> UiText by { option -> option.value }
