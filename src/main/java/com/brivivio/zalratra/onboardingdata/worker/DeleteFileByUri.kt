package com.brivivio.zalratra.onboardingdata.worker

import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Deletion is delegated to the worker's file URI deleter.
 */
internal suspend fun DeleteUnusedFilesWorker.deleteFileByUri(
    uri: Uri,
    fileUrisToBeRemovedFromDb: CopyOnWriteArrayList<Uri>
) {
    fileUriDeleter(uri)
    // Reached only if fileUriDeleter returns normally; an exception skips recording the URI.
    fileUrisToBeRemovedFromDb.add(uri)
}
