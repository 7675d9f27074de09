package com.dalvoza.androidsdk.domain.rest.service

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.rest.api.EnvelopeApi
import com.dalvoza.androidsdk.domain.rest.model.TemplateEnvelopeRequest
import com.dalvoza.androidsdk.domain.rest.util.RequestBodyUtil
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.esign.model.TemplateRole
import io.reactivex.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.UUID
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class EnvelopeCreateService : DSMRetrofitService() {

    /**
     * Creates a reference to the initialized EnvelopeApi.
     *
     * @return EnvelopeApi instance
     */
    private fun getEnvelopeApi(readTimeOut: Int) =
        getDSCustomRetrofit(readTimeOut.toLong()).create(EnvelopeApi::class.java)


    /**
     * Creates an envelope from a template and returns a Single of the response,
     * using a modified retrofit service read timeout.
     *
     * @param accountId The account the envelope is created in.
     * @param templateId The template the envelope is created from.
     * @param envelope The envelope details.
     */
    @Throws(DSMCoreException::class)
    fun createEnvelopeFromTemplate(accountId: String, templateId: String, envelope: DSEnvelope): Single<ResponseBody> {

        // One trace token is used both in the request headers and in wrapSingle for this call.
        val traceToken = UUID.randomUUID().toString()

        val apiHeaders = DSMUtils.getCommonApiHeaders(DSMCore.getInstance().context, traceToken)

        // The auth header is merged into the common headers; an existing key with the same name
        // would be overwritten.
        val authHeader = AuthUtils.getAuthenticationHeader()
        apiHeaders[authHeader.first] = authHeader.second

        // The caller's envelope is changed in place: its id is cleared and its sent date set to
        // now before it is serialized.
        envelope.envelopeId = ""
        envelope.sentDateTime = DSMDateUtils.getTodaysDate()
        // Convert the envelope to a String using GSON
        val strEnvelope = DSMUtils.getGson().toJson(convertEnvelopeToTemplateEnvelopeRequest(templateId, envelope))
        return wrapSingle(TAG, traceToken) {
            // Template creation always uses a fixed read timeout of 15, unlike the local-envelope
            // path, which takes the caller's value.
            getEnvelopeApi(15)
                .createEnvelopeFromTemplate(
                    apiHeaders, accountId, RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        strEnvelope
                    )
                )
        }
    }

    @Throws(DSMCoreException::class)
    private fun convertEnvelopeToTemplateEnvelopeRequest (templateId: String, envelope: DSEnvelope) : TemplateEnvelopeRequest {
        /**
         * Need to map envelope to envelope request
         */
        val envelopeRequest = TemplateEnvelopeRequest()
        envelopeRequest.envelopeId = envelope.envelopeId
        envelopeRequest.status = envelope.status.toString()
        envelopeRequest.createdDateTime = envelope.createdDateTime?.toString()
        envelopeRequest.emailBlurb = envelope.emailBlurb
        envelopeRequest.emailSubject = envelope.emailSubject
        // This replaces the status set above, so the request always carries SENT, whatever the
        // envelope's own status.
        envelopeRequest.status = EnvelopeStatus.SENT.status
        envelopeRequest.brandId = envelope.brandId
        // Falls back to today's date if sentDateTime is null; the value is formatted in UTC.
        envelopeRequest.sentDateTime = DSMDateUtils.formatInUTC(envelope.sentDateTime?: DSMDateUtils.getTodaysDate())
        envelopeRequest.brandId = envelope.brandId
        envelopeRequest.envelopeIdStamping = envelope.envelopeIdStamping
        envelopeRequest.customFields = EnvelopeDto().buildCustomFieldsToApi(envelope)
        envelopeRequest.templateId = templateId

        /**
         * Add template roles
         */
        val roleList: MutableList<TemplateRole> = ArrayList()
        // Null recipients give an empty templateRoles list, not null. Otherwise there is one role
        // per recipient, in recipient order.
        envelope.recipients?.forEach { recipient ->
            roleList.add(EnvelopeDto().buildTemplateRole(recipient))
        }
        envelopeRequest.templateRoles = roleList

        return envelopeRequest
    }

    /**
     * For envelope creation, creates and returns a
     * Single using a modified retrofit service timeout, the documents that are to be sent, and
     * the envelope's details
     *
     * @param readTimeOut The request's read timeout.
     * @param envelope    The envelope to be sent.
     * @return If request succeeded, returns a Single that emits an object with information about
     * the sent envelope (envelopeId, status, etc). Otherwise, returns a Single that emits an error.
     */
    @Throws(DSMCoreException::class, FileNotFoundException::class)
    fun createEnvelopeFromLocalEnvelope(accountId: String, readTimeOut: Int, envelope: DSEnvelope): Single<ResponseBody> {

        val traceToken = UUID.randomUUID().toString()

        //Get headers to be added to the API request
        val apiHeaders: MutableMap<String, String> =
            DSMUtils.getCommonApiHeaders(DSMCore.getInstance().context, traceToken)

        val authHeader = AuthUtils.getAuthenticationHeader()
        apiHeaders[authHeader.first] = authHeader.second

        // As with templates, the passed envelope is mutated here before conversion.
        envelope.envelopeId = ""
        envelope.sentDateTime = DSMDateUtils.getTodaysDate()

        //Convert the envelope to envelope request
        val strEnvelope = DSMUtils.getGson().toJson(EnvelopeUtils.convertEnvelopeToEnvelopeRequest(envelope))

        //Generate Multipart upload file for sending the Documents
        val multipartList = mutableListOf<MultipartBody.Part>()
        // Null documents add no parts; the request still goes out with only the envelope JSON.
        envelope.documents?.let {
            for (i in it.indices) {
                val documentFile = it[i]
                val file = File(documentFile.uri)

                // Files passing PdfUtils.isPDFValid are read directly, skipping the secure-file
                // stream even when encryption is on. A missing file makes FileInputStream throw
                // FileNotFoundException here, before the exists check below.
                val iStream = when {
                    //if file is PDF, use the default one
                    PdfUtils.isPDFValid(file) -> FileInputStream(file)
                    DSISharedPreferences(DSMCore.getInstance().context).isFileEncryptionEnabled() -> {
                        try {
                            DSMSecureFile.Builder(DSMCore.getInstance().context, file)
                                .build().getFileInputStream()
                        } catch (e: Exception) {
                            // If the secure stream cannot be opened, the raw file bytes are sent
                            // instead.
                            DSMLog.e(TAG, "Error in retrieving file Input stream:", e)
                            // Uses the default input stream.
                            FileInputStream(file)
                        }
                    }
                    else -> FileInputStream(file)
                }

                // A document failing this check is logged and skipped; the envelope is still sent
                // without it.
                if (file.exists() && iStream != null) {
                    // An unknown MIME type becomes an empty string, which toMediaTypeOrNull turns
                    // into null.
                    val mimeType = EnvelopeUtils.getMimeType(documentFile.uri) ?: ""
                    val requestFile = RequestBodyUtil.create(mimeType.toMediaTypeOrNull(), iStream)

                    // Every part is labelled as a PDF. Name "Contract" with id "1" gives
                    // filename="Contract.pdf", fileExtension="pdf", documentId="1".
                    val contentDisposition =
                        "file; filename=\"" + documentFile.name + ".pdf\"; fileExtension=\"pdf\"; documentId=\"" + documentFile.documentId + "\""
                    val partData = MultipartBody.Part.create(
                        headersOf(
                            "Content-Disposition",
                            contentDisposition
                        ), requestFile
                    )

                    // Parts are added in the order of the envelope's documents.
                    multipartList.add(partData)
                } else {
                    DSMLog.e(TAG, "Error in retrieving the file using document uri")
                }
            }
        }
        // Uses the caller's readTimeOut, unlike the fixed value on the template path.
        return wrapSingle(TAG, traceToken) {
            getEnvelopeApi(readTimeOut)
                .createEnvelopeFromLocalEnvelope(
                    apiHeaders, accountId, RequestBody.create(
                        "application/json".toMediaTypeOrNull(),
                        strEnvelope
                    ), multipartList
                )
        }
    }

    /**
     * Checks whether the access token or API password is valid.
     */
    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> = AuthUtils.isAccessTokenOrPasswordValid()

    companion object{
        private const val TAG = "EnvelopeCreateService"
    }
}
