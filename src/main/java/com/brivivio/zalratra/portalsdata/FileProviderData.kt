/*
 * Moshi model of a response holding a w2PromptDisabled flag and a list of tax providers, parsed
 * through generated adapters.
 */
package com.brivivio.zalratra.portalsdata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileProviderData(
    @Json(name = "w2PromptDisabled")
    val w2PromptDisabled: Boolean,
    @Json(name = "taxProviders")
    val taxProviders: List<TaxProvider>
) {
    @JsonClass(generateAdapter = true)
    data class TaxProvider(
        @Json(name = "name")
        val name: String,
        @Json(name = "logoUrl")
        val logoUrl: String,
        @Json(name = "navigateUrl")
        val navigationUrl: String
    )
}
