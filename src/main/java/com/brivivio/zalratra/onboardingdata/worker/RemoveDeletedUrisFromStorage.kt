package com.brivivio.zalratra.onboardingdata.worker

import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Removes the URIs from storage in one call.
 */
internal suspend fun DeleteUnusedFilesWorker.removeDeletedUrisFromStorage(
    fileUrisToBeRemovedFromDb: CopyOnWriteArrayList<Uri>
) {
    // Only removed URIs are passed; URI deletions keep no failure list.
    removeUrisFromStorage(
        fileUrisToBeRemovedFromDb
    )
}
