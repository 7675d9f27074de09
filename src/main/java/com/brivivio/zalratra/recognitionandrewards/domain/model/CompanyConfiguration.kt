/*
 * Describes a company's recognition settings: a cross-company flag and one of three levels.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class CompanyConfiguration(
    val companyId: String,
    val isCrossCompanyEnabled: Boolean,
    val level: Level
) {
    enum class Level { Paid, Free, Disabled }
}
