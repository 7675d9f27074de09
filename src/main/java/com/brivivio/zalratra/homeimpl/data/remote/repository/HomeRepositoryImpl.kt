/*
 * Holds the home screen's data in one state flow and refreshes it from the home API. A refresh
 * asks for the current company's home data with a one-day calendar window. On success it logs any
 * S3 image locations, fills in badge image URLs and publishes Success. On failure it logs the
 * error and keeps any earlier data as ErrorWithData, or falls back to ErrorNoData. Saving favorite
 * quick-action chips posts them to the API and reorders the cached chips only when the response
 * reports success. Callers either observe the flow or read the chips synchronously from its
 * current value.
 */
package com.brivivio.zalratra.homeimpl.data.remote.repository

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.base.extensions.toMidnight
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.isDeviceOfflineError
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.homeapi.domain.HomeData
import com.brivivio.zalratra.homeapi.domain.HomeDataState
import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeapi.domain.QuickActionsChips
import com.brivivio.zalratra.homeapi.domain.SaveQuickChips
import com.brivivio.zalratra.homeimpl.data.remote.HomeApi
import com.brivivio.zalratra.homeimpl.data.remote.model.QuickActionItemRequestDto
import com.brivivio.zalratra.homeimpl.data.remote.model.SaveQuickChipsRequestDto
import com.brivivio.zalratra.homeimpl.data.remote.model.mapToResponse
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.tasksapi.domain.usecase.GetTasksHomeFilterQueryUseCase
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull

