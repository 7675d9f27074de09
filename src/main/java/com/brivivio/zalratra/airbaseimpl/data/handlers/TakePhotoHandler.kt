/*
 * Turns a take-photo request into a camera action for the UI, waits for its result and returns the
 * processed photo as a JSON string. handle maps the DTO sizes to domain values and passes them to
 * the inherited handleUserActionRequest, which emits the action under a fresh id and suspends for
 * a TakePicture success. mapCatching then runs handleTakePhotoSuccess on that success.
 * handleTakePhotoSuccess hands the captured file path and the requested sizes to ImageProcessor.
 * It encodes the PhotoResult with kotlinx serialization when the type supports it, otherwise with
 * Moshi, and turns any processing failure into an InternalError ObdaviaException.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.handlers.image.ImageProcessor
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.PhotoResult
import com.brivivio.zalratra.airbaseimpl.data.model.TakePhotoRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.toDomain
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter

import java.lang.reflect.ParameterizedType

import kotlin.reflect.typeOf

import kotlinx.serialization.encodeToString

internal class TakePhotoHandler(
    private val imageProcessor: ImageProcessor,
    userActionRepository: UserActionRepository,
) : UserActionHandler(userActionRepository) {
    /**
     * The base class puts this name in front of its cancel and missing-result messages, e.g.
     * "TakePhoto: Cancelled".
     */
    override val actionName: String
        get() = "TakePhoto"

    suspend fun handle(screenId: String, requestDto: TakePhotoRequestDto): Result<String> {
        // The thumbnail is optional and becomes null when the request has none; the large size is
        // always required.
        val action = UserActionRequest.TakePicture(
            thumbnail = requestDto.thumbnail?.toDomain(),
            large = requestDto.large.toDomain(),
        )
        // Failures from the request (cancel, error, missing result) pass through unchanged;
        // anything thrown while processing the photo, including the ObdaviaException below,
        // becomes a failed Result instead of escaping.
        return handleUserActionRequest<UserActionResult.Success.TakePicture>(screenId, action)
            .mapCatching {
                handleTakePhotoSuccess(requestDto, it)
            }
    }

    private suspend fun handleTakePhotoSuccess(
        requestDto: TakePhotoRequestDto,
        userActionResult: UserActionResult.Success.TakePicture
    ): String {
        // processResult reports failure through its Result, so a failure is handled by onFailure
        // below rather than thrown here.
        val photoResult = imageProcessor.processResult(
            large = requestDto.large,
            thumbnail = requestDto.thumbnail,
            filePath = userActionResult.filePath
        )
        return photoResult.map { result ->
            if (typeOf<PhotoResult>().isKotlinXSerializableRecursive()) {
                KotlinxSerializerFactory.json.encodeToString(result)
            } else {
                // Resolve the generic type argument captured by the anonymous TypeToken subclass
                val type = (object : TypeToken<PhotoResult>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
                // The adapter is built from the resolved Type taken from the TypeToken rather than
                // from a class literal.
                moshiAdapter<PhotoResult>(type).toJson(result)
            }
        }
            .onFailure {
                // The cause's message is appended; a cause with a null message gives "error
                // compressing image. null".
                throw ObdaviaException(ErrorType.InternalError, "error compressing image. " + it.message)
            }
            .getOrThrow()
    }
}
