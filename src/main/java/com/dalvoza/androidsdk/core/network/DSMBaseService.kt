package com.dalvoza.androidsdk.core.network

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.exceptions.DSMRestException
import com.dalvoza.androidsdk.core.network.model.ErrorResponse
import com.dalvoza.androidsdk.core.telemetry.rest.service.TelemetryService
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.io.IOException
import java.util.Locale

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Response

@Generated
abstract class DSMBaseService {

    companion object {
        const val DOCUSIGN_AUTH_HEADER_KEY = "X-DocuSign-Authentication"
        const val AUTHENTICATION_HEADER_KEY_AUTHORIZATION = "Authorization"
        const val HEADER_KEY_CONTENT_TYPE = "Content-Type"
        const val HEADER_VALUE_CONTENT_TYPE = "application/x-www-form-URLencoded"
        internal const val TIMEOUT_IN_SECS = 45L
        const val NULL_RESPONSE_ERROR = "call successful, but null response"

        /**
         * Builds the xml string contains the user credential.
         *
         * @param email Email id of the user.
         * @param password Password for the user.
         * @return xml string contains DocuSign Credentials username and password.
         */
        fun getXDocuSignAuthenticationHeader(email: String, password: String): String {
            return String.format(
                Locale.US,
                "<DocuSignCredentials><Username><![CDATA[%s]]></Username>" +
                        "<Password><![CDATA[%s]]></Password><IntegratorKey>%s</IntegratorKey>" +
                        "</DocuSignCredentials>", email, password,
                DSMCore.getInstance().integratorKey
            )
        }
    }

    protected var gson: Gson = DSMUtils.getGson()

    /**
     * Add interceptors to Okhttp client here.
     *
     * @param okHttpBuilder builder used for adding Okhttp interceptors.
     */
    open fun addInterceptor(okHttpBuilder: OkHttpClient.Builder) {
        // override this to add interceptor
    }

    abstract fun isAccessTokenOrApiPasswordValid(): Single<Boolean>

    /**
     * Handles the [Response]s and errors received from the api calls.
     *
     */
    open fun <T> handleError(response: Response<T>, subscriber: CompletableEmitter) {
        val errorString: String? = response.errorBody()?.string()
        errorString?.let {
            val error = gson.fromJson(it, ErrorResponse::class.java)
            subscriber.onError(
                DSMRestException(
                    response.code(),
                    error?.errorCode, error?.message
                )
            )
        } ?: subscriber.onError(
            DSMRestException(
                response.code(),
                null,
                NULL_RESPONSE_ERROR
            )
        )
    }

