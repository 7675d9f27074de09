package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.domain.models.UploadFileData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Type token for UploadFileData used in JSON serialization.
 */
internal class ImagesUploadFileDataTypeToken : TypeToken<UploadFileData>()
