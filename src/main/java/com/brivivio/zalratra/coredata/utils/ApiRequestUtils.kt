/*
 * Helpers for building HTTP requests: a pipe-separated device header, Base64 variants, URL
 * assembly with query parameters, and authorization header strings built from a UserSessionEntity.
 * getFullUrl cleans the base URL, then runs the parameter map through toQueryParams and appends
 * the result. Apart from the JSON Patch media type constant, no state is kept.
 */
package com.brivivio.zalratra.coredata.utils

import android.util.Base64
import androidx.core.net.toUri
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * Parsed once and reused by toJsonDiffPatchBody for every JSON Patch body.
 */
private val DiffMediaType = "application/json-patch+json; charset=UTF8".toMediaType()

/**
 * Joins fixed-order key:value pairs with '|', e.g. uuid u, version 14, brand b, model m gives
 * Version:14|Device:android|AppVersion:26.3.5|UUID:u|Brand:b|Model:m; the app version is a
 * literal, not a parameter.
 */
fun provideDeviceInfoHeader(uuid: String, version: String, brand: String, model: String): String =
    listOf("Version:$version", "Device:android", "AppVersion:26.3.5", "UUID:$uuid", "Brand:$brand", "Model:$model").joinToString(
        separator = "|"
    )

/**
 * Maps '+' to '-' and '/' to '_' and drops '=' padding and '$', so a+b/c== becomes a-b_c.
 */
fun String.safeUrlBase64(): String =
    replace("+", "-")
        .replace("/", "_")
        .replace("=", "")
        .replace("+", "")
        .replace("$", "")

/**
 * URL-safe alphabet on one line but still padded, which is why CodeChallengeBuilder passes the
 * result through safeUrlBase64.
 */
fun ByteArray.toBase64String(): String = Base64.encodeToString(this, Base64.URL_SAFE.or(Base64.NO_WRAP))

fun ByteArray.toBase64StringNoWrap(): String = Base64.encodeToString(this, Base64.DEFAULT.or(Base64.NO_WRAP))

fun String.toBase64String(charset: Charset = Charsets.US_ASCII): String =
    toByteArray(charset).toBase64String()

/**
 * NO_WRAP is not set here, so Android's encoder may insert line breaks into long output.
 */
fun String.toBase64StringNoPadding(charset: Charset = Charsets.US_ASCII): String =
    Base64.encodeToString(toByteArray(charset), Base64.NO_PADDING)

/**
 * Removes quotes, collapses repeated slashes in the path, then appends the parameters; null or
 * empty params add no query.
 */
fun getFullUrl(baseUrl: String, queryParams: Map<String, Any>?): String {
    var url = baseUrl.replace("\"", "")
    url.toUri().run {
        var finalUri = this
        path?.run {
            finalUri = buildUpon()
                .path(replace("/{2,}".toRegex(), "/"))
                .build()
        }
        url = finalUri.toString()
    }

    // When the URL already has '?', the first character of the generated parameter string is
    // dropped so it joins as url?x=1 or url?a=1&x=1 without repeating a separator.
    if (!queryParams.isNullOrEmpty()) {
        val queryParamString = queryParams.toQueryParams().toUrlParams()
        url = when {
            url.endsWith("?") -> url + queryParamString.substring(1)
            url.contains("?") -> "$url&${queryParamString.substring(1)}"
            else -> "$url$queryParamString"
        }
    }
    return url
}

/**
 * Lists and arrays add the same key once per element; types not matched fall back to toString.
 */
fun Map<String, Any>.toQueryParams(): QueryParams {
    val params = QueryParams()
    forEach {
        val valueAsAny = it.value
        // Whole-number Doubles and Floats lose their fraction, so 3.0 becomes 3 while 2.5 stays
        // 2.5; a Double goes through Long and a Float through Int.
        when (valueAsAny) {
            is String -> params.add(it.key, it.value.toString())
            is Int -> params.add(it.key, it.value.toString())
            is Long -> params.add(it.key, it.value.toString())
            is Double -> params.add(
                it.key,
                if (valueAsAny % 1 != 0.0) valueAsAny.toString() else valueAsAny.toLong().toString()
            )
            is Float -> params.add(
                it.key,
                if (valueAsAny % 1 != 0f) valueAsAny.toString() else valueAsAny.toInt().toString()
            )
            is List<*> -> valueAsAny.forEach { value ->
                params.add(it.key, value.toString())
            }
            is Array<*> -> valueAsAny.forEach { value ->
                params.add(it.key, value.toString())
            }
            else -> params.add(it.key, it.value.toString())
        }
    }
    return params
}

/**
 * A missing obdaviaData yields an empty token, giving "Bearer " with nothing after the space.
 */
fun UserSessionEntity.createObdaviaAuthorizationHeader() =
    obdaviaData?.accessToken.orEmpty()
        .let { createBearerAuthorizationHeader(it) }

fun UserSessionEntity.createSentinetAuthorizationHeader() =
    gatewayToken
        .let { createBearerAuthorizationHeader(it) }


fun createBearerAuthorizationHeader(token: String) = "Bearer $token"

/**
 * Returns the raw gatewayToken with no Bearer prefix, unlike createSentinetAuthorizationHeader,
 * which wraps the same token.
 */
fun UserSessionEntity.createNextGenAuthHeader() = gatewayToken

fun UserSessionEntity.createIdpAuthHeader() = legacyIdpAuthorization

fun createSioAuthHeader(token: String) = "SPToken $token"

/**
 * Writes the body into an in-memory okio Buffer and reads it back as UTF-8 text.
 */
fun RequestBody.toUtf8(): String {
    val buffer = Buffer()
    this.writeTo(buffer)
    return buffer.readUtf8()
}

fun String.toJsonDiffPatchBody() = toRequestBody(DiffMediaType)