    /**
     * Wraps the [Call] action in [Single]
     *
     * @param className name of the class that is calling the call
     * @param traceToken unique id associated with the call action
     * @param createCallInstance creates an instance of the [Call] that has to be wrapped.
     *
     * @return wrapped [Call] action.
     */
    fun <T> wrapSingle(
        className: String,
        traceToken: String,
        createCallInstance: () -> Call<T>
    ): Single<T> {
        val startTime = System.currentTimeMillis()
        var errorMessage: String? = null
        val call: Call<T> = createCallInstance.invoke()
        val url = call.request()?.url?.toString()
        val method = call.request()?.method
        return isAccessTokenOrApiPasswordValid()
            .flatMap { isValid: Boolean ->
                return@flatMap Single.create<T> { subscriber: SingleEmitter<T> ->
                    if (isValid) {
                        try {
                            val response = call.execute()
                            logApiData(className, call, response)
                            val endTime = System.currentTimeMillis()
                            if (response.isSuccessful) { //Successful response
                                response.body()?.let {
                                    if (TelemetryService.TAG != className) {
                                        DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                            traceToken,
                                            url,
                                            method,
                                            startTime,
                                            endTime,
                                            null
                                        )
                                    }
                                    subscriber.onSuccess(it)
                                    return@create
                                } ?: run {
                                    val code = response.code()
                                    val message = response.message()
                                    errorMessage = code.toString()
                                    message?.let {
                                        errorMessage += ": $it"
                                    }
                                    errorMessage += ": $NULL_RESPONSE_ERROR"
                                    if (TelemetryService.TAG != className) {
                                        DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                            traceToken,
                                            url,
                                            method,
                                            startTime,
                                            endTime,
                                            errorMessage
                                        )
                                    }
                                    subscriber.onError(
                                        DSMRestException(
                                            code,
                                            null,
                                            NULL_RESPONSE_ERROR
                                        )
                                    )
                                    return@create
                                }
                            }
                            // Failed response
                            val errorString = response.errorBody()?.string()
                            val code = response.code()
                            val message = response.message()
                            errorMessage = code.toString()
                            message?.let {
                                errorMessage += ": $it"
                            }
                            errorString?.let {
                                val error = gson.fromJson(it, ErrorResponse::class.java)
                                error?.errorCode?.let { errorCode ->
                                    errorMessage += ": $errorCode"
                                }
                                error?.message?.let { message ->
                                    errorMessage += ": $message"
                                }
                                if (TelemetryService.TAG != className) {
                                    DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                        traceToken,
                                        url,
                                        method,
                                        startTime,
                                        endTime,
                                        errorMessage
                                    )
                                }
                                subscriber.onError(
                                    DSMRestException(
                                        code,
                                        error?.errorCode, error?.message
                                    )
                                )
                                return@create
                            } ?: run {
                                errorMessage += ": $NULL_RESPONSE_ERROR"
                                if (TelemetryService.TAG != className) {
                                    DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                        traceToken,
                                        url,
                                        method,
                                        startTime,
                                        endTime,
                                        errorMessage
                                    )
                                }
                                subscriber.onError(
                                    DSMRestException(
                                        code,
                                        null,
                                        NULL_RESPONSE_ERROR
                                    )
                                )
                                return@create
                            }
                        } catch (e: IOException) {
                            val endTime = System.currentTimeMillis()
                            // Connection to server has timed out or I\O exception occurred.
                            if (TelemetryService.TAG != className) {
                                DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                    traceToken,
                                    url,
                                    method,
                                    startTime,
                                    endTime,
                                    e.message
                                )
                            }
                            subscriber.onError(DSMCoreException(message = e.message))
                        } catch (e: JsonSyntaxException) {
                            val endTime = System.currentTimeMillis()
                            // Json parsing error
                            if (TelemetryService.TAG != className) {
                                DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                    traceToken,
                                    url,
                                    method,
                                    startTime,
                                    endTime,
                                    e.message
                                )
                            }
                            subscriber.onError(DSMCoreException(message = e.message))
                        }
                    } else {
                        val endTime = System.currentTimeMillis()
                        if (TelemetryService.TAG != className) {
                            DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                traceToken,
                                url,
                                method,
                                startTime,
                                endTime,
                                "Failed to authenticate user. Please login to continue"
                            )
                        }
                        subscriber.onError(DSMCoreException(message = "Failed to authenticate user. Please login to continue"))
                    }
                }
            }

    }

    /**
     * Wraps the [Call] action in[Completable]
     *
     * @param className name of the class that is calling the call
     * @param traceToken unique id associated with the call action
     * @param createCallInstance creates an instance of the [Call] that has to be wrapped.
     *
     * @return wrapped [Call] action.
     */
    fun <T> wrapCompletable(
        className: String,
        traceToken: String,
        createCallInstance: () -> Call<T>
    ): Completable {
        val startTime = System.currentTimeMillis()
        var errorMessage: String? = null
        val call: Call<T> = createCallInstance.invoke()
        val url = call.request()?.url?.toString()
        val method = call.request()?.method
        return isAccessTokenOrApiPasswordValid()
            .flatMapCompletable { isValid: Boolean ->
                return@flatMapCompletable Completable.create { subscriber: CompletableEmitter ->
                    if (isValid) {
                        try {
                            val response = call.execute()
                            logApiData(className, call, response)
                            val endTime = System.currentTimeMillis()
                            if (response.isSuccessful) { //Successful response
                                if (TelemetryService.TAG != className) {
                                    DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                        traceToken,
                                        url,
                                        method,
                                        startTime,
                                        endTime,
                                        null
                                    )
                                }
                                subscriber.onComplete()
                                return@create
                            } else if (TelemetryService.TAG != className) {
                                val errorString = response.errorBody()?.source()?.peek()?.readUtf8()
                                val code = response.code()
                                val message = response.message()
                                errorMessage = code.toString()
                                errorMessage += ": $message"
                                errorString?.let {
                                    val error = gson.fromJson(it, ErrorResponse::class.java)
                                    error?.errorCode?.let { errorCode ->
                                        errorMessage += ": $errorCode"
                                    }
                                    error?.message?.let { message ->
                                        errorMessage += ": $message"
                                    }
                                }
                                DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                    traceToken,
                                    url,
                                    method,
                                    startTime,
                                    endTime,
                                    errorMessage
                                )
                            }
                            handleError(response, subscriber)
                            return@create
                        } catch (e: IOException) {
                            val endTime = System.currentTimeMillis()
                            // Connection to server has timed out or I\O exception occurred.
                            if (TelemetryService.TAG != className) {
                                DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                    traceToken,
                                    url,
                                    method,
                                    startTime,
                                    endTime,
                                    e.message
                                )
                            }
                            subscriber.onError(
                                DSMCoreException(
                                    message = e.message
                                )
                            )
                        } catch (e: JsonSyntaxException) {
                            val endTime = System.currentTimeMillis()
                            // Json parsing error
                            if (TelemetryService.TAG != className) {
                                DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                    traceToken,
                                    url,
                                    method,
                                    startTime,
                                    endTime,
                                    e.message
                                )
                            }
                            subscriber.onError(
                                DSMCoreException(
                                    message = e.message
                                )
                            )
                        }
                    } else {
                        val endTime = System.currentTimeMillis()
                        if (TelemetryService.TAG != className) {
                            DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                traceToken,
                                url,
                                method,
                                startTime,
                                endTime,
                                "Failed to authenticate user. Please login to continue"
                            )
                        }
                        subscriber.onError(DSMCoreException(message = "Failed to authenticate user. Please login to continue"))
                    }
                }
            }

    }

    /**
     * Wraps the [Call] action in [Single] without authentication check.
     *
     * @param call consisting of the network call
     * @param className name of the class that is calling the call
     *
     */
    fun <T> wrapSingleWithoutAuthenticationCheck(
        className: String,
        traceToken: String,
        call: Call<T>
    ): Single<T> {
        val startTime = System.currentTimeMillis()
        var errorMessage: String? = null
        val url = call.request()?.url?.toString()
        val method = call.request()?.method
        return Single.create { subscriber ->
            try {
                val response = call.execute()
                logApiData(className, call, response)
                val endTime = System.currentTimeMillis()
                if (response.isSuccessful) {
                    response.body()?.let {
                        subscriber.onSuccess(it)
                        if (TelemetryService.TAG != className) {
                            DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                traceToken,
                                url,
                                method,
                                startTime,
                                endTime,
                                null
                            )
                        }
                        return@create
                    } ?: run {
                        val code = response.code()
                        val message = response.message()
                        errorMessage = code.toString()
                        message?.let {
                            errorMessage += ": $it"
                        }
                        errorMessage += ": $NULL_RESPONSE_ERROR"
                        subscriber.onError(
                            DSMRestException(
                                code,
                                null,
                                NULL_RESPONSE_ERROR
                            )
                        )
                        if (TelemetryService.TAG != className) {
                            DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                traceToken,
                                url,
                                method,
                                startTime,
                                endTime,
                                errorMessage
                            )
                        }
                        return@create
                    }

                } else {
                    val errorString = response.errorBody()?.string()
                    val code = response.code()
                    val message = response.message()
                    errorMessage = code.toString()
                    message?.let {
                        errorMessage += ": $it"
                    }
                    errorString?.let {
                        val error = gson.fromJson(it, ErrorResponse::class.java)
                        error?.errorCode?.let { errorCode ->
                            errorMessage += ": $errorCode"
                        }
                        error?.message?.let { message ->
                            errorMessage += ": $message"
                        }
                        subscriber.onError(
                            DSMRestException(
                                code,
                                error?.errorCode, error?.message
                            )
                        )
                        if (TelemetryService.TAG != className) {
                            DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                traceToken,
                                url,
                                method,
                                startTime,
                                endTime,
                                errorMessage
                            )
                        }
                        return@create
                    } ?: run {
                        subscriber.onError(DSMRestException(code, null))
                        if (TelemetryService.TAG != className) {
                            DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                                traceToken,
                                url,
                                method,
                                startTime,
                                endTime,
                                errorMessage
                            )
                        }
                        return@create
                    }
                }
            } catch (e: IOException) {
                val endTime = System.currentTimeMillis()
                subscriber.onError(DSMCoreException(message = e.message))
                if (TelemetryService.TAG != className) {
                    DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                        traceToken,
                        url,
                        method,
                        startTime,
                        endTime,
                        e.message
                    )
                }
            } catch (e: JsonSyntaxException) {
                val endTime = System.currentTimeMillis()
                subscriber.onError(DSMCoreException(message = e.message))
                if (TelemetryService.TAG != className) {
                    DSMCore.getInstance().telemetryDelegate.cacheRestApiEvent(
                        traceToken,
                        url,
                        method,
                        startTime,
                        endTime,
                        e.message
                    )
                }
            }
        }
    }

    private fun <T> logApiData(className: String, call: Call<T>, response: Response<T>) {
        DSMLog.i(className, "called ${call.request().url} with code ${response.code()}")
    }

}
