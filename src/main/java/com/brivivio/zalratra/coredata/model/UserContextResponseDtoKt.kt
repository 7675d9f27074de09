/*
 * Builds a UserSessionEntity from user-context response data in one of two ways: a strict mapping
 * that requires the user, the company and several identifiers, and a lenient merge that fills each
 * missing value from the existing session. Both read profile and company fields from the response,
 * and both copy the token and key fields in the "keys from original" block unchanged from
 * originalSession. Both stamp the session with the current APP_VERSION. Callers pick the strict
 * form when the response must be complete, and the merge when the response may carry only part of
 * the data.
 */
@file:JvmName("UserContextResponseDtoKt")

package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.base.APP_VERSION
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanyDto
import com.brivivio.zalratra.coredata.model.nextgenapi.LoginResponseUserInfoDto
import com.brivivio.zalratra.coredata.model.nextgenapi.RetirementDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapToUserTypeEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.toEntity

/**
 * Strict mapping: throws IllegalArgumentException through requireNotNull when the user, the
 * company, userName, companyCode, employeeId or identityKey is null. Other missing strings become
 * "" and a missing work-week start day becomes 0; for example, a null email yields "" and not the
 * session's old email.
 */
fun UserContextDataResponseDto.toUserSessionEntity(originalSession: UserSessionEntity): UserSessionEntity {
	// Both checks run before anything is built, so a response with no user or no company fails
	// here and never produces a partial session.
	val user: LoginResponseUserInfoDto = requireNotNull(this.user)
	val company: CompanyDto = requireNotNull(this.company)

	// refreshLiteSettings and retirementData come only from the response, so their old values in
	// originalSession are dropped.
	return UserSessionEntity(firstName = user.firstName ?: "",
							 lastName = user.lastName ?: "",
							 isSupervisor = user.isSupervisor,
							 userType = mapToUserTypeEntity(user.isPrehire, user.accountType),
							 userName = requireNotNull(user.userName),
							 loginId = user.loginId.toString(),
							 personId = user.personId ?: "",
							 companyCode = requireNotNull(company.companyCode),
							 employeeId = requireNotNull(user.employeeId),
							 companyName = company.companyName ?: "",
							 email = user.email ?: "",
							 imageKey = user.imageKey,
							 workWeekStartDay = user.workWeekStartDayOfWeek ?: 0,
							 identityKey = requireNotNull(user.identityKey),
							 refreshLiteSettings = refreshLiteSettings,
							 retirementData = retirementData?.toEntity(),
							 companySet = company.companySet ?: "",
							 appVersion = APP_VERSION,

							 // keys from original
							 obdaviaData = originalSession.obdaviaData,
							 termsOfUses = originalSession.termsOfUses,
							 gatewayEncryptionKey = originalSession.gatewayEncryptionKey,
							 gatewayToken = originalSession.gatewayToken,
							 legacyIdpAuthorization = originalSession.legacyIdpAuthorization,
							 jwtToken = originalSession.jwtToken,
							 tokenExpiration = originalSession.tokenExpiration,
							 refreshToken = originalSession.refreshToken,
							 communitySignalRGatewayKey = originalSession.communitySignalRGatewayKey,
	)
}


/**
 * Merge: each field takes the response value when it is non-null, and the originalSession value
 * otherwise. For example, a null email with an original "a@b" keeps "a@b", and a null user keeps
 * every user field. userType is recomputed only when isPrehire is present. refreshLiteSettings is
 * always taken from the response, even when null. Nothing here throws on missing data.
 */
fun UserContextDataResponseDto.toUserSessionEntityWithPartialData(originalSession: UserSessionEntity): UserSessionEntity =
	UserSessionEntity(firstName = this.user?.firstName ?: originalSession.firstName,
					  lastName = this.user?.lastName ?: originalSession.lastName,
					  isSupervisor = this.user?.isSupervisor ?: originalSession.isSupervisor,
					  userType = this.user?.isPrehire?.let { mapToUserTypeEntity(it, this.user.accountType) } ?: originalSession.userType,
					  userName = this.user?.userName ?: originalSession.userName,
					  loginId = this.user?.loginId?.toString() ?: originalSession.loginId,
					  personId = this.user?.personId ?: originalSession.personId,
					  companyCode = this.company?.companyCode ?: originalSession.companyCode,
					  employeeId = this.user?.employeeId ?: originalSession.employeeId,
					  companyName = this.company?.companyName ?: originalSession.companyName,
					  email = this.user?.email ?: originalSession.email,
					  imageKey = this.user?.imageKey ?: originalSession.imageKey,
					  workWeekStartDay = this.user?.workWeekStartDayOfWeek ?: originalSession.workWeekStartDay,
					  identityKey = this.user?.identityKey ?: originalSession.identityKey,
					  refreshLiteSettings = this.refreshLiteSettings,
					  retirementData = this.retirementData?.toEntity() ?: originalSession.retirementData,
					  companySet = this.company?.companySet ?: originalSession.companySet,
					  appVersion = APP_VERSION,

					  // keys from original
					  obdaviaData = originalSession.obdaviaData,
					  termsOfUses = originalSession.termsOfUses,
					  gatewayEncryptionKey = originalSession.gatewayEncryptionKey,
					  gatewayToken = originalSession.gatewayToken,
					  legacyIdpAuthorization = originalSession.legacyIdpAuthorization,
					  jwtToken = originalSession.jwtToken,
					  accessKey = originalSession.accessKey,
					  authKey = originalSession.authKey,
					  tokenExpiration = originalSession.tokenExpiration,
					  refreshToken = originalSession.refreshToken,
					  communitySignalRGatewayKey = originalSession.communitySignalRGatewayKey,
	)
