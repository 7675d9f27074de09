package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.storage.OnboardingFilesData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The [flow] is decorated with a welcome topic data whose picture URL is resolved from the
 * onboarding files by its picture file key.
 */
internal class WelcomeTopicWithPictureFlow(
    private val flow: Flow<OnboardingFilesData?>,
    private val welcomeTopicData: WelcomeTopicData,
) : Flow<WelcomeTopicData> {

    override suspend fun collect(collector: FlowCollector<WelcomeTopicData>) {
        flow.collect {
            // The first picture with a matching key wins. Null files, null pictures or no match
            // give a null URL.
            val pictureUrl = it?.pictures?.find { picture ->
                picture.pictureFileKey == welcomeTopicData.pictureFileKey
            }?.pictureUrl
            // A copy is emitted for each upstream value.
            collector.emit(welcomeTopicData.copy(pictureUrl = pictureUrl))
        }
    }
}
