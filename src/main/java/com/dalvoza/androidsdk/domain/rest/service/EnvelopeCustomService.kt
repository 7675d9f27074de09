/*
 * Uploads a recipient's signature or initials image for an envelope as a raw binary request body.
 * Each upload method gets the SDK context from DSMCore and makes a fresh random trace token. It
 * merges the common API headers with the authentication header, converts the Bitmap to bytes
 * through BitmapUtils, and hands the EnvelopeApi call to wrapCompletable together with TAG and
 * that token. The EnvelopeApi proxy is built lazily from getDSCustomRetrofit and then reused by
 * both uploads. If the conversion yields null, no request is made and the Completable ends in an
 * error instead.
 */
package com.dalvoza.androidsdk.domain.rest.service

import android.graphics.Bitmap

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.rest.api.EnvelopeApi
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.BitmapUtils

import io.reactivex.Completable
import io.reactivex.Single

import java.util.UUID

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

internal class EnvelopeCustomService : DSMRetrofitService() {
    private val TAG = EnvelopeCustomService::class.java.simpleName

    /**
     * Created on first access and then shared by both upload methods, so getDSCustomRetrofit is
     * asked for a Retrofit only once per instance.
     */
    private val envelopeCustomApi by lazy {
        initializeEnvelopeCustomApi()
    }

    private fun initializeEnvelopeCustomApi(): EnvelopeApi {
        return getDSCustomRetrofit().create(EnvelopeApi::class.java)
    }

    @Throws(DSMCoreException::class)
    fun setRecipientSignatureImage(
        accountId: String,
        envelopeId: String,
        recipientId: String,
        image: Bitmap
    ): Completable {
        val context = DSMCore.getInstance().context
        // A new UUID for each call; the same string goes into the common headers and to
        // wrapCompletable, so both carry one identifier per request.
        val traceToken = UUID.randomUUID().toString()
        val headerMap =
            DSMUtils.getCommonApiHeaders(context, traceToken)
        val authHeader = AuthUtils.getAuthenticationHeader()
        headerMap[authHeader.first] = authHeader.second
        // Set after the common and authentication headers, so it replaces any Content-Type already
        // in the map; the request body built below carries its own media type.
        headerMap["Content-Type"] = "image/png"
        val imageBytes = BitmapUtils.bitmapToBytes(image)
        // The return inside let exits the whole method because let is inline; a null byte array
        // skips the block and falls through to the error below.
        imageBytes?.let {
            val requestBody = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                it
            )
            return wrapCompletable(TAG, traceToken) {
                envelopeCustomApi.setRecipientSignatureImage(
                    headerMap,
                    accountId,
                    envelopeId,
                    recipientId,
                    requestBody
                )
            }
        }
        // The failure is delivered to subscribers of the Completable rather than thrown to the
        // caller.
        return Completable.error(IllegalArgumentException("Image could not be converted to bytes"))
    }

    /**
     * Same steps as the signature upload; only the EnvelopeApi endpoint that is called differs.
     */
    @Throws(DSMCoreException::class)
    fun setRecipientInitialsImage(
        accountId: String,
        envelopeId: String,
        recipientId: String,
        image: Bitmap
    ): Completable {
        val context = DSMCore.getInstance().context
        val traceToken = UUID.randomUUID().toString()
        val headerMap =
            DSMUtils.getCommonApiHeaders(context, traceToken)
        val authHeader = AuthUtils.getAuthenticationHeader()
        headerMap[authHeader.first] = authHeader.second
        headerMap["Content-Type"] = "image/png"
        val imageBytes = BitmapUtils.bitmapToBytes(image)
        imageBytes?.let {
            val requestBody = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                it
            )
            return wrapCompletable(TAG, traceToken) {
                envelopeCustomApi.setRecipientInitialsImage(
                    headerMap,
                    accountId,
                    envelopeId,
                    recipientId,
                    requestBody
                )
            }
        }
        return Completable.error(IllegalArgumentException("Image could not be converted to bytes"))
    }

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return AuthUtils.isAccessTokenOrPasswordValid()
    }

}
