/*
 * Holds the login response's session tokens, keys, account and company details for serialization.
 * Derived properties pick company values from companySet for CompanySetAdmin accounts and from
 * company otherwise, and give null whenever user is null.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.model.RefreshLiteSettingsResponseDto
import com.brivivio.zalratra.coredata.utils.paramsNotNullOrEmpty
import kotlinx.serialization.Serializable

/**
 * fullLogs is the only property with a default value, false.
 */
@Serializable
data class LoginResponseDataDto(
    val accessTokenExpiration: String?,
    val obdavia: ObdaviaDto?,
    val company: CompanyDto?,
    val companySet: CompanySetDto?,
    val gatewayEncryptionKey: String?,
    val gatewayToken: String?,
    val communitySignalRGatewayKey: String?,
    val jwt: String?,
    val legacyIdpAuthorization: String?,
    val loginUrl: String?,
    val myBrivivio: MyBrivivioDto?,
    val refreshToken: String?,
    val retirement: RetirementDto?,
    val sessionId: String?,
    val termsOfUse: TermsOfUseDto?,
    val toggles: List<FeatureToggleResponseDto>?,
    val user: LoginResponseUserInfoDto?,
    val shouldForceUpgrade: Boolean?,
    val refreshLiteSettings: RefreshLiteSettingsResponseDto?,
    val fullLogs: Boolean? = false
) {
    /**
     * Valid only when every listed token, key and identifier passes paramsNotNullOrEmpty; obdavia,
     * companySet and toggles are not checked.
     */
    val isValid: Boolean
        get() = paramsNotNullOrEmpty(
            gatewayEncryptionKey,
            gatewayToken,
            communitySignalRGatewayKey,
            jwt,
            legacyIdpAuthorization,
            accessTokenExpiration,
            refreshToken,
            user?.employeeId,
            company?.companyCode,
            user?.identityKey
        )

    /**
     * Only the presence of obdavia is checked, not its contents.
     */
    val isObdaviaUser: Boolean
        get() = obdavia != null

    /**
     * A CompanySetAdmin gets companySet.clientId and any other account type, including a null one,
     * gets company.companyCode. takeIf then discards either result when user is null.
     */
    val companyCode: String?
        get() = if (user?.accountType == AccountType.CompanySetAdmin) {
            companySet?.clientId
        } else {
            company?.companyCode
        }.takeIf { user != null }

    val companyName: String?
        get() = if (user?.accountType == AccountType.CompanySetAdmin) {
            companySet?.name
        } else {
            company?.companyName
        }.takeIf { user != null }

    /**
     * For a CompanySetAdmin this equals companyCode, since both read companySet.clientId.
     */
    val companySetCode: String?
        get() = if (user?.accountType == AccountType.CompanySetAdmin) {
            companySet?.clientId
        } else {
            company?.companySet
        }.takeIf { user != null }
}
