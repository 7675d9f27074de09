/*
 * Suspending contract for listing the documents of one company's assignment and downloading a
 * single document as a File, with each outcome wrapped in a Result.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.repository

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument
import java.io.File

interface SingleEmployeeRecordDocumentsRepository {

    suspend fun fetchDocuments(
        companyId: String,
        assignmentId: String,
    ): Result<List<SingleEmployeeRecordDocument>>

    suspend fun downloadDocument(
        companyId: String,
        assignmentId: String,
        documentId: String,
    ): Result<File>
}
