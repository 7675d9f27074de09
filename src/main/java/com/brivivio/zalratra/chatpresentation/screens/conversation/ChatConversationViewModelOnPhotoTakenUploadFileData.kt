/*
 * Declares an empty TypeToken subclass whose type argument is UploadFileData.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import com.brivivio.zalratra.chatdomain.models.UploadFileData
import com.brivivio.zalratra.coredata.moshi.TypeToken

class ChatConversationViewModelOnPhotoTakenUploadFileData :
    TypeToken<UploadFileData>()
