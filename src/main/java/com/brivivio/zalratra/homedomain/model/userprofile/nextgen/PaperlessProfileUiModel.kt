/*
 * Holds a description and nullable paperless flags for display, filled by mapToUi, which copies
 * PaperlessProfileData field by field and renames is1095CEnabled and isW2Enabled.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.PaperlessProfileData

data class PaperlessProfileUiModel(
    val description: String? = null,
    val info1095C: Boolean? = null,
    val showPaperless: Boolean? = null,
    val w2Info: Boolean? = null,
)

fun PaperlessProfileData.mapToUi(): PaperlessProfileUiModel = PaperlessProfileUiModel(
    description = description,
    info1095C = is1095CEnabled,
    showPaperless = showPaperless,
    w2Info = isW2Enabled,
)
