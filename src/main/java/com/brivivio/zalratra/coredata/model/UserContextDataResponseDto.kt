/*
 * Groups several separately typed parts of one user context response into a single object that
 * kotlinx.serialization decodes in one pass.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.CompanyDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseUserInfoDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.model.nextgenapi.RetirementDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property accepts JSON null but has no default, so with default Json settings every key must
 * still be present; the "retirement" key fills retirementData, and other keys match property
 * names.
 */
@Serializable
data class UserContextDataResponseDto(
    val toggles: List<FeatureToggleResponseDto>?,
    val company: CompanyDto?,
    val companySet: CompanySetDto?,
    val user: LoginResponseUserInfoDto?,
    val myBrivivio: MyBrivivioDto?,
    val refreshLiteSettings: RefreshLiteSettingsResponseDto?,
    @SerialName("retirement") val retirementData: RetirementDto?,
)
