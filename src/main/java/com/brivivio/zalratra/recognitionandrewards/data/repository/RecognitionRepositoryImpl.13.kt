package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import android.net.Uri
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.corepresentation.extensions.mimeTypeOrNull
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class RecognitionRepositoryImpl(
    private val context: Context,
    private val recognitionApi: RecognitionApi,
    private val dispatchers: Dispatchers
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    companion object

    /**
     * The body is wrapped in run so the early returns below end the whole function with a failed
     * Result instead of throwing.
     */
    override suspend fun uploadImageAttachment(uri: Uri): Result<String> =
        run {
            // The mime type is checked first, so a Uri without one fails before any temp file is
            // written.
            val mimeType = uri.mimeTypeOrNull(context) ?: return Result.failure(
                exception = NullPointerException("Mime type cannot be null.")
            )

            val file = uri.asTempFile()
                .getOrElse { return Result.failure(it) }

            // Building the multipart body reads the temp file, so it runs off the caller's thread
            val multipart = withContext(dispatchers.Default) {
                // The part goes under the form field "file", using the temp file's name as its
                // filename.
                MultipartBody.Part.createFormData(
                    "file",
                    file.name,
                    file.asRequestBody(mimeType.toMediaTypeOrNull())
                )
            }

            apiCall {
                val userSession = getUserSession()
                recognitionApi.uploadImageFile(
                    userSession.companyCode,
                    GuidType.RecognitionAttachment.group,
                    multipart
                )
            }.onFailure {
                // onFailure only logs, and the same failed Result is still returned to the caller.
                logApiWarning("Failed to upload image attachment: $it", ::uploadImageAttachment.name)
            }
        }

}
