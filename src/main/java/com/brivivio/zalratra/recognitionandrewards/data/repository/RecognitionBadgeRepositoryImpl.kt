/*
 * Loads recognition badges for the current session, holds them in state flows and keeps a cache of
 * badge image URLs keyed by image guid. Construction starts the full-badge fetch in the given
 * scope at once. The awardable fetch starts only on first demand, and always after the full fetch
 * has finished. Each fetch resolves image URLs into the guid cache, preloads every newly cached
 * image, then returns badges sorted by usage and with cached URLs applied.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import android.content.Context
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.coredata.utils.images.ImageLoader
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionBadgeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.toDomain
import com.brivivio.zalratra.recognitionandrewards.data.remote.RecognitionApi
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionBadgeRepository
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class RecognitionBadgeRepositoryImpl(
    coroutineScope: CoroutineScope,
    private val context: Context,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val recognitionApi: RecognitionApi,
    private val imageUrlFetcher: ImageUrlFetcher,
    private val imageLoader: ImageLoader,
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
) : RecognitionBadgeRepository {
    /**
     * An empty list means either not loaded yet or failed, because fetch returns an empty list
     * when there is no session or the API call fails.
     */
    private val allBadges = MutableStateFlow<List<RecognitionBadge>>(emptyList())
    private val awardableBadges = MutableStateFlow<List<RecognitionBadge>>(emptyList())
    /**
     * Maps image guid to URL. Both updateImagesCache overloads write it, and fetch and
     * updateImageUrlFromCache read it.
     */
    private val badgeImages = MutableStateFlow<Map<String, String>>(emptyMap())

    // All badges are fetched eagerly and the fetch is traced
    private val prefetchJob: Deferred<Unit> = coroutineScope.async {
        val trace: Trace = Trace.RnR.Recognition.BadgesPrefetching
        PerformanceMonitor.startTraces(trace, true, parent = null)
        try {
            allBadges.value = fetch(RecognitionApi::fetchBadges)
        } catch (e: Exception) {
            // The rethrown exception is kept in the Deferred, so every later prefetchJob.await()
            // in the flows below throws it again.
            PerformanceMonitor.cancelTrace(trace)
            throw e
        }
        PerformanceMonitor.completeTrace(trace)
    }

    /**
     * Lazy, so no awardable request is sent until provideAwardableBadges first reads this
     * property.
     */
    private val awardableJob: Deferred<Unit> by lazy {
        coroutineScope.async {
            awardableBadges.value = fetch(RecognitionApi::fetchAwardableBadges)
        }
    }

    override fun getBadgeState(onlyAwardableBadges: Boolean): Flow<BadgeListState> =
        if (onlyAwardableBadges) provideAwardableBadges() else provideAllBadges()

    /**
     * The branch is chosen when the flow is created, not when it is collected. If badges are
     * loaded, it emits a single Loaded; otherwise it emits Loading, then waits for the prefetch.
     */
    private fun provideAllBadges(): Flow<BadgeListState> =
        if (allBadges.value.isNotEmpty()) flowOf(BadgeListState.Loaded(allBadges.value))
        else flow {
            emit(BadgeListState.Loading)
            prefetchJob.await()
            val newBadges = allBadges.value
            // An empty result covers a missing session, a failed call and a server that returned
            // no badges, and all three are reported as Error.
            if (newBadges.isEmpty()) emit(BadgeListState.Error)
            else emit(BadgeListState.Loaded(newBadges))
        }

    private fun provideAwardableBadges(): Flow<BadgeListState> =
        if (awardableBadges.value.isNotEmpty()) flowOf(BadgeListState.Loaded(awardableBadges.value))
        else flow {
            emit(BadgeListState.Loading)
            // Awaiting the prefetch before touching awardableJob makes the awardable request start
            // only after the full fetch has filled the guid cache.
            prefetchJob.await()
            awardableJob.await()
            val newBadges = awardableBadges.value
            if (newBadges.isEmpty()) emit(BadgeListState.Error)
            else emit(BadgeListState.Loaded(newBadges))
        }

    private suspend fun fetch(
        fetchOperation: suspend RecognitionApi.(relationshipId: String) -> List<RecognitionBadgeDto>,
    ): List<RecognitionBadge> {
        // Without a session nothing is requested, and the flows turn the empty list into Error.
        val session = getUserSessionUseCase() ?: return emptyList()
        // The toggle is read once per fetch. When it is off, presetReward is cleared on every
        // badge.
        val isPresetRewardsEnabled = isToggleFeatureEnabledUseCase(FeatureToggleType.PresetRewards)

        val badgesDto = apiCall { recognitionApi.fetchOperation(session.relationshipId) }
            .onFailure {
                Logger.warning("Failed to load badges: $it, RecognitionBadgeRepositoryImpl#fetch", LogCategory.Rnr)
            }
            .getOrElse { return emptyList() }

        // URLs already in the DTOs are cached first, then every guid is looked up. The lookup's
        // URLs replace earlier entries for the same guid.
        updateImagesCache(badgesDto)
        updateImagesCache(badgesDto.mapNotNull { it.imageGuid }, session)

        return badgesDto
            .asSequence()
            .sortedWith(compareByDescending<RecognitionBadgeDto> { it.usageCount }.thenBy { it.name })
            .map {
                val imageGuid = it.imageGuid
                // A cached URL takes precedence over the DTO's own URL. Badges without a guid keep
                // their DTO URL.
                val cachedUrl = if (imageGuid != null) badgeImages.value[imageGuid] else null
                val imageUrl = cachedUrl ?: it.imageUrl
                it.copy(
                    imageUrl = imageUrl,
                    presetReward = if (isPresetRewardsEnabled) it.presetReward else null,
                )
            }
            .map(RecognitionBadgeDto::toDomain)
            .toList()
    }

    private fun updateImagesCache(badges: List<RecognitionBadgeDto>) {
        val currentImages = badgeImages.value
        val newLogos = badges
            .filter { it.imageGuid.isNotNullOrBlank() && it.imageUrl.isNotNullOrBlank() }
            .associate { it.imageGuid!! to it.imageUrl!! }
        newLogos.forEach(::enqueueImageRequest)
        // In map addition the right-hand side wins, so a new URL for a known guid replaces the old
        // one.
        badgeImages.value = currentImages + newLogos
    }

    private suspend fun updateImagesCache(
        guidsToResolve: List<String>,
        session: UserSession,
    ) {
        // No lookup is made when no badge has a guid.
        if (guidsToResolve.isEmpty()) return

        val urlMapping = imageUrlFetcher.fetchGuidImageUrls(
            guidsToResolve,
            GuidType.RecognitionBadge,
            session.identityKey,
            session.companyCode,
        )
            .getOrNull()

        // If the lookup fails, the result is null and the cache is left as it was.
        if (urlMapping != null) {
            val currentImages = badgeImages.value
            val imageUrls = urlMapping
                .associate { it.guid to it.url }
            imageUrls.forEach(::enqueueImageRequest)
            badgeImages.value = currentImages + imageUrls
        }
    }

    private fun enqueueImageRequest(entry: Map.Entry<String, String>) {
        val request = ImageRequest.Builder(context)
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCacheKey(entry.key)
            .data(entry.value)
            .build()
        imageLoader.enqueue(request)
    }

    override fun updateImageUrlFromCache(badgeToUpdate: RecognitionBadgeDto): RecognitionBadgeDto =
        badgeImages.value[badgeToUpdate.imageGuid]?.let { badgeToUpdate.copy(imageUrl = it) } ?: badgeToUpdate
}
