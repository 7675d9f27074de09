package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.DownloadFileData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Carries DownloadFileData as the generic type argument for the Moshi fallback.
 */
internal class DownloadFileDataTypeToken : TypeToken<DownloadFileData>()
