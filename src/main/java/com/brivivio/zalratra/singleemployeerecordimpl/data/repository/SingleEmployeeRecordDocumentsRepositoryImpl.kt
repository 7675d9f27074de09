package com.brivivio.zalratra.singleemployeerecordimpl.data.repository

import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.singleemployeerecordimpl.data.dto.toDomain
import com.brivivio.zalratra.singleemployeerecordimpl.data.remote.SingleEmployeeRecordApi
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument
import com.brivivio.zalratra.singleemployeerecordimpl.domain.repository.SingleEmployeeRecordDocumentsRepository
import java.io.File

class SingleEmployeeRecordDocumentsRepositoryImpl(
    private val api: SingleEmployeeRecordApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val fileRepository: FileRepository,
) : SingleEmployeeRecordDocumentsRepository {

    override suspend fun fetchDocuments(
        companyId: String,
        assignmentId: String,
    ): Result<List<SingleEmployeeRecordDocument>> {
        return apiCall {
            api.fetchDocuments(
                companyId = companyId,
                assignmentId = assignmentId,
            )
                .map { it.toDomain() }
        }
    }

    override suspend fun downloadDocument(
        companyId: String,
        assignmentId: String,
        documentId: String,
    ): Result<File> {
        // Without a session the download fails with UserSessionNotFoundException before any
        // request is made.
        val session = getUserSessionUseCase() ?: return Result.failure(UserSessionNotFoundException())
        return apiCall {
            api.fetchDownloadUrl(
                pctyIdCookie = "pctytid=${session.identityKey}",
                companyId = companyId,
                assignmentId = assignmentId,
                documentListId = documentId
            ).url
        }.mapCatching { downloadUrl ->
            val fileExtension = downloadUrl.substringAfterLast(".")
            // The extension is the text after the URL's last dot, so ".../doc.pdf" gives "pdf".
            // The Cookie header is the only credential passed, alongside NoAuthorization.
            // getOrThrow makes a failed download throw, and mapCatching turns that into the
            // returned failure.
            fileRepository.downloadFile(
                url = downloadUrl,
                fileExtension = fileExtension,
                headers = mapOf("Cookie" to "pctytid=${session.identityKey}"),
                fileDownloadSource = FileDownloadSource.NoAuthorization,
                useCache = false,
            ).getOrThrow()
        }
    }
}
