/*
 * Wraps one photo uri's encoded attachment in UploadFileData, serializes it, and answers the
 * pending request under the choosePhoto name.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.net.Uri
import com.brivivio.zalratra.chatimpl.domain.models.UploadFileData
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

// Encodes the taken photo into an attachment and responds to the pending photo request
internal suspend fun ChatConversationViewModel.uploadTakenPhoto(photoUri: Uri?) {
    // A null uri returns early and leaves photoRequestId set.
    if (photoUri == null) return
    val encodedAttachment = encodeAttachmentUseCase(photoUri)
    // If encoding fails, nothing is sent and photoRequestId stays set, unlike
    // uploadSelectedImages, which still sends an empty list.
    encodedAttachment?.let {
        val data = UploadFileData(
            data = listOf(it),
        )
        // Same serializer choice as uploadSelectedImages: kotlinx when supported, moshiAdapter
        // otherwise.
        val encodedResponse = if (typeOf<UploadFileData>().isKotlinXSerializableRecursive()) {
            val json = KotlinxSerializerFactory.json
            json.encodeToString(
                json.serializersModule.serializer<UploadFileData>(),
                data,
            )
        } else {
            // OnPhotoTakenUploadFileDataToken supplies the reflected UploadFileData type for the
            // adapter lookup.
            val type = (OnPhotoTakenUploadFileDataToken().javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            val request = type.moshiAdapter<UploadFileData>()
            request.toJson(data)
        }
        photoRequestId?.let {
            respond("choosePhoto", it, encodedResponse, null)
        }
        // Cleared so the same request is not answered again.
        photoRequestId = null
    }
}
