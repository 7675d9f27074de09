/*
 * Turns a screen's file-pick request into a JSON string describing the files the user chose.
 * handle builds a domain request from the DTO and emits it through the shared repository under a
 * random id. It then awaits the result for that id and maps cancellations, errors and unmatched
 * results to failed Results holding an ObdaviaException. On success, handlePickSuccess resolves a
 * mime type and file name for every returned Uri and encodes the list with kotlinx serialization,
 * or with Moshi when the type check fails. A single unresolved Uri fails the whole call.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.PickFileRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.PickFileResultDto
import com.brivivio.zalratra.airbaseimpl.data.model.PickedFileDto
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.squareup.moshi.JsonAdapter
import java.lang.reflect.ParameterizedType
import java.util.UUID
import kotlin.reflect.typeOf
import kotlinx.serialization.encodeToString

/**
 * The repository goes to the base class; both use cases are called once per picked Uri.
 */
internal class PickFileHandler(
    userActionRepository: UserActionRepository,
    private val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase,
    private val getFileNameUseCase: GetFileNameUseCase
) : UserActionHandler(userActionRepository) {

    /**
     * Prefixes the messages of exceptions built here, as in "PickFile: Cancelled".
     */
    override val actionName: String = "PickFile"

    suspend fun handle(screenId: String, requestDto: PickFileRequestDto): Result<String> {
        // Copies the three DTO fields unchanged; maxFiles and the mime types are not checked here.
        val domainRequest = UserActionRequest.PickFile(
            allowMultiSelection = requestDto.allowMultiSelection,
            supportedMimeTypes = requestDto.supportedMimeTypes,
            maxFiles = requestDto.maxFiles
        )

        // Emit the action under a fresh id and wait for the user's result for that id
        val requestId = UUID.randomUUID().toString()
        userActionRepository.emitAction(screenId, requestId, domainRequest)
        val actionResult = when (val userActionResult = userActionRepository.getResult(requestId)) {
            is UserActionResult.Success.PickFile -> Result.success(userActionResult)
            is UserActionResult.Cancelled -> Result.failure(
                ObdaviaException(ErrorType.Cancelled, "$actionName: Cancelled")
            )
            is UserActionResult.Error -> Result.failure(
                ObdaviaException.fromUserActionResult(userActionResult)
            )
            else -> {
                // Reached for any result other than a PickFile success, a cancellation or an
                // error. It is logged and reported as InternalError.
                Logger.warning(
                    "UserActionHandler#handleUserActionRequest: UserAction result wasn't found for given id.",
                    LogCategory.Obdavia
                )
                Result.failure(
                    ObdaviaException(
                        ErrorType.InternalError,
                        "$actionName: UserAction result wasn't found for given id."
                    )
                )
            }
        }

        // mapCatching turns the ObdaviaException thrown for an unresolved mime type or name into a
        // failed Result instead of letting it escape handle.
        return actionResult.mapCatching { handlePickSuccess(it) }
    }

    /**
     * pickedFiles keeps the order of uris, and an empty uris list gives an empty pickedFiles list.
     */
    private suspend fun handlePickSuccess(userActionResult: UserActionResult.Success.PickFile): String {
        val result = PickFileResultDto(
            pickedFiles =
                userActionResult
                    .uris
                    .map { uri ->
                        PickedFileDto(
                            uri = uri.toString(),
                            mimeType = getMimeTypeFromUriUseCase(uri)
                                ?: run {
                                    val msg =
                                        "Could not resolve mime type for Uri $uri"
                                    Logger.warning(
                                        "PickFileHandler#handlePickSuccess: $msg",
                                        LogCategory.Obdavia
                                    )
                                    // Thrown inside map, this aborts the whole list and discards
                                    // the files already resolved.
                                    throw ObdaviaException(ErrorType.InternalError, msg)
                                },
                            name = getFileNameUseCase(uri)
                                ?: run {
                                    val msg =
                                        "Could not resolve file name for Uri $uri"
                                    Logger.warning(
                                        "PickFileHandler#handlePickSuccess: $msg",
                                        LogCategory.Obdavia
                                    )
                                    // The name is looked up only after the mime type resolved, so
                                    // a Uri that fails both is reported for its mime type.
                                    throw ObdaviaException(ErrorType.InternalError, msg)
                                }
                        )
                    }
        )

        // Uses kotlinx Json when the recursive check on PickFileResultDto passes, and Moshi
        // otherwise.
        return if (typeOf<PickFileResultDto>().isKotlinXSerializableRecursive()) {
            KotlinxSerializerFactory.json.encodeToString(result)
        } else {
            // The anonymous TypeToken subclass records PickFileResultDto in its generic
            // superclass, so reflection can read back the type argument that erasure would drop.
            val genericSuperclass =
                object : TypeToken<PickFileResultDto>() {}.javaClass.genericSuperclass as ParameterizedType
            // TypeToken has one type argument here, so first() is the Type of PickFileResultDto.
            val type = genericSuperclass.actualTypeArguments.first()
            val jsonAdapter: JsonAdapter<PickFileResultDto> =
                type.moshiAdapter<PickFileResultDto>()
            // Either branch's JSON text becomes the success value of handle.
            jsonAdapter.toJson(result)
        }
    }
}
