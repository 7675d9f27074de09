/*
 * Declares one suspending operation that rotates the content a Uri points to, reporting through
 * Result<Boolean>.
 */
package com.dalvoza.androidsdk.pdf.domain.repository

import android.net.Uri
import com.dalvoza.androidsdk.pdf.domain.models.DSMPageRotation
import com.dalvoza.androidsdk.pdf.domain.models.Result

interface PDFPageRepository {

    suspend fun rotate(uri: Uri, rotation: DSMPageRotation): Result<Boolean>

}
