/*
 * Holds one composable lambda that draws MultiSelectFormField with fixed sample data: three
 * dynamic options, two selectors that read each option's code and value, and no-op callbacks.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import kotlinx.collections.immutable.persistentListOf

object `ComposableSingletons$MultiSelectFormFieldKt` {
    /**
     * Stored as a val, so every caller shares one lambda instance. The option list is rebuilt each
     * time the lambda runs, because persistentListOf is called inside the body.
     */
    internal val `lambda$-2118772728`: @Composable () -> Unit = {
        MultiSelectFormField(
            "Multiselect",
            persistentListOf(
                BaseFormField.Option.Dynamic("Value1", "code"),
                BaseFormField.Option.Dynamic("Value2", "code1"),
                BaseFormField.Option.Dynamic("Value3", "code2")
            ),
            { it.code },
            { it.value },
            false,
            null,
            true,
            true,
            {},
            {},
            "Add Disability Classification"
        )
    }
}
