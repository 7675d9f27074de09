/*
 * Keeps a cached home-screen state in a StateFlow, fills it from the home API and adds badge image
 * URLs, and serves quick-action chips from that cache. refreshHomeDataState calls refreshHomeData
 * and, on success, passes the response through updateBadgeUrls before publishing Success. On
 * failure it moves the current state to an error variant that keeps any data already loaded.
 * saveQuickActionChips posts the chosen favorites and, only when the server reports success,
 * reorders the cached chips through updateQuickActionsChips and updateChips, so readers see the
 * change without a refetch.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.resultFlow
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.homedata.model.HomeDataResponse
import com.brivivio.zalratra.homedata.model.ImageResponse
import com.brivivio.zalratra.homedata.model.QuickActionsChipsResponse
import com.brivivio.zalratra.homedata.model.SaveQuickChipsResponse
import com.brivivio.zalratra.homedata.model.TaskCategoryResponse
import com.brivivio.zalratra.homedata.remote.HomeApi
import com.brivivio.zalratra.homedata.remote.dto.QuickActionItemRequestDto
import com.brivivio.zalratra.homedata.remote.dto.SaveQuickChipsRequestDto
import com.brivivio.zalratra.homedata.remote.dto.mapToResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull

class HomeRepositoryImpl(
    injector: Injector
) : HomeRepository, UserSessionScope {

    /**
     * The HomeApi client is created once, at construction, from the provider's Retrofit instance.
     */
    private val homeApi = injector.get<ApiProvider>().retrofit.create(HomeApi::class.java)
    private val imageUrlFetcher = injector.get<ImageUrlFetcher>()
    private val userSessionRepository = injector.get<UserSessionRepository>()

    /**
     * Starts as NoData until the first refresh. homeState exposes the same flow typed as a
     * read-only Flow, so only this class writes to it.
     */
    private val _homeState = MutableStateFlow<HomeDataState>(HomeDataState.NoData)
    override val homeState: Flow<HomeDataState> = _homeState

    override suspend fun refreshHomeDataState() {
        refreshHomeData()
            .onSuccess { homeDataResponse ->
                // Fetch image URLs for badge GUIDs if we have a logged-in user
                val homeDataWithImages = updateBadgeUrls(homeDataResponse)
                _homeState.value = HomeDataState.Success(homeDataWithImages)
            }
            .onFailure { throwable ->
                Logger.logThrowable(
                    throwable,
                    LogCategory.General,
                    listOf(
                        LogAttribute.ApiCall(
                            mapOf(
                                "message" to "[HomeRepositoryImpl]::[refreshHomeDataState::onFailure]"
                            )
                        )
                    )
                )
                // Success and ErrorWithData both become ErrorWithData holding the last loaded
                // response, so a failed refresh never drops content already on screen. NoData and
                // ErrorNoData both become ErrorNoData.
                when (val state = _homeState.value) {
                    is HomeDataState.Success -> {
                        _homeState.value = HomeDataState.ErrorWithData(state.homeDataResponse)
                    }

                    is HomeDataState.ErrorWithData -> {
                        _homeState.value = HomeDataState.ErrorWithData(state.homeDataResponse)
                    }

                    is HomeDataState.ErrorNoData -> {
                        _homeState.value = HomeDataState.ErrorNoData
                    }

                    is HomeDataState.NoData -> {
                        _homeState.value = HomeDataState.ErrorNoData
                    }
                }
            }
    }

    override fun getHomeChips(): QuickActionsChipsResponse {
        // Reads the current snapshot without suspending. Before any data has loaded it returns
        // empty favorite and available lists, false and 0.
        return when (val state = _homeState.value) {
            is HomeDataState.Success -> {
                state.homeDataResponse.quickActions
            }

            is HomeDataState.ErrorWithData -> {
                state.homeDataResponse.quickActions
            }

            is HomeDataState.ErrorNoData -> {
                QuickActionsChipsResponse(
                    emptyList(),
                    emptyList(),
                    false,
                    0
                )
            }

            is HomeDataState.NoData -> {
                QuickActionsChipsResponse(
                    emptyList(),
                    emptyList(),
                    false,
                    0
                )
            }
        }
    }

    override fun saveQuickActionChips(favorite: List<String>): Flow<Result<SaveQuickChipsResponse>> =
        resultFlow {
            val chips = favorite.map { QuickActionItemRequestDto(it) }
            val requestDto = SaveQuickChipsRequestDto(chips)
            val response = homeApi.saveQuickActionChips(requestDto)
            val mappedResponse = response.mapToResponse()
            // The cache is changed only when the server confirms success. The mapped response is
            // emitted either way.
            if (mappedResponse.data.success) {
                updateQuickActionsChips(favorite)
            }
            mappedResponse
        }

    private fun updateQuickActionsChips(favorite: List<String>) {
        // States without data are left as they are, since there are no chips to reorder.
        val result = when (val state = _homeState.value) {
            is HomeDataState.Success -> {
                HomeDataState.Success(updateChips(state.homeDataResponse, favorite))
            }

            is HomeDataState.ErrorWithData -> {
                HomeDataState.ErrorWithData(updateChips(state.homeDataResponse, favorite))
            }

            is HomeDataState.ErrorNoData -> {
                HomeDataState.ErrorNoData
            }

            is HomeDataState.NoData -> {
                HomeDataState.NoData
            }
        }
        _homeState.value = result
    }

    private fun updateChips(
        homeData: HomeDataResponse,
        favorite: List<String>
    ): HomeDataResponse {
        val quickAction = homeData.quickActions
        // Both lists are pooled so a chip can move from favorite to available or back.
        val availableChips = quickAction.favorite + quickAction.available

        // Favorites take the order of the list passed in, and types missing from the pool are
        // dropped. For example, pool [A, B, C] with favorite [C, X, A] gives favorite [C, A] and
        // available [B].
        val favoriteChips =
            favorite.mapNotNull { type -> availableChips.find { it.type == type } }

        // Chips in the pool that were not chosen become available, keeping their pooled order.
        val nonFavoriteChips = availableChips.filter { it.type !in favorite }

        val updateQuickAction =
            quickAction.copy(favorite = favoriteChips, available = nonFavoriteChips)
        return homeData.copy(
            quickActions = updateQuickAction
        )
    }

    @Suppress("NestedBlockDepth")
    private suspend fun updateBadgeUrls(homeData: HomeDataResponse): HomeDataResponse {
        // The first session value is taken. If the flow ends without one, no images are fetched
        // and the data is returned unchanged.
        val userSession = userSessionRepository.getUserSessionFlow().firstOrNull()
            ?: return homeData

        // GUIDs are gathered from three sections, skipping null ones, and deduplicated so each is
        // requested once.
        val allBadgeGuids = buildList {
            addAll(homeData.recognitionAndRewards?.items?.mapNotNull { it.badgeGuid }.orEmpty())
            addAll(homeData.celebrations?.items?.mapNotNull { it.badgeGuid }.orEmpty())
            addAll(homeData.recognitions?.items?.mapNotNull { it.badgeGuid }.orEmpty())
        }.distinct()

        // Skips the network call when no item carries a badge GUID.
        if (allBadgeGuids.isEmpty()) return homeData

        val urlsResult = imageUrlFetcher.fetchGuidImageUrls(
            allBadgeGuids,
            GuidType.RecognitionBadge,
            userSession.identityKey,
            userSession.companyCode
        )

        // A failed URL lookup is not an error here: the data is returned without images.
        val guidImageUrls = urlsResult.getOrNull() ?: return homeData

        val updatedCelebrations = homeData.celebrations?.let { celebrations ->
            celebrations.copy(
                items = celebrations.items.map { item ->
                    val url = guidImageUrls.find { it.guid == item.badgeGuid }?.url
                    if (url != null) item.copy(imageUrl = url) else item
                }
            )
        }

        val updatedAchievements = homeData.recognitionAndRewards?.let { achievements ->
            achievements.copy(
                items = achievements.items.map { item ->
                    val url = guidImageUrls.find { it.guid == item.badgeGuid }?.url
                    if (url != null) item.copy(imageUrl = url) else item
                }
            )
        }

        val updatedRecognitions = homeData.recognitions?.let { recognitions ->
            recognitions.copy(
                items = recognitions.items?.map { item ->
                    val url = guidImageUrls.find { it.guid == item.badgeGuid }?.url
                    if (url != null) {
                        // Recognitions keep the image in a new ImageResponse built from the URL,
                        // the existing initials and the badge GUID, with the last field set to
                        // null.
                        item.copy(
                            badgeImageFile = ImageResponse(
                                url,
                                item.badgeImageFile?.initials,
                                item.badgeGuid,
                                null
                            )
                        )
                    } else {
                        item
                    }
                }
            )
        }

        return homeData.copy(
            celebrations = updatedCelebrations,
            recognitionAndRewards = updatedAchievements,
            recognitions = updatedRecognitions
        )
    }

    /**
     * apiCall turns the call into a result that refreshHomeDataState unpacks with onSuccess and
     * onFailure.
     */
    private suspend fun refreshHomeData() = apiCall {
        val response = homeApi.getHomeData(homeEndpointFilter)
        response.mapToResponse()
    }

    companion object {
        /**
         * The getter reads homeFilterQuery on each access instead of storing it.
         */
        val homeEndpointFilter: String
            get() = TaskCategoryResponse.homeFilterQuery

    }
}
