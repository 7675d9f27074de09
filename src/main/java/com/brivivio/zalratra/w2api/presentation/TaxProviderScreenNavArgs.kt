/*
 * Parcelable arguments for the tax provider screen: a flag for disabling the W2 prompt and the
 * providers to show.
 */
package com.brivivio.zalratra.w2api.presentation

import android.os.Parcelable
import com.brivivio.zalratra.w2api.domain.TaxProvider
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxProviderScreenNavArgs(
    val w2PromptDisabled: Boolean,
    val taxProviders: List<TaxProvider>
) : Parcelable