internal class HomeRepositoryImpl(
    private val homeApi: HomeApi,
    private val imageUrlFetcher: ImageUrlFetcher,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getTasksHomeFilterQueryUseCase: GetTasksHomeFilterQueryUseCase,
    private val currentCompanyCodeProvider: CurrentCompanyCodeProvider,
    private val timeProvider: TimeProvider,
) : HomeRepository, UserSessionScope {
    /**
     * The state shared by every method here. It starts as NoData until the first refresh finishes,
     * and each write replaces the whole value.
     */
    private val _homeState: MutableStateFlow<HomeDataState> = MutableStateFlow(HomeDataState.NoData)

    override fun getHomeState(): Flow<HomeDataState> = _homeState

    /**
     * Returns an empty chip set (no favorites, no available chips, false, 0) until data has
     * loaded. After that it returns the chips from the last loaded data, even when the most recent
     * refresh failed.
     */
    override fun getHomeChips(): QuickActionsChips {
        return when (val homeData = _homeState.value) {
            is HomeDataState.NoData,
            is HomeDataState.ErrorNoData,
                -> QuickActionsChips(emptyList(), emptyList(), false, 0)
            is HomeDataState.ErrorWithData -> homeData.homeData.quickActions
            is HomeDataState.Success -> homeData.homeData.quickActions
        }
    }

    /**
     * refreshHomeData hands back a Result, so outcomes are handled in onSuccess and onFailure
     * rather than thrown to the caller.
     */
    override suspend fun refreshHomeDataState(forceRefresh: Boolean) {
        refreshHomeData(forceRefresh)
            .onSuccess { result ->
                reportUnexpectedS3Image(result)
                // Badge URLs are resolved before publishing, so collectors see Success only once
                // the URLs are filled in. The S3 check runs on the response as it arrived.
                _homeState.value = HomeDataState.Success(updateBadgeUrls(result))
            }
            .onFailure { ex ->
                logThrowable(ex)
                // A failed refresh downgrades the state without dropping data. Success(d) becomes
                // ErrorWithData(d), ErrorWithData keeps its data, and NoData or ErrorNoData become
                // ErrorNoData.
                when (val homeData = _homeState.value) {
                    is HomeDataState.NoData,
                    is HomeDataState.ErrorNoData,
                        -> _homeState.value = HomeDataState.ErrorNoData
                    is HomeDataState.ErrorWithData -> _homeState.value =
                        HomeDataState.ErrorWithData(homeData.homeData)
                    is HomeDataState.Success -> {
                        _homeState.value = HomeDataState.ErrorWithData(homeData.homeData)
                    }
                }
            }
    }

    override suspend fun saveQuickActionChips(
        favorite: List<String>,
    ): Result<SaveQuickChips> {
        // The cached chips are updated inside the apiCall block, after the response is mapped. If
        // the response reports no success, the cached state stays as it was.
        return apiCall {
            homeApi.saveQuickActionChips(
                SaveQuickChipsRequestDto(favorite.map { QuickActionItemRequestDto(type = it) }),
                currentCompanyCodeProvider.requireCompanyCode(),
            ).mapToResponse().also { response ->
                if (response.data.success) {
                    updateQuickActionsChips(favorite)
                }
            }
        }
    }

    /**
     * States without data stay as they are, since there are no chips to reorder. The state type is
     * kept, so an error state is never promoted to Success by a save.
     */
    private fun updateQuickActionsChips(favorite: List<String>) {
        _homeState.value = when (val homeData = _homeState.value) {
            is HomeDataState.NoData -> HomeDataState.NoData
            is HomeDataState.ErrorNoData -> HomeDataState.ErrorNoData
            is HomeDataState.ErrorWithData -> HomeDataState.ErrorWithData(
                updateChips(homeData.homeData, favorite),
            )

            is HomeDataState.Success -> HomeDataState.Success(
                updateChips(homeData.homeData, favorite),
            )
        }
    }

    /**
     * Rebuilds both chip lists from the union of the current favorite and available chips.
     * Favorites follow the order of the saved list. For example, with favorites [A], available [B,
     * C] and a saved list [C, A, X], the result is favorite [C, A] and available [B]. X is dropped
     * because no known chip has that type.
     */
    private fun updateChips(
        homeData: HomeData,
        favorite: List<String>,
    ): HomeData {
        val allChips = homeData.quickActions.favorite + homeData.quickActions.available
        return homeData.copy(
            quickActions = homeData.quickActions.copy(
                favorite = favorite.mapNotNull { item ->
                    allChips.firstOrNull { it.type == item }
                },
                available = allChips.filterNot { favorite.contains(it.type) },
            ),
        )
    }

    /**
     * When forceRefresh is true, "no-cache" is passed as the first API argument, otherwise null.
     */
    private suspend fun refreshHomeData(forceRefresh: Boolean): Result<HomeData> {
        return apiCall {
            val companyCode = currentCompanyCodeProvider.requireCompanyCode()
            val now = timeProvider.getInstant()
            // The calendar window runs from the current instant passed through toMidnight to the
            // instant one day later passed through toMidnight. Both are then formatted as local
            // date-times.
            val startAt = now
                .toMidnight()
                .toLocalDateTime()
                .format()
            val endAt = now
                .plus(1.toDuration(DurationUnit.DAYS))
                .toMidnight()
                .toLocalDateTime()
                .format()
            homeApi.getHomeData(
                if (forceRefresh) "no-cache" else null,
                companyId = companyCode,
                filter = getTasksHomeFilterQueryUseCase(),
                calendarStartDateTime = startAt,
                calendarEndDateTime = endAt,
            ).mapToResponse()
        }
    }

    /**
     * Collects recognition GUIDs first, then celebration GUIDs, skipping items that have none.
     * Duplicates are kept. The result is empty when the carousel or either list is missing.
     */
    internal fun collectBadgeGuids(data: HomeData): List<String> {
        return buildList {
            addAll(data.socialCarousel?.recognitionAndRewards?.items?.mapNotNull { it.badgeGuid }.orEmpty())
            addAll(data.socialCarousel?.celebrations?.items?.mapNotNull { it.badgeGuid }.orEmpty())
        }
    }

    private suspend fun updateBadgeUrls(data: HomeData): HomeData {
        // Every early return in this method hands back the data unchanged. That covers no session,
        // no GUIDs, a failed URL fetch and no carousel, so a badge lookup never fails the refresh.
        val userSession = getUserSessionUseCase.getUserSessionFlow().firstOrNull() ?: return data
        val guids = collectBadgeGuids(data)

        if (guids.isEmpty()) return data

        val imageUrls = imageUrlFetcher
            .fetchGuidImageUrls(
                guids = guids,
                guidType = GuidType.RecognitionBadge,
                identityKey = userSession.identityKey,
                companyCode = userSession.companyCode,
            )
            .getOrNull() ?: return data

        val carousel = data.socialCarousel ?: return data

        // Each item takes the URL whose guid matches its badgeGuid. Items without a match keep
        // their existing badgeUrl. A null items list becomes an empty list in the copy.
        return data.copy(
            socialCarousel = carousel.copy(
                celebrations = carousel.celebrations?.copy(
                    items = carousel.celebrations?.items?.map { item ->
                        val url = imageUrls.firstOrNull { item.badgeGuid == it.guid }
                        if (url != null) {
                            item.copy(badgeUrl = url.url)
                        } else {
                            item
                        }
                    }.orEmpty(),
                ),
                recognitionAndRewards = carousel.recognitionAndRewards?.copy(
                    items = carousel.recognitionAndRewards?.items?.map { item ->
                        val url = imageUrls.firstOrNull { item.badgeGuid == it.guid }
                        if (url != null) {
                            item.copy(badgeUrl = url.url)
                        } else {
                            item
                        }
                    }.orEmpty(),
                ),
            ),
        )
    }

    /**
     * Only logs and never changes the data. It reads the top-level celebrations and recognitions,
     * not the social carousel lists used for badges.
     */
    private fun reportUnexpectedS3Image(data: HomeData) {
        data.celebrations
            ?.items
            ?.forEach { item ->
                if (item.employee.image?.location == ImageFile.FileLocation.S3) {
                    // One error is logged per affected item, naming the image owner and the item.
                    logS3Inconsistency("employee ${item.employee.id}", "celebration ${item.id}")
                }
            }

        data.recognitions
            ?.items
            ?.forEach { item ->
                if (item.authorImageFile?.location == ImageFile.FileLocation.S3) {
                    logS3Inconsistency("author ${item.author}", "recognition ${item.id}")
                }
            }
    }

    private fun logS3Inconsistency(imageOwner: String, item: String) {
        Logger.error(
            "Detected unhandled `S3` image location for $imageOwner in $item",
            LogCategory.Rnr,
        )
    }

    /**
     * Offline errors are logged at Warning level and every other failure at Error level. The
     * message is the full stack trace, tagged with an ApiCall attribute that names the failing
     * refresh path.
     */
    private fun logThrowable(throwable: Throwable) {
        val errorToLog = if (throwable.isDeviceOfflineError()) {
            LogLevel.Warning
        } else {
            LogLevel.Error
        }
        Logger.log(
            message = throwable.stackTraceToString(),
            level = errorToLog,
            category = LogCategory.Home,
            listOf(
                LogAttribute.ApiCall(
                    mapOf(
                        "message" to "[HomeRepositoryImpl]::[refreshHomeDataState::onFailure]",
                    ),
                ),
            ),
        )
    }
}
