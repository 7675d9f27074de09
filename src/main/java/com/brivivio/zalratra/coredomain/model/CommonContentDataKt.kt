/*
 * Maps a CommonContentDto to CommonContentData by copying both text fields from its data section.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.coredata.model.CommonContentDto

fun CommonContentDto.mapToDomain(): CommonContentData = CommonContentData(
    termsOfUse = this.data.termsOfUse,
    esignAgreement = this.data.eSignAgreement,
)
