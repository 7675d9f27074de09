package com.dalvoza.androidsdk.domain.rest.service

import android.annotation.SuppressLint

import com.dalvoza.androidsdk.core.network.DSMSwaggerClientService
import com.dalvoza.androidsdk.domain.rest.api.UserSignatureApi
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.esign.model.UserSignaturesInformation

import io.reactivex.Single

import java.util.UUID

import okhttp3.ResponseBody

/**
 * Service object calling the backend which will be implemented by the callers.
 */

class UserSignatureService : DSMSwaggerClientService() {

    private val TAG = "UserSignatureService"

    /**
     * Initializes the API client with its configurations.
     *
     * @param traceToken The String [traceToken} containing the auth logging related identifier
     */
    private fun getUserSignatureApi(traceToken: String): UserSignatureApi =
        createSwaggerApiClient(traceToken).createService(UserSignatureApi::class.java)
    /**
     * Fetches user's signature data.
     * @param accountId Account associated with the [userId].
     * @param userId User ID associated with the account.
     * @return [Single] containing [UserSignaturesInformation] response.
     */
    @SuppressLint("CheckResult")
    fun getUserSignatures(
        accountId: String,
        userId: String,
    ): Single<UserSignaturesInformation> {
        // A fresh id per call serves as the client's trace token and as wrapSingle's id, so the
        // request and its logs match.
        val correlationDataId = UUID.randomUUID().toString()
        return wrapSingle(TAG, correlationDataId) {
            // A new API client is built inside the block for each call, tagged with this call's
            // id. The third argument is always the fixed value "signature".
            return@wrapSingle getUserSignatureApi(correlationDataId).userSignaturesGetUserSignatures(
                accountId,
                userId,
                "signature"
            )
        }
    }

    /**
     * Fetches user's signature image.
     * @param accountId Account associated with the [userId].
     * @param userId User ID associated with the account.
     * @param imageType The [image type] associated with the [userId].
     * @param signatureId The signature id of the given [userId]'s Image.
     * @return [Single] containing [ResponseBody].
     */
    @SuppressLint("CheckResult")
    fun getUserSignatureImage(
        accountId: String,
        userId: String,
        imageType: String,
        signatureId: String,
    ): Single<ResponseBody> {
        val correlationDataId = UUID.randomUUID().toString()

        return wrapSingle(
            TAG,
            correlationDataId
        )
        {
            // The API order is accountId, imageType, signatureId, userId, which differs from this
            // method's parameters. All are Strings, so a misordering compiles silently.
            return@wrapSingle getUserSignatureApi(correlationDataId).userSignaturesGetUserSignatureImage(
                accountId,
                imageType,
                signatureId,
                userId,
                true
            )
        }
    }

    /**
     * Determine the user authentication method is supported and
     * BearerToken/ApiPassword for Swagger client header.
     * @return The Pair<String, String> with token type and accessToken/Password.
     */
    override fun getSwaggerClientAuthenticationHeader(): Pair<String, String> =
        AuthUtils.getAuthenticationHeader()

    /**
     * Determine the user authentication method is supported and
     * validity of the BearerToken/ApiPassword used.
     * @return A [Single] with boolean value.
     */
    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> =
        AuthUtils.isAccessTokenOrPasswordValid()
}
