package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import com.brivivio.zalratra.chatimpl.domain.models.UploadFileData
import com.brivivio.zalratra.coredata.serialization.TypeToken

/**
 * Helper class for serialization
 */
internal class OnPhotoTakenUploadFileDataToken : TypeToken<UploadFileData>()
