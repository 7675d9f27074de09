package com.brivivio.zalratra.onboardingdata.repository

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.onboardingdata.analytics.OnboardingDataAnalytics
import com.brivivio.zalratra.onboardingdata.models.data.AddressBookContactDataDto
import com.brivivio.zalratra.onboardingdata.models.data.SubmitDirectDepositData
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData
import com.brivivio.zalratra.onboardingdata.models.dto.WelcomeTopicDto
import com.brivivio.zalratra.onboardingdata.models.storage.WelcomeTopicsReadData
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeyFor
import com.brivivio.zalratra.onboardingdata.storage.EventSummaryStorageKeys
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import com.brivivio.zalratra.onboardingdata.transformation.mapToData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OnboardingRepositoryImpl(
    private val onboardingApi: OnboardingApi,
    private val onboardingTaskFields: OnboardingTaskFieldsFlows,
    private val onboardingTaskFieldsPersistence: OnboardingTaskFieldsPersistence,
    private val eventCountdownCache: EventCountdownCache,
    private val summaryStorage: Storage<EventSummaryStorageKeys>,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val context: Context,
) : OnboardingRepository {

    override suspend fun submitDirectDepositAccount(
        taskId: String,
        data: SubmitDirectDepositData,
    ): Result<Unit> {
        return onboardingApiCall(successRequiresTasksRefresh = true) {
            onboardingApi.submitDirectDepositAccount(
                taskId,
                data.accountFormData.toNetworkModels(),
            )
        }.run {
            // A failed submit is returned unchanged, so no analytics are sent and the saved draft
            // values stay in place for another attempt.
            if (isFailure) {
                this
            } else {
                data.draftValuesAnalyticsData.run {
                    trackAnalyticsActionUseCase(
                        OnboardingDataAnalytics.trackSubmitTaskUtilizingDraftValues(
                            taskId = analyticsName,
                            taskName = taskName,
                            draftValuesUtilized = hasUtilizedDraftValues,
                        )
                    )
                }
                // Drafts are cleared only after a successful submit and after the analytics call,
                // which still reads the draft-usage flags from the submitted data.
                onboardingTaskFieldsPersistence.removeFieldValuesForTaskId(taskId)
                Result.success(Unit)
            }
        }.logValidationFailure(
            "Failed to save account for Direct Deposit task $taskId",
            "submitDirectDepositAccount/$taskId",
        )
    }

    private fun List<WelcomeTopicDto>?.combineWelcomeTopicsWithReadIds(
        welcomeTopicsReadData: WelcomeTopicsReadData?,
    ): List<WelcomeTopicData> {
        // No stored read data means every topic is treated as unread.
        val readIds = welcomeTopicsReadData?.ids.orEmpty()

        // A null topic list gives an empty list rather than null.
        return this?.map { topic ->
            topic.mapToData(topic.id in readIds, null)
        }.orEmpty()
    }

    override suspend fun getAddressBookContactData(uri: Uri): AddressBookContactDataDto {
        var firstName: String? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        // Stays -1 when the query returns no cursor or no rows, as the other fields then stay
        // null.
        var type = -1
        val projection = arrayOf(
            CommonDataKinds.Phone.DISPLAY_NAME,
            CommonDataKinds.Phone.NUMBER,
            CommonDataKinds.Phone.TYPE,
            CommonDataKinds.Phone.NUMBER,
        )
        withContext(Dispatchers.IO) {
            // The query may return null; `use` closes the cursor when done.
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToNext()) {
                    val nameColIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)
                    val numberColIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                    val fullName = cursor.getString(nameColIndex)
                    type = cursor.getInt(cursor.getColumnIndex(CommonDataKinds.Phone.TYPE))
                    phoneNumber = cursor.getString(numberColIndex)
                    // Display name is split on spaces: first part is the first name, second the last name.
                    val nameSplit = fullName.split(" ")
                    firstName = nameSplit.firstOrNull()
                    // Parts beyond the second are dropped, so "Ana Maria Lopez" gives "Ana" and
                    // "Maria"; a one-word name leaves the last name null.
                    lastName = nameSplit.getOrNull(1)
                }
            }
        }
        return AddressBookContactDataDto(type = type, firstName = firstName, lastName = lastName, phoneNumber = phoneNumber)
    }

    override suspend fun saveDraftFieldValue(taskField: TaskField<*>) {
        onboardingTaskFieldsPersistence.saveFieldValue(taskField)
    }

    override suspend fun getNearlyDoneScreenShown(): Boolean {
        // A missing stored value counts as the screen not yet shown.
        return summaryStorage.value<Boolean>(EventSummaryStorageKeyFor.NearlyDoneScreenShown) ?: false
    }

}
