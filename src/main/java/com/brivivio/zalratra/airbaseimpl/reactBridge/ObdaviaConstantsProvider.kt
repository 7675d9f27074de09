/*
 * Builds the constants map handed to the React bridge, holding one apiEnvironment entry with the
 * short string for the environment selected in ApiEnvironmentRepository.
 */
package com.brivivio.zalratra.airbaseimpl.reactBridge

import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository

class ObdaviaConstantsProvider(private val apiEnvironmentRepository: ApiEnvironmentRepository) {
    fun provide(): Map<String, Any> {
        return mapOf(
            "apiEnvironment" to apiEnvironmentRepository.selectedApiEnvironment.toRawValue(),
        )
    }
}

private fun ApiEnvironment.toRawValue(): String =
    when (this) {
        ApiEnvironment.TinApiEnvironment -> "tin"
        ApiEnvironment.BronzeApiEnvironment -> "bronze"
        ApiEnvironment.CorpApiEnvironment -> "corp"
        ApiEnvironment.CarbonApiEnvironment -> "carbon"
        ApiEnvironment.DRApiEnvironment -> "drprod"
        ApiEnvironment.DemoApiEnvironment -> "demo"
        ApiEnvironment.ProdApiEnvironment -> "prod"
    }
