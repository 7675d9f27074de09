/*
 * Bundles three multi-select callbacks, each keyed by a string: add, remove one option, and
 * replace the whole selection.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField

data class MultiSelectFieldConfig(
    val onAddClick: (String) -> Unit,
    val onRemoveClick: (String, BaseFormField.Option) -> Unit,
    val onSelectionUpdate: (String, List<MultiSelectFlowParameters.MultiSelectOption>) -> Unit,
)
