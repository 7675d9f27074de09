/*
 * Copies PaperlessDto's four fields unchanged into PaperlessProfileData, so a null DTO field stays
 * null rather than taking a default.
 */
@file:JvmName("PaperlessProfileDataKt")

package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.PaperlessDto

internal fun PaperlessDto.mapToData() = PaperlessProfileData(
    description = this.description,
    is1095CEnabled = this.is1095CEnabled,
    showPaperless = this.showPaperless,
    isW2Enabled = this.isW2Enabled
)
