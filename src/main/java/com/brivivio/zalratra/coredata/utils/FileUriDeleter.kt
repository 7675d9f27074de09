/*
 * Contract for deleting the file a Uri points to, reporting success.
 */
package com.brivivio.zalratra.coredata.utils

import android.net.Uri

interface FileUriDeleter {
    suspend operator fun invoke(uri: Uri): Boolean
}
