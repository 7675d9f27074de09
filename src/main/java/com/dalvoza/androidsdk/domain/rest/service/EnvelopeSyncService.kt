/*
 * Uploads envelopes that were signed offline, as multipart REST requests. One method creates a new
 * envelope with its documents, signature and initials images and recipient photos; the other
 * updates an existing envelope's recipients and their images. Each public method builds common
 * headers carrying a fresh trace token and the auth header, serializes the envelope JSON, and
 * collects every multipart part up front. The API call itself runs in a lambda passed to
 * wrapSingle. Image parts are linked to a tab by tabId, or to a recipient by recipientId, through
 * their Content-Disposition header.
 */
package com.dalvoza.androidsdk.domain.rest.service

import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.rest.api.EnvelopeSyncApi
import com.dalvoza.androidsdk.domain.rest.util.RequestBodyUtil
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.BitmapUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.UUID
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

internal class EnvelopeSyncService : DSMRetrofitService() {
    /**
     * Builds a new Retrofit API on every call, so each request uses the read timeout its caller
     * passed in.
     */
    private fun getEnvelopeSyncApi(readTimeOut: Long): EnvelopeSyncApi {
        return getDSCustomRetrofit(readTimeOut).create(EnvelopeSyncApi::class.java)
    }

    /**
     * Mutates the given envelope before sending it: the id is cleared, the sent date is set to
     * today, and recipients signed offline get routing order 1. Every document becomes a file
     * part, and the images of each offline-signed recipient become image parts. Returns a Single
     * of the raw response body.
     */
    @Throws(DSMCoreException::class, FileNotFoundException::class, UnsupportedEncodingException::class)
    fun createEnvelopeWithSignInitialImage(
        accountId: String,
        envelope: DSEnvelope,
        readTimeOut: Int
    ): Single<ResponseBody> {
        val context = DSMCore.getInstance().context
        // The same token goes into the headers and into wrapSingle, so the request and its
        // handling share one trace id.
        val traceToken = UUID.randomUUID().toString()
        val headersMap = DSMUtils.getCommonApiHeaders(context, traceToken).apply {
            val authHeader = AuthUtils.getAuthenticationHeader()
            put(authHeader.first, authHeader.second)
        }

        // These mutations must come before the JSON conversion below, or the request would carry
        // the old id and date.
        envelope.envelopeId = ""
        envelope.sentDateTime = DSMDateUtils.getTodaysDate()

        // Only recipients whose signedOffline is exactly true are changed; a null value counts as
        // not signed offline.
        envelope.recipients?.let {
            for (recipient in it) {
                if (recipient.signedOffline == true) {
                    recipient.routingOrder = 1
                }
            }
        }

        // Serialized once, here. Changes made to the envelope after this line do not reach the
        // request body.
        val envelopeJson =
            DSMUtils.getGson().toJson(EnvelopeUtils.convertEnvelopeToEnvelopeRequest(envelope))

        val fileParts = mutableListOf<MultipartBody.Part>()
        val filePartsTabs = mutableListOf<MultipartBody.Part>()

        // Valid PDFs are read directly. Other files are read through DSMSecureFile when file
        // encryption is enabled, and fall back to a plain stream if that fails.
        envelope.documents?.let {
            for (document in it) {
                document.run {
                    val documentFile = File(uri)
                    var inputStream = if (PdfUtils.isPDFValid(documentFile))
                        FileInputStream(documentFile)
                    else {
                        if (DSISharedPreferences(context).isFileEncryptionEnabled()) {
                            try {
                                DSMSecureFile.Builder(context, documentFile).build().getFileInputStream()
                            } catch (e: Exception) {
                                DSMLog.e(TAG, "Error in retrieving file Input stream:", e)
                                FileInputStream(documentFile)
                            }
                        } else FileInputStream(documentFile)
                    }

                    // The filename is URL-encoded and ".pdf" is appended, so a document named "My
                    // Doc" is sent as "My+Doc.pdf". documentId ties the part to its document in
                    // the JSON.
                    if (documentFile.exists() && inputStream != null) {
                        fileParts.add(
                            MultipartBody.Part.create(
                                headersOf("Content-Disposition", "file; " +
                                        "filename=\"${URLEncoder.encode(
                                            document.name,
                                            "utf-8"
                                        )}.pdf\"; " +
                                        "fileExtension=\"pdf\"; " +
                                        "documentId=\"${document.documentId}\""
                                ),
                                RequestBodyUtil.create(
                                    (getMimeType(document.uri) ?: "").toMediaTypeOrNull(),
                                    inputStream
                                )
                            )
                        )
                    } else DSMLog.e(TAG, "Error in retrieving the file using document uri")
                }
            }
        }

        // Second pass over the recipients, run after the documents, to collect the image parts of
        // offline-signed recipients.
        envelope.recipients?.let {
            for (recipient in it) {
                if (recipient.signedOffline == true) {

                    // map is used only for its side effect. A signature or initials tab whose
                    // value is null, or whose value BitmapUtils.stringToBytes cannot decode, adds
                    // no part.
                    recipient.tabs
                        ?.filter {
                            // keep only signature and initials tabs
                            it.type == DSTabType.SIGNATURE || it.type == DSTabType.INITIALS
                        }?.map {
                            val tabId = it.tabId
                            val tabValue = it.value
                            if (tabValue != null) {
                                val imageBytes = BitmapUtils.stringToBytes(tabValue)
                                if (imageBytes != null) {
                                    val body = RequestBody.create(
                                        "image/png".toMediaTypeOrNull(),
                                        imageBytes
                                    )
                                    return@map filePartsTabs.add(
                                        MultipartBody.Part.create(
                                            headersOf("Content-Disposition", "file; tabId=\"$tabId\""),
                                            body
                                        )
                                    )

                                }
                            }
                        }
                    // The photo is compressed to JPEG at quality 100, and the part is keyed by
                    // recipientId instead of tabId.
                    recipient.signWithPhotoImage?.let {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        it.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                        val imageBytes = byteArrayOutputStream.toByteArray()
                        val body =
                            RequestBody.create(
                                "image/jpeg".toMediaTypeOrNull(),
                                imageBytes
                            )
                        filePartsTabs.add(
                            MultipartBody.Part.create(
                                headersOf("Content-Disposition", "file; recipientId=\"" + recipient.recipientId + "\""),
                                body
                            )
                        )
                    }
                }
            }
        }

        // The lambda widens readTimeOut to Long, wraps the JSON as an application/json part, and
        // passes both part lists to the API.
        return wrapSingle(TAG, traceToken) {
            val api = getEnvelopeSyncApi(readTimeOut.toLong())
            val envelopeJsonObject = RequestBody.create("application/json".toMediaTypeOrNull(),
                envelopeJson)
            api.createEnvelopeWithSignInitialImage(
                headersMap,
                accountId,
                envelopeJsonObject,
                fileParts,
                filePartsTabs)
        }
    }

    /**
     * Token and password validity checks are delegated to AuthUtils.
     */
    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return AuthUtils.isAccessTokenOrPasswordValid()
    }

    companion object {
        private val TAG: String = EnvelopeSyncService::class.java.simpleName
    }

    /**
     * Looks up the MIME type from the path's extension; for example "/x/doc.pdf" gives "pdf", then
     * "application/pdf". An unrecognized extension gives null. The caller turns that into "", and
     * "".toMediaTypeOrNull() yields null, so the part is sent without a content type.
     */
    private fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * Sends only recipients that are signed offline and carry a non-empty offlineSigningHash, both
     * in the JSON and as image parts; all other recipients are left out of the request entirely.
     * Unlike the create method, it does not change the envelope.
     */
    @Throws(DSMCoreException::class)
    fun updateEnvelopeWithRecipientAndTabs(
        accountId: String, envelope: DSEnvelope,
        readTimeOut: Int
    ): Single<ResponseBody> {

        val context = DSMCore.getInstance().context
        val traceToken = UUID.randomUUID().toString()
        val headersMap = DSMUtils.getCommonApiHeaders(context, traceToken).apply {
            val authHeader = AuthUtils.getAuthenticationHeader()
            put(authHeader.first, authHeader.second)
        }

        // updateList feeds the JSON body, and filePartsTabs holds the image parts, in recipient
        // order.
        val updateList = mutableListOf<DSEnvelopeRecipient>()
        val filePartsTabs = mutableListOf<MultipartBody.Part>()

        envelope.recipients?.let {
            for (recipient: DSEnvelopeRecipient in it) {

                // verify offline attributes first
                val offlineAttributes = recipient.offlineAttributes
                if (recipient.signedOffline == true &&
                    !offlineAttributes?.offlineSigningHash.isNullOrEmpty()
                ) {

                    updateList.add(recipient)

                    // collect the offline signature and initials images
                    var isSignatureAdded = false
                    // These flags cap each recipient at one signature image and one initials
                    // image, unless sign-in-each-location is enabled in preferences or on the
                    // recipient.
                    var isInitialsAdded = false

                    recipient.tabs?.forEach { tab ->
                        when (tab.type) {
                            DSTabType.SIGNATURE -> {
                                val tabValue = tab.value

                                // add the first signature tab, or every one when signing in each location
                                if ((!isSignatureAdded && !tabValue.isNullOrEmpty()) ||
                                    DSISharedPreferences(context).isSignInEachLocationEnabled() ||
                                            recipient.signInEachLocation == true ) {
                                    // The flag takes the helper's result, so a blank or
                                    // undecodable value leaves it false and the next tab gets a
                                    // try. For example, with tabs ["", "  ", valid], the first is
                                    // skipped by the condition, the second fails in the helper,
                                    // and the third is added; later signature tabs are then
                                    // skipped.
                                    isSignatureAdded = addTabValueToMultipartTabsList(tab, filePartsTabs)
                                }
                            }

                            DSTabType.INITIALS -> {
                                val tabValue = tab.value
                                // add the first initials tab, or every one when signing in each location
                                if ((!isInitialsAdded && !tabValue.isNullOrEmpty()) ||
                                    DSISharedPreferences(context).isSignInEachLocationEnabled() ||
                                            recipient.signInEachLocation == true ) {
                                    // Same rule as for signatures, tracked separately, so one
                                    // recipient can send one signature and one initials image.
                                    isInitialsAdded = addTabValueToMultipartTabsList(tab, filePartsTabs)
                                }
                            }

                            else -> {
                                // Unsupported Offline Tab Type
                            }
                        }
                    }

                    // The photo is handled as in the create method: a JPEG part at quality 100,
                    // keyed by recipientId.
                    recipient.signWithPhotoImage?.let {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        it.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                        val imageBytes = byteArrayOutputStream.toByteArray()
                        val body =
                            RequestBody.create(
                                "image/jpeg".toMediaTypeOrNull(),
                                imageBytes
                            )
                        filePartsTabs.add(
                            MultipartBody.Part.create(
                                headersOf(
                                    "Content-Disposition",
                                    "file; recipientId=\"" + recipient.recipientId + "\""
                                ),
                                body
                            )
                        )
                    }
                }
            }
        }

        // If no recipient qualifies, updateList and filePartsTabs are both empty, and the request
        // carries the envelope id with an empty recipient list.
        val envelopeJson =
            DSMUtils.getGson().toJson(
                EnvelopeDto().buildRecipientsToApi(
                    envelope.envelopeId,
                    updateList
                )
            )
        return wrapSingle(TAG, traceToken) {
            val api = getEnvelopeSyncApi(readTimeOut.toLong())
            val envelopeJsonObject = RequestBody.create("application/json".toMediaTypeOrNull(), envelopeJson)
            api.updateEnvelopeWithRecipientAndTabs(
                headersMap,
                accountId,
                envelope.envelopeId,
                envelopeJsonObject,
                filePartsTabs
            )
        }
    }

    /**
     * Returns true only when the tab value is non-blank and decodes to bytes; only then is a PNG
     * part keyed by tabId added to the list. For example, a value of "   " returns false and adds
     * nothing.
     */
    private fun addTabValueToMultipartTabsList(
        tab: DSTab,
        multipartTabsList: MutableList<MultipartBody.Part>
    ): Boolean {
        val tabId = tab.tabId
        val tabValue = tab.value
        return if (!tabValue.isNullOrEmpty() && tabValue.trim().isNotEmpty()) {
            val imageBytes = BitmapUtils.stringToBytes(tabValue)
            if (imageBytes != null) {
                val body = RequestBody.create(
                    "image/png".toMediaTypeOrNull(),
                    imageBytes
                )

                multipartTabsList.add(
                    MultipartBody.Part.create(
                        headersOf("Content-Disposition", "file; tabId=\"$tabId\""),
                        body
                    )
                )
                true
            } else false
        } else false
    }
}
