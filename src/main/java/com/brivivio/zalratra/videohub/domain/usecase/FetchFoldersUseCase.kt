/*
 * Suspending folder listing beneath an optional parent id, with failures wrapped in Result.
 */
package com.brivivio.zalratra.videohub.domain.usecase

import com.brivivio.zalratra.videohub.domain.model.Folder

interface FetchFoldersUseCase {
    suspend fun fetchFolders(parentFolderId: String?): Result<List<Folder>>
}
