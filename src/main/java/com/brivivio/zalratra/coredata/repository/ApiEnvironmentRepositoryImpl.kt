/*
 * Keeps the chosen API environment in a private shared-preferences file and announces each change
 * through a channel-backed flow. When nothing valid is stored, reads fall back to a
 * build-dependent default, and demo builds always get the demo environment whatever is stored.
 * changeApiEnvironment writes the name before it sends the event, so a collector that reads
 * selectedApiEnvironment sees the new value.
 */
package com.brivivio.zalratra.coredata.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.brivivio.zalratra.base.environment.isDemoBuild
import com.brivivio.zalratra.base.environment.isQaBuild
import com.brivivio.zalratra.base.environment.isQaMetroBuild
import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class ApiEnvironmentRepositoryImpl(private val application: Application) : ApiEnvironmentRepository {

    companion object {
        /**
         * Recomputed on each access: QA variants default to the Tin environment, demo builds to
         * Demo, and any other build to Prod.
         */
        private val DEFAULT_ENVIRONMENT: ApiEnvironment
            get() = when {
                isQaBuild() || isQaRedesignBuild() || isQaMetroBuild() ->
                    ApiEnvironment.TinApiEnvironment
                isDemoBuild() -> ApiEnvironment.DemoApiEnvironment
                else -> ApiEnvironment.ProdApiEnvironment
            }
    }

    private val environmentSharedPreferencesFileName: String = "environment.settings"
    private val environmentNameKeyName: String = "value"

    /**
     * This is a rendezvous channel, so send suspends until a collector receives and
     * changeApiEnvironment does not return before the event is taken; receiveAsFlow hands each
     * event to only one collector.
     */
    private val _onChangeApiEnvironmentEvent = Channel<ApiEnvironment>()
    override val onChangeApiEnvironmentEvent: Flow<ApiEnvironment> = _onChangeApiEnvironmentEvent.receiveAsFlow()

    override val selectedApiEnvironment: ApiEnvironment
        get() {
            if (isDemoBuild()) return ApiEnvironment.DemoApiEnvironment
            val environmentName = sharedPreferences
                .getString(environmentNameKeyName, null)
            // A missing or unknown stored name yields null, so the default is used.
            return ApiEnvironment.getByEnvironmentNameOrNull(environmentName)
                ?: DEFAULT_ENVIRONMENT
        }

    override suspend fun changeApiEnvironment(apiEnvironment: ApiEnvironment) {
        setApiEnvironment(apiEnvironment)
        _onChangeApiEnvironmentEvent.send(apiEnvironment)
    }

    private val sharedPreferences: SharedPreferences
        get() = application.getSharedPreferences(
            environmentSharedPreferencesFileName,
            Context.MODE_PRIVATE
        )

    private fun setApiEnvironment(apiEnvironment: ApiEnvironment) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putString(
            environmentNameKeyName,
            apiEnvironment.environmentName
        )
        sharedPreferencesEditor.commit()
        sharedPreferencesEditor.apply()
    }

    override val apiEnvironmentList: List<ApiEnvironment>
        get() = ApiEnvironment.entries
}
