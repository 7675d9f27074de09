/*
 * Turns a gallery-pick request into a JSON string that describes the processed picked files.
 * handle converts the request DTO to a domain request and emits it under a random action id. It
 * then suspends on getResult for that same id, so emitAction must run first. The kind of result
 * decides between success and a typed failure. On success, each returned URI is copied to a file
 * and processed with the large and optional thumbnail settings, and the list is serialized with
 * kotlinx or Moshi.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.handlers.image.ImageProcessor
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.PickFromGalleryRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.PickFromGalleryResultDto
import com.brivivio.zalratra.airbaseimpl.data.model.toDomain
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.UUID
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

/**
 * The repository is shared with the base handler, and imageProcessor is only used after a
 * successful pick.
 */
internal class PickFromGalleryHandler(
    private val imageProcessor: ImageProcessor,
    userActionRepository: UserActionRepository,
) : UserActionHandler(userActionRepository) {

    /**
     * Prefixes the messages of errors built here, for example "PickFromGallery: Cancelled".
     */
    override val actionName = "PickFromGallery"

    suspend fun handle(
        screenId: String,
        requestDto: PickFromGalleryRequestDto,
    ): Result<String> {
        // The thumbnail is nullable and converted only when present, while large is always
        // converted.
        val request = UserActionRequest.PickFromGallery(
            thumbnail = requestDto.thumbnail?.toDomain(),
            large = requestDto.large.toDomain(),
            allowMultiSelection = requestDto.allowMultiSelection,
            maxFiles = requestDto.maxFiles,
        )

        // Emit the request and wait for the user's answer under a fresh action id.
        val actionId = UUID.randomUUID().toString()
        userActionRepository.emitAction(screenId, actionId, request)
        // Success keeps the picked URIs, Cancelled becomes ErrorType.Cancelled, and Error is
        // converted by fromUserActionResult. Any other result kind is logged and reported as
        // InternalError.
        val result: Result<UserActionResult.Success.PickFromGallery> =
            when (val userActionResult = userActionRepository.getResult(actionId)) {
                is UserActionResult.Success.PickFromGallery -> Result.success(userActionResult)
                is UserActionResult.Cancelled -> Result.failure(
                    ObdaviaException(ErrorType.Cancelled, "$actionName: Cancelled")
                )
                is UserActionResult.Error -> Result.failure(
                    ObdaviaException.fromUserActionResult(userActionResult)
                )
                else -> {
                    Logger.warning(
                        "UserActionHandler#handleUserActionRequest: UserAction result wasn't found for given id.",
                        LogCategory.Obdavia,
                    )
                    Result.failure(
                        ObdaviaException(
                            ErrorType.InternalError,
                            "$actionName: UserAction result wasn't found for given id.",
                        )
                    )
                }
            }
        // getOrThrow rethrows an earlier failure, and runCatching wraps it again, so a cancelled
        // or failed pick and any exception from handlePickSuccess all reach the caller as
        // Result.failure.
        return runCatching {
            result
                .mapCatching { userActionResult -> handlePickSuccess(requestDto, userActionResult) }
                .getOrThrow()
        }
    }

    /**
     * Results keep the order of uris. The first URI that can't be copied or processed throws, so
     * no partial list is returned.
     */
    private suspend fun handlePickSuccess(
        requestDto: PickFromGalleryRequestDto,
        userActionResult: UserActionResult.Success.PickFromGallery,
    ): String = userActionResult.uris.map { uri ->
        val filePath = imageProcessor.copyFileFromUri(uri).getOrNull()
            ?: throw ObdaviaException(ErrorType.InternalError, "filePath couldn't be resolved for Uri $uri")
        // Only the message of processResult's exception is carried into the new ObdaviaException,
        // because no cause is passed.
        imageProcessor.processResult(requestDto.large, requestDto.thumbnail, filePath)
            .getOrElse { exception ->
                throw ObdaviaException(
                    errorType = ErrorType.InternalError,
                    message = "error compressing image. ${exception.message}",
                )
            }
    }.let { photoResults -> PickFromGalleryResultDto(pickedFiles = photoResults) }
        .let { data ->
            if (typeOf<PickFromGalleryResultDto>().isKotlinXSerializableRecursive()) {
                // This path is taken when isKotlinXSerializableRecursive accepts the result DTO
                // type.
                KotlinxSerializerFactory.json.encodeToString(data)
            } else {
                // Falls back to Moshi, resolving the type from the token's generic superclass.
                val genericSuperclass =
                    PickFromGalleryResultTypeToken().javaClass.genericSuperclass as ParameterizedType
                // The token extends TypeToken<PickFromGalleryResultDto>, so its first type
                // argument is the DTO type that moshiAdapter needs.
                val type: Type = genericSuperclass.actualTypeArguments.first()
                moshiAdapter<PickFromGalleryResultDto>(type).toJson(data)
            }
        }
}
