/*
 * Maps paperless data to the domain, renaming is1095CEnabled to info1095C and isW2Enabled to
 * w2Info; null flags stay null.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.domain.model.PaperlessProfile

internal fun PaperlessProfileData.mapToDomain(): PaperlessProfile =
    PaperlessProfile(
        description = description,
        info1095C = is1095CEnabled,
        showPaperless = showPaperless,
        w2Info = isW2Enabled,
    )
