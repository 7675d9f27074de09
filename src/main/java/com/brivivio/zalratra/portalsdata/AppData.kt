/*
 * Holds the user, company and session values that Moshi reads from or writes to one JSON object
 * whose keys are PascalCase names such as UserName or JWTToken. Each @Json name ties one key to
 * one camelCase property, and the class carries data only, with no logic.
 */
package com.brivivio.zalratra.portalsdata

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds the adapter for this class. Every property except imageKey and
 * initials is non-null and has no default, so a missing or null value for any other key makes
 * parsing fail with JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class AppData(
    @Json(name = "UserName")               val userName: String,
    @Json(name = "FirstName")              val firstName: String,
    @Json(name = "LastName")               val lastName: String,
    @Json(name = "Email")                  val email: String,
    @Json(name = "CompanyName")            val companyName: String,
    @Json(name = "CompanyCode")            val companyCode: String,
    @Json(name = "AuthKey")                val authKey: String,
    @Json(name = "AppVersion")             val appVersion: String,
    @Json(name = "EmployeeID")             val employeeId: String,
    @Json(name = "LegacyIdpAuthorization") val legacyIdpAuthorization: String,
    @Json(name = "RefreshToken")           val refreshToken: String,
    @Json(name = "TokenExpiration")        val tokenExpiration: String,
    @Json(name = "LoginId")                val loginId: String,
    @Json(name = "JWTToken")               val jwtToken: String,
    @Json(name = "WorkWeekStartDay")       val workWeekStartDay: Int,
    @Json(name = "AccessKey")              val accessKey: String,
    @Json(name = "SelectedLanguageCode")   val selectedLanguageCode: String,
    @Json(name = "ImageKey")               val imageKey: String?,
    @Json(name = "Initials")               val initials: String?,
    @Json(name = "IdentityKey")            val identityKey: String,
    @Json(name = "IsSupervisor")           val isSupervisor: Boolean,
    @Json(name = "PersonId")               val personId: String,
    @Json(name = "RelationshipId")         val relationshipId: String
)
