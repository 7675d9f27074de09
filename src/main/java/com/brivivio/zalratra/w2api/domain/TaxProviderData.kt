/*
 * Pairs whether the W2 prompt is enabled with the offered tax providers.
 */
package com.brivivio.zalratra.w2api.domain

data class TaxProviderData(
    val w2PromptEnabled: Boolean,
    val taxProviders: List<TaxProvider>,
)
