/*
 * Sorts options by value, with code "USA" always first.
 */
package com.brivivio.zalratra.onboardingpresentation.domain

import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import kotlin.comparisons.compareValues

fun List<BaseFormField.Option>.sortCountriesByNameUSAFirst(): List<BaseFormField.Option> {
    return sortedWith { o1, o2 ->
        val o1Val = if (o1.code == "USA") "0" else "1${o1.value}"
        val o2Val = if (o2.code == "USA") "0" else "1${o2.value}"
        compareValues(o1Val, o2Val)
    }
}
