/*
 * Pulls a message out of the error body of a time card correction request. The body is parsed as a
 * list of PunchCorrectionResponseErrorDto through a TypeToken-derived moshiAdapter, and the first
 * item's message is returned. A missing body, a parse failure, an empty list or a null message
 * each give an empty string.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.punch.data.dto.PunchCorrectionResponseErrorDto
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody

class `PunchRepositoryImpl$postTimeCardCorrection$2$1$invoke$$inlined$fromJson$1` :
    TypeToken<List<PunchCorrectionResponseErrorDto>>()

/**
 * Reads the message of the first error in a time card correction error response body, or an empty string.
 */
internal object `PunchRepositoryImpl$postTimeCardCorrection$2$1` : (ResponseBody?) -> String {
    override fun invoke(responseBody: ResponseBody?): String {
        // string() consumes the body, so the body cannot be read again afterwards.
        val response = responseBody?.string()?.let { jsonResponse ->
            try {
                val type: Type = (`PunchRepositoryImpl$postTimeCardCorrection$2$1$invoke$$inlined$fromJson$1`()
                    .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshiAdapter<List<PunchCorrectionResponseErrorDto>>(type).fromJson(jsonResponse)
            } catch (exception: Exception) {
                Logger.error(exception, LogCategory.General)
                null
            }
        }
        return response?.let {
            val responseItem = it.firstOrNull()

            // Only the first item counts: if its message is null, later items are not checked and
            // the result is empty.
            if (responseItem != null && responseItem.message != null) {
                responseItem.message
            } else {
                ""
            }
        } ?: ""
    }
}
