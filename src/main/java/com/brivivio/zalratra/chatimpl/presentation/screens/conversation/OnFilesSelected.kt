package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.net.Uri

import com.brivivio.zalratra.chatimpl.domain.models.UploadFileData
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.serializer

/**
 * Answers the pending "chooseFile" request; files whose encoding returns null are dropped from the
 * reply.
 */
internal suspend fun ChatConversationViewModel.onFilesSelectedTask(fileUri: List<Uri>) {
    fileUri
        .mapNotNull { encodeAttachmentUseCase(it) }
        .also { attachments ->
            fileRequestId?.let {
                val uploadFileData = UploadFileData(attachments)
                val uploadFileJson = if (isKotlinXSerializableRecursive(typeOf<UploadFileData>())) {
                    val json = KotlinxSerializerFactory.json
                    json.encodeToString(json.serializersModule.serializer<UploadFileData>(), uploadFileData)
                } else {
                    val type = (UploadFileDataTypeToken().javaClass.genericSuperclass as ParameterizedType)
                        .actualTypeArguments.first()
                    moshiAdapter<UploadFileData>(type).toJson(uploadFileData)
                }
                respond(
                    method = "chooseFile",
                    requestId = it,
                    data = uploadFileJson,
                    error = null,
                )
            }
        }
    // Cleared even when nothing was sent, so a later selection without a new request sends no
    // reply.
    fileRequestId = null
}
