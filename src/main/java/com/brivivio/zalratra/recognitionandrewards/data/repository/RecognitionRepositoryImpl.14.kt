package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import android.net.Uri
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.model.PatchVideoRequestDto
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.VideoProduct
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.corepresentation.extensions.fileExtensionOrNull
import com.brivivio.zalratra.corepresentation.extensions.mimeTypeOrNull
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class RecognitionRepositoryImpl(
  private val context: Context,
  private val recognitionApi: RecognitionApi,
  private val dispatchers: Dispatchers,
  private val contentManagementRepository: ContentManagementRepository,
) : RecognitionRepository,
  CommentsRepository,
  ReactionOperationsRepository {

  companion object

  /**
   * Runs the upload steps in order. The first failing step returns its failure from run, and
   * onFailure logs it once, whichever step failed.
   */
  override suspend fun uploadVideoAttachment(uri: Uri): Result<String> {
    return run<Result<String>> {
      val mimeType = uri.mimeTypeOrNull(context)
        ?: return@run Result.failure(NullPointerException("Mime type cannot be null."))
      val file = uri.asTempFile().getOrElse { return@run Result.failure(it) }
      val tokenResultDto = contentManagementRepository
        .getVideoUploadToken(
          VideoProduct.RnR,
          LogCategory.Rnr,
        ).getOrElse { return@run Result.failure(it) }
      val fileName =
        if (file.extension.isEmpty()) {
          "${file.name}.${uri.fileExtensionOrNull(context)}"
        } else {
          file.name
        }
      // The same key fills the "key" form field and the status lookup, so both refer to the
      // uploaded object.
      val fileKey = tokenResultDto.getCloudKey(fileName)
        ?: return@run Result.failure(NullPointerException("Missing key formField!"))

      // The "key" form field is replaced by the cloud key computed for this file.
      val formDataList = tokenResultDto.data.formInputs.map {
        val finalValue = if (it.key == "key") fileKey else it.value
        MultipartBody.Part.createFormData(it.key, null, finalValue.toRequestBody())
      }
      // Building the file part runs on the Default dispatcher, off the caller's thread.
      val multipart = withContext(dispatchers.Default) {
        createContentMultipart(fileName, file, mimeType)
      }

      apiCall {
        recognitionApi.uploadVideoFile(
          tokenResultDto.data.formAttributes.url,
          formDataList + multipart,
        )
      }.getOrElse { return@run Result.failure(it) }

      // The id returned here is the one patchVideo targets and the one this method returns on
      // success.
      val videoId = getVideoUploadStatus(
        tokenResultDto.data.cloudUploadCallbackUrl,
        fileKey,
      ).map { it.data.id }
        .getOrElse { return@run Result.failure(it) }
      // If this patch fails, the method reports failure even though the file has already been
      // uploaded.
      contentManagementRepository.patchVideo(
        videoId,
        PatchVideoRequestDto.PropertiesDto.ViewPermissionDto.Public,
        VideoProduct.RnR,
        LogCategory.Rnr,
      ).getOrElse { return@run Result.failure(it) }
      Result.success(videoId)
    }.onFailure { error ->
      logApiWarning(
        humanReadableMessage = "Failed to upload video attachment: $error",
        methodName = "uploadVideoAttachment",
      )
    }
  }
}
