package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.PickFromGalleryResultDto
import com.brivivio.zalratra.coredata.serialization.TypeToken

/** Type token for Moshi serialization of [PickFromGalleryResultDto]. */
internal class PickFromGalleryResultTypeToken : TypeToken<PickFromGalleryResultDto>()
