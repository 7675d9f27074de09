/*
 * Fetches video hub folders and videos for the current user session through VideoHubApi and
 * returns them as domain Results. Every request builds a filter string from the session's company
 * code and employee id, so a call fails when no session exists. fetchFolders loads all of the
 * user's non-archived folders in one call, regroups them by parent into folderHierarchyMap and
 * returns only the requested parent's children. The map is the only shared state, and it is
 * replaced on each successful folder fetch. Each public call runs inside apiCall and passes its
 * Result through logApiFailure, which logs a warning on failure and returns the Result unchanged.
 */
package com.brivivio.zalratra.videohubimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.videohub.data.VideoHubRepository
import com.brivivio.zalratra.videohub.domain.model.Folder
import com.brivivio.zalratra.videohub.domain.model.Video
import com.brivivio.zalratra.videohub.domain.model.VideoPage
import com.brivivio.zalratra.videohubimpl.data.model.mapToDomain
import com.brivivio.zalratra.videohubimpl.data.remote.VideoHubApi
import kotlin.reflect.KFunction

internal class VideoHubRepositoryImpl(
    val api: VideoHubApi,
    val getUserSessionUseCase: GetUserSessionUseCase,
) : VideoHubRepository {

    /**
     * Holds the last successful folder fetch, keyed by parent folder id, with null as the key for
     * the root level.
     */
    private var folderHierarchyMap = emptyMap<String?, List<Folder>>()

    override suspend fun fetchFolders(parentFolderId: String?): Result<List<Folder>> {
        return apiCall {
            // The filter ignores parentFolderId, so the whole folder tree is fetched and the
            // children are picked out locally.
            val filter = getFolderFilter()
            api.fetchFolders(filter = filter).map { it.mapToDomain() }
        }
            .also { result ->
                result.onSuccess {
                    // This runs before mapCatching, so the lookup below reads the fresh map; on
                    // failure the previous map is kept and the failure passes through.
                    folderHierarchyMap = buildFolderHierarchyMap(folders = it)
                }
            }
            .mapCatching {
                // A parent id with no entry gives an empty list, not a failure.
                folderHierarchyMap[parentFolderId]?.sortedBy(Folder::title) ?: emptyList()
            }
            .logApiFailure(
                humanReadableMessage = "Failed to fetch folders",
                function = ::fetchFolders,
            )
    }

    override suspend fun fetchVideos(
        parentFolderId: String?,
        offset: Int?,
        pageLimit: Int?,
    ): Result<VideoPage> {
        return apiCall {
            val filter = getVideoFilter(parentFolderId = parentFolderId)
            val response = api.fetchVideos(
                offset = offset,
                limit = pageLimit,
                filter = filter,
            )
            val videos = response.body()
            // A non-successful HTTP response is turned into an ApiDataException inside the apiCall
            // block, carrying the response message.
            if (response.isSuccessful.not()) {
                throw ApiDataException(message = response.message())
            } else {
                val videoList = videos
                    ?.map { it.mapToDomain() }
                    .orEmpty()

                // A missing total count header becomes 0, so totalVideoCount can be 0 even when
                // the page holds videos.
                val totalCount = response.totalCountHeaderOrNull
                    ?: 0

                VideoPage(
                    parentFolderId = parentFolderId,
                    totalVideoCount = totalCount,
                    videos = videoList,
                )
            }
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch videos",
            function = ::fetchVideos,
        )
    }

    /**
     * Returns true only when the call succeeds and the body has at least one item; any failure or
     * non-successful response gives false.
     */
    override suspend fun containsPrivateVideos(parentFolderId: String?): Boolean {
        var areThereAnyPrivateVideos = false

        apiCall {
            val filter = getVideoFilter(parentFolderId = parentFolderId, privacy = "private")
            // A limit of 1 is enough, since only the presence of a private video matters.
            val response = api.fetchVideos(
                offset = 0,
                limit = 1,
                false,
                include = "",
                filter = filter,
            )
            if (response.isSuccessful) {
                val hasAtLeast1PrivateVideo = response.body()?.isNotEmpty() == true
                if (hasAtLeast1PrivateVideo) {
                    areThereAnyPrivateVideos = true
                }
            }
        }.logApiFailure(
            humanReadableMessage = "Failed to get if folder contains private videos",
            function = ::containsPrivateVideos,
        )

        return areThereAnyPrivateVideos
    }

    override suspend fun fetchVideoUrl(videoId: String): Result<Video> {
        return apiCall {
            api.fetchVideoUrl(videoId = videoId).mapToDomain()
        }.logApiFailure(
            humanReadableMessage = "Failed to fetch video url",
            function = ::fetchVideoUrl,
        )
    }

    private suspend fun getFolderFilter(): String {
        // Throws UserSessionNotFoundException when there is no session.
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        return buildString {
            append("owner/companyId eq '${userSession.companyCode}' AND ")
            append("owner/assignmentId eq '${userSession.employeeId}' AND ")
            append("archived eq false")
        }
    }

    private suspend fun getVideoFilter(
        parentFolderId: String?,
        privacy: String = "public",
    ) = buildString {
        val userSession = getUserSessionUseCase()
            ?: throw UserSessionNotFoundException()

        // The terms are joined with AND. For parentFolderId "f1", the folder term is folderId eq
        // 'f1'; for null it is folderId eq null, which selects root-level videos.
        val filterValue = listOf(
            "owner/companyId eq '${userSession.companyCode}'",
            "owner/assignmentId eq '${userSession.employeeId}'",
            "folderId eq ${parentFolderId?.let { "'$it'" } ?: "null"}",
            "archivedAt eq null",
            "scope eq '$privacy'",
        ).joinToString(separator = " AND ")

        append(filterValue)
    }

    /**
     * Groups folders by the last id in their comma separated folder path, i.e. by their immediate parent.
     * Folders without a folder path are grouped under the `null` key.
     *
     * So given a list of folders, folderId - folderPath
     * - f1 - null
     * - f2 - "f1"
     * - f3 - "f1,f2"
     *
     * The function will return
     * ```
     * {
     *     null: [f1],
     *     "f1": [f2],
     *     "f2": [f3],
     * }
     * ```
     */
    private fun buildFolderHierarchyMap(folders: List<Folder>): Map<String?, List<Folder>> {
        val map = mutableMapOf<String?, MutableList<Folder>>()
        for (folder in folders) {
            // The key is the last segment of the path after trimming commas; for example,
            // ",f1,f2," becomes "f1,f2", which gives the key "f2".
            val folderHierarchyKey = folder.folderPath
                ?.trim(',')
                ?.split(",")
                ?.let { if (it.isNotEmpty()) it.last() else null }

            // Folders are kept in input order within each parent's list, and fetchFolders sorts
            // them by title later.
            map.getOrPut(key = folderHierarchyKey, defaultValue = { mutableListOf() })
                .add(folder)
        }

        return map
    }

    /**
     * Returns the receiver Result itself, so callers can chain it; only the exception's text is
     * logged, tagged with the class and function name.
     */
    private fun <T> Result<T>.logApiFailure(
        humanReadableMessage: String,
        function: KFunction<Any>,
    ) = also { result ->
        result.exceptionOrNull()?.let {
            Logger.warning(
                message = "$humanReadableMessage: ${VideoHubRepositoryImpl::class.simpleName}#${function.name}: $it",
                category = LogCategory.VideoHub,
            )
        }
    }
}
