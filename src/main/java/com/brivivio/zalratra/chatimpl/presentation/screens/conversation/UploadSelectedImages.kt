/*
 * Encodes picked images and answers the pending photo request with the resulting UploadFileData,
 * serialized to a string.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.net.Uri
import com.brivivio.zalratra.chatimpl.domain.models.UploadFileData
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer

// Encodes each selected uri into an attachment and responds to the pending photo request
internal suspend fun ChatConversationViewModel.uploadSelectedImages(imageUri: List<Uri>) {
    // mapNotNull drops uris that fail to encode, so the payload may hold fewer attachments than
    // uris, or none.
    val encodedAttachments = imageUri.mapNotNull { uri ->
        encodeAttachmentUseCase(uri)
    }
    val data = UploadFileData(data = encodedAttachments)
    // Kotlinx serialization is used when the type supports it recursively; moshiAdapter is the
    // fallback.
    val encodedResponse = if (typeOf<UploadFileData>().isKotlinXSerializableRecursive()) {
        val json = KotlinxSerializerFactory.json
        json.encodeToString(
            json.serializersModule.serializer<UploadFileData>(),
            data
        )
    } else {
        // The anonymous subclass lets reflection read back UploadFileData as a Type.
        val type = (object : TypeToken<UploadFileData>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.first()
        val adapter = type.moshiAdapter<UploadFileData>()
        adapter.toJson(data)
    }

    photoRequestId?.let {
        respond("chooseImage", it, encodedResponse, null)
    }
    // Cleared even when no id was pending, so a later call cannot answer the same request again.
    photoRequestId = null
}
