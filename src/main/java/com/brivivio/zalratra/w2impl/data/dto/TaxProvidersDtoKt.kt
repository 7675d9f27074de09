/*
 * Maps the parsed response to the domain TaxProviderData, keeping the providers in their order.
 */
package com.brivivio.zalratra.w2impl.data.dto

import com.brivivio.zalratra.w2api.domain.TaxProvider
import com.brivivio.zalratra.w2api.domain.TaxProviderData

fun TaxProvidersDto.toDomain(): TaxProviderData {
    return TaxProviderData(
        !data.w2PromptDisabled,
        data.taxProviders.map { dto ->
            TaxProvider(
                dto.name,
                dto.logoUrl,
                dto.navigationUrl,
            )
        }
    )
}
