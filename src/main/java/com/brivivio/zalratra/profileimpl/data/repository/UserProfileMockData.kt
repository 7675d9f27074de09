/*
 * Holds fixed profile payloads in two serialized forms and, beside each, the objects that reading
 * and mapping them are expected to produce. The API side runs from the response JSON through the
 * DTO tree that mirrors it to domain UserProfile values. The cache side runs from a flat cached
 * JSON through the data-layer UserProfileData to domain values. A few cached values differ from
 * the API ones, such as account 60483 against 60482, so an equality check shows which source a
 * result came from. Object properties initialize top to bottom, so each private part must be
 * declared before the value that uses it.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profile.presentation.model.CostCenters
import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import com.brivivio.zalratra.profileimpl.data.model.CostCentersData
import com.brivivio.zalratra.profileimpl.data.model.DirectDepositData
import com.brivivio.zalratra.profileimpl.data.model.DirectDepositDataResponse
import com.brivivio.zalratra.profileimpl.data.model.EmergencyContactsData
import com.brivivio.zalratra.profileimpl.data.model.EmployeeRecordData
import com.brivivio.zalratra.profileimpl.data.model.HomeContactData
import com.brivivio.zalratra.profileimpl.data.model.PaperlessProfileData
import com.brivivio.zalratra.profileimpl.data.model.PersonalProfileData
import com.brivivio.zalratra.profileimpl.data.model.SocialProfileData
import com.brivivio.zalratra.profileimpl.data.model.SwitchableAccountsData
import com.brivivio.zalratra.profileimpl.data.model.UserProfileData
import com.brivivio.zalratra.profileimpl.data.remote.dto.CostCentersDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.DirectDepositDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.EmergencyContactsDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.EmployeeRecordDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.HomeContactDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.PaperlessDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.PersonalResponseDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.SocialResponseDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.SwitchableAccountsResponseDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.UserProfileDataDto
import com.brivivio.zalratra.profileimpl.data.remote.dto.UserProfileResponseDto
import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import com.brivivio.zalratra.profileimpl.domain.model.DirectDepositBankAccountData
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import com.brivivio.zalratra.profileimpl.domain.model.HomeContact
import com.brivivio.zalratra.profileimpl.domain.model.PaperlessProfile
import com.brivivio.zalratra.profileimpl.domain.model.PersonalProfile
import com.brivivio.zalratra.profileimpl.domain.model.SocialProfile
import com.brivivio.zalratra.profileimpl.domain.model.SwitchableAccounts
import com.brivivio.zalratra.profileimpl.domain.model.UserAssignment
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Response

/**
 * Because this is a Kotlin object, each property is created once, on first access to the object,
 * and is shared by every caller. Only errorResponse is a getter, so it is the only member that
 * yields a fresh instance on each read. Properties refer to each other by name. Moving a private
 * part such as expectedEmployeeRecordDataFromCache below the value that uses it would leave that
 * value holding null at initialization.
 */
object UserProfileMockData {

    /**
     * Raw text of a profile response: a data object and an empty errors array, matching the two
     * constructor arguments of userProfileResponseDto. Its values match userProfileDataResponseDto
     * field for field, except canEditPhoneEmail, which only the JSON sets. The switchable accounts
     * use the key username, while the DTO property is userName, so parsing into that DTO depends
     * on how the serializer maps that name. jobTitle and several emergency-contact fields are
     * null, while pronoun, phone and email are empty strings. The expected objects keep both
     * forms, so null and empty are never merged.
     */
    val userProfileResponseJson =
        "{\n" +
                "  \"data\": {\n" +
                "    \"showSocialProfile\": true,\n" +
                "    \"showVideo\": true,\n" +
                "    \"showDirectDeposit\": true,\n" +
                "    \"showSwitchAccounts\": true,\n" +
                "    \"personal\": {\n" +
                "      \"canEdit\": true,\n" +
                "      \"canEditPhoneEmail\": true,\n" +
                "      \"hasPendingChanges\": false,\n" +
                "      \"employeeRecord\": {\n" +
                "        \"id\": \"8255\",\n" +
                "        \"employeeGuid\": \"ef57cb57-6606-11ef-b4f1-005056b3c1ed\",\n" +
                "        \"companyId\": \"B6001\",\n" +
                "        \"name\": \"AAA Mobile\",\n" +
                "        \"pronoun\": \"\",\n" +
                "        \"imageId\": \"427F8A5E5A824CE4B733D9C826621DD8\",\n" +
                "        \"initials\": \"AM\",\n" +
                "        \"phone\": \"\",\n" +
                "        \"phoneExtension\": \"\",\n" +
                "        \"mobile\": \"\",\n" +
                "        \"email\": \"\",\n" +
                "        \"address1\": \"1 Main St.\",\n" +
                "        \"address2\": \"\",\n" +
                "        \"city\": \"Virginia Beach1\",\n" +
                "        \"state\": \"FL\",\n" +
                "        \"country\": \"CZE\",\n" +
                "        \"zip\": \"32801\",\n" +
                "        \"supervisor\": \"Supervisor1 Mobile\",\n" +
                "        \"costCenters\": [\n" +
                "          {\n" +
                "            \"code\": \"CC1-1\",\n" +
                "            \"description\": \"CC1-1 - KMJ Cost Center 1 Choice 1\"\n" +
                "          }\n" +
                "        ],\n" +
                "        \"jobTitle\": null,\n" +
                "        \"company\": \"ACME TOURS SECURITY TEST CO.\",\n" +
                "        \"statusCode\": \"A\"\n" +
                "      },\n" +
                "      \"homeContact\": {\n" +
                "        \"country\": \"USA\",\n" +
                "        \"phone\": \"5550100123\",\n" +
                "        \"mobile\": \"5550100123\",\n" +
                "        \"email\": \"contact@mail.example\",\n" +
                "        \"address1\": \"0011Sample Ln1\",\n" +
                "        \"address2\": \"Line2\",\n" +
                "        \"city\": \"Virginia Beach1\",\n" +
                "        \"state\": \"FL\",\n" +
                "        \"zipcode\": \"32801\"\n" +
                "      },\n" +
                "      \"emergencyContacts\": [\n" +
                "        {\n" +
                "          \"priority\": \"Primary\",\n" +
                "          \"firstName\": \"Jane\",\n" +
                "          \"lastName\": \"Doe\",\n" +
                "          \"relation\": \"Daughter\",\n" +
                "          \"primaryPhoneType\": \"Mobile\",\n" +
                "          \"homePhone\": null,\n" +
                "          \"workPhone\": null,\n" +
                "          \"workExtension\": null,\n" +
                "          \"mobilePhone\": \"(555) 555-5555\",\n" +
                "          \"email\": null,\n" +
                "          \"hasPendingChanges\": false,\n" +
                "          \"emergencyContactId\": \"afc6f6b9-a8ca-11ef-abc1-005056b3ff50\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"switchableAccounts\": [\n" +
                "        {\n" +
                "          \"companyId\": \"B6001\",\n" +
                "          \"employeeId\": \"8255\",\n" +
                "          \"companyName\": \"TEST COMPANY\",\n" +
                "          \"username\": \"sampleuser\",\n" +
                "          \"isTerminated\": false,\n" +
                "          \"isCurrent\": true,\n" +
                "          \"isPersistent\": false\n" +
                "        },\n" +
                "        {\n" +
                "          \"companyId\": \"B6003\",\n" +
                "          \"employeeId\": \"8255\",\n" +
                "          \"companyName\": \"TEST COMPANY\",\n" +
                "          \"username\": \"sampleuser\",\n" +
                "          \"isTerminated\": false,\n" +
                "          \"isCurrent\": false,\n" +
                "          \"isPersistent\": false\n" +
                "        }\n" +
                "      ]\n" +
                "    },\n" +
                "    \"social\": {\n" +
                "      \"followersCount\": \"1\",\n" +
                "      \"followingCount\": \"1\",\n" +
                "      \"about\": \"\",\n" +
                "      \"interests\": [\n" +
                "\n" +
                "      ],\n" +
                "      \"education\": [\n" +
                "\n" +
                "      ],\n" +
                "      \"videoId\": \"\"\n" +
                "    },\n" +
                "    \"directDeposit\": [\n" +
                "      {\n" +
                "        \"nickName\": null,\n" +
                "        \"bank\": \"Wells Fargo\",\n" +
                "        \"accountNumber\": \"60482\",\n" +
                "        \"hasPendingChanges\": false\n" +
                "      }\n" +
                "    ],\n" +
                "    \"paperless\": {\n" +
                "      \"showPaperless\": true,\n" +
                "      \"description\": \"Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile.\",\n" +
                "      \"w2Info\": true,\n" +
                "      \"info1095C\": true\n" +
                "    },\n" +
                "    \"serviceVersion\": \"0.0.0\"\n" +
                "  },\n" +
                "  \"errors\": [\n" +
                "\n" +
                "  ]\n" +
                "}"

    /**
     * DTO tree equal to the data object in userProfileResponseJson, built directly from
     * constructors so a mapping check that starts here involves no parsing. It keeps every server
     * field, including employeeGuid, companyId, pronoun and statusCode on the employee record,
     * which the domain EmployeeRecord in expectedUserProfileFromApi no longer carries. It is
     * private and reached only through userProfileResponseDto, which must stay declared after it:
     * a property of an object read before its initializer has run is still null.
     */
    private val userProfileDataResponseDto =
        UserProfileDataDto(
            directDeposit = listOf(
                DirectDepositDto(
                    accountNumber = "60482",
                    bank = "Wells Fargo",
                    hasPendingChanges = false,
                    nickName = null,
                )
            ),
            paperless = PaperlessDto(
                description = "Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile.",
                showPaperless = true,
                info1095C = true,
                w2Info = true,
            ),
            personal = PersonalResponseDto(
                canEdit = true,
                emergencyContacts = listOf(
                    EmergencyContactsDto(
                        email = null,
                        firstName = "Jane",
                        hasPendingChanges = false,
                        homePhone = null,
                        lastName = "Doe",
                        mobilePhone = "(555) 555-5555",
                        primaryPhoneType = "Mobile",
                        priority = "Primary",
                        relation = "Daughter",
                        workExtension = null,
                        workPhone = null,
                        emergencyContactId = "afc6f6b9-a8ca-11ef-abc1-005056b3ff50"
                    )
                ),
                employeeRecord = EmployeeRecordDto(
                    address1 = "1 Main St.",
                    address2 = "",
                    city = "Virginia Beach1",
                    company = "ACME TOURS SECURITY TEST CO.",
                    companyId = "B6001",
                    country = "CZE",
                    costCenters = listOf(
                        CostCentersDto(
                            description = "CC1-1 - KMJ Cost Center 1 Choice 1",
                            code = "CC1-1"
                        )
                    ),
                    email = "",
                    employeeGuid = "ef57cb57-6606-11ef-b4f1-005056b3c1ed",
                    id = "8255",
                    imageId = "427F8A5E5A824CE4B733D9C826621DD8",
                    initials = "AM",
                    jobTitle = null,
                    mobile = "",
                    name = "AAA Mobile",
                    phone = "",
                    phoneExtension = "",
                    pronoun = "",
                    state = "FL",
                    statusCode = "A",
                    supervisor = "Supervisor1 Mobile",
                    zip = "32801",
                ),
                hasPendingChanges = false,
                homeContact = HomeContactDto(
                    address1 = "0011Sample Ln1",
                    address2 = "Line2",
                    city = "Virginia Beach1",
                    country = "USA",
                    email = "contact@mail.example",
                    mobile = "5550100123",
                    phone = "5550100123",
                    state = "FL",
                    zipcode = "32801"
                ),
                switchableAccounts = listOf(
                    SwitchableAccountsResponseDto(
                        companyId = "B6001",
                        companyName = "TEST COMPANY",
                        employeeId = "8255",
                        isCurrent = true,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    ),
                    SwitchableAccountsResponseDto(
                        companyId = "B6003",
                        companyName = "TEST COMPANY",
                        employeeId = "8255",
                        isCurrent = false,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    )
                )
            ),
            serviceVersion = "0.0.0",
            showDirectDeposit = true,
            showSocialProfile = true,
            showSwitchAccounts = true,
            showVideo = true,
            social = SocialResponseDto(
                about = "",
                education = emptyList(),
                followersCount = "1",
                followingCount = "1",
                interests = emptyList(),
                videoId = ""
            )
        )

    /**
     * Wraps the data tree with an empty error list, giving the same shape as the data and errors
     * members of userProfileResponseJson. Starting a mapping from this value rather than from the
     * JSON string keeps parsing out of any comparison with expectedUserProfileFromApi.
     */
    val userProfileResponseDto =
        UserProfileResponseDto(userProfileDataResponseDto, emptyList())


    /**
     * Domain profile that the API DTO should map to, traced field by field from
     * userProfileDataResponseDto. Direct deposit takes its ids from the employee record:
     * employeeId takes the employeeGuid, companyId takes B6001 and assignmentId takes id 8255,
     * while the single account keeps 60482 and its null nickName. Paperless renames info1095C and
     * w2Info to is1095CEnabled and isW2Enabled. The employee record turns id into employeeId and
     * drops companyId, employeeGuid, pronoun and statusCode. userRoleAssignments has two entries,
     * one for each switchable account, in the accounts' order.
     */
    val expectedUserProfileFromApi =
        UserProfile(
            directDeposit = DirectDeposit(
                data = listOf(DirectDepositBankAccountData(
                    accountNumber = "60482",
                    bank = "Wells Fargo",
                    hasPendingChanges = false,
                    nickName = null
                )),
                employeeId = "ef57cb57-6606-11ef-b4f1-005056b3c1ed",
                companyId = "B6001",
                assignmentId = "8255"
            ),
            paperless = PaperlessProfile(
                description = "Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile.",
                showPaperless = true,
                is1095CEnabled = true,
                isW2Enabled = true
            ),
            personal = PersonalProfile(
                canEdit = true,
                emergencyContacts = listOf(EmergencyContact(
                    email = null,
                    firstName = "Jane",
                    hasPendingChanges = false,
                    homePhone = null,
                    lastName = "Doe",
                    mobilePhone = "(555) 555-5555",
                    primaryPhoneType = "Mobile",
                    priority = "Primary",
                    relation = "Daughter",
                    workExtension = null,
                    workPhone = null,
                    emergencyContactId = "afc6f6b9-a8ca-11ef-abc1-005056b3ff50"
                )),
                employeeRecord = EmployeeRecord(
                    address1 = "1 Main St.",
                    address2 = "",
                    city = "Virginia Beach1",
                    company = "ACME TOURS SECURITY TEST CO.",
                    country = "CZE",
                    costCenters = listOf(CostCenters(
                        description = "CC1-1 - KMJ Cost Center 1 Choice 1",
                        code = "CC1-1"
                    )),
                    email = "",
                    employeeId = "8255",
                    imageId = "427F8A5E5A824CE4B733D9C826621DD8",
                    initials = "AM",
                    jobTitle = null,
                    mobile = "",
                    name = "AAA Mobile",
                    phone = "",
                    phoneExtension = "",
                    state = "FL",
                    supervisor = "Supervisor1 Mobile",
                    zip = "32801"
                ),
                hasPendingChanges = false,
                homeContact = HomeContact(
                    address1 = "0011Sample Ln1",
                    address2 = "Line2",
                    city = "Virginia Beach1",
                    state = "FL",
                    zipcode = "32801",
                    country = "USA",
                    email = "contact@mail.example",
                    mobile = "5550100123",
                    phone = "5550100123"
                ),
                switchableAccounts = listOf(
                    SwitchableAccounts(
                        assignmentId = "B6001",
                        companyId = "8255",
                        companyName = "TEST COMPANY",
                        isCurrent = true,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    ),
                    SwitchableAccounts(
                        assignmentId = "B6003",
                        companyId = "8255",
                        companyName = "TEST COMPANY",
                        isCurrent = false,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    )
                )
            ),
            serviceVersion = "0.0.0",
            showDirectDeposit = true,
            showSocialProfile = true,
            showSwitchAccounts = true,
            showVideo = true,
            social = SocialProfile(
                about = "",
                education = emptyList(),
                followersCount = "1",
                followingCount = "1",
                interests = emptyList(),
                videoId = ""
            ),
            userRoleAssignments = listOf(
                UserAssignment(assignmentId = "TEST COMPANY", companyId = "8255", employeeId = "B6001"),
                UserAssignment(assignmentId = "TEST COMPANY", companyId = "8255", employeeId = "B6003")
            )
        )


    /**
     * The emergency contact list on its own, equal to personal.emergencyContacts inside
     * expectedUserProfileFromApi, for use where only that part is compared. Null phones and the
     * null email stay null rather than becoming empty strings. This list and the one in the full
     * profile are separate instances built from the same literals. A change to the contact in the
     * JSON or the DTO therefore has to be repeated in both places, or one of the two comparisons
     * fails.
     */
    val expectedEmergencyContactsFromApi = listOf(
        EmergencyContact(
            email = null,
            firstName = "Jane",
            hasPendingChanges = false,
            homePhone = null,
            lastName = "Doe",
            mobilePhone = "(555) 555-5555",
            primaryPhoneType = "Mobile",
            priority = "Primary",
            relation = "Daughter",
            workExtension = null,
            workPhone = null,
            emergencyContactId = "afc6f6b9-a8ca-11ef-abc1-005056b3ff50"
        )
    )

    /**
     * The API employee record on its own, equal to personal.employeeRecord in
     * expectedUserProfileFromApi. Compared with expectedEmployeeRecordFromCache, it differs only
     * in city, state and zip, which are filled here and empty strings there, so the two are never
     * equal. jobTitle stays null, matching the JSON null, while phone, mobile, phoneExtension and
     * email stay empty strings.
     */
    val expectedEmployeeRecordFromApi =
        EmployeeRecord(
            address1 = "1 Main St.",
            address2 = "",
            city = "Virginia Beach1",
            company = "ACME TOURS SECURITY TEST CO.",
            country = "CZE",
            costCenters = listOf(CostCenters(
                description = "CC1-1 - KMJ Cost Center 1 Choice 1",
                code = "CC1-1"
            )),
            email = "",
            employeeId = "8255",
            imageId = "427F8A5E5A824CE4B733D9C826621DD8",
            initials = "AM",
            jobTitle = null,
            mobile = "",
            name = "AAA Mobile",
            phone = "",
            phoneExtension = "",
            state = "FL",
            supervisor = "Supervisor1 Mobile",
            zip = "32801"
        )


    /**
     * Raw text in the cached layout. It is flat rather than wrapped in data and errors, and it
     * uses data-model key names such as directDepositData, is1095CEnabled and isW2Enabled instead
     * of the server's info1095C and w2Info. The direct deposit block carries its three ids next to
     * its account list. Several values differ from the API payload: account 60483 with a different
     * bank name, the contact's lastName, priority Secondary instead of Primary, and empty city,
     * state and zip on the employee record. The account has no nickName key and the employee
     * record has no jobTitle key, yet the expected objects hold null for both.
     */
    val userProfileCacheJson =
        "{\n" +
                "  \"directDepositData\": {\n" +
                "    \"data\": [\n" +
                "      {\n" +
                "        \"accountNumber\": \"60483\",\n" +
                "        \"bank\": \"Wells Cached Cargo\",\n" +
                "        \"hasPendingChanges\": false\n" +
                "      }\n" +
                "    ],\n" +
                "    \"employeeId\": \"ef57cb57-6606-11ef-b4f1-005056b3c1ed\",\n" +
                "    \"companyId\": \"B6001\",\n" +
                "    \"assignmentId\": \"8255\"\n" +
                "  },\n" +
                "  \"paperless\": {\n" +
                "    \"description\": \"Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile.\",\n" +
                "    \"is1095CEnabled\": true,\n" +
                "    \"showPaperless\": true,\n" +
                "    \"isW2Enabled\": true\n" +
                "  },\n" +
                "  \"personal\": {\n" +
                "    \"canEdit\": true,\n" +
                "    \"emergencyContacts\": [\n" +
                "      {\n" +
                "        \"priority\": \"Secondary\",\n" +
                "        \"firstName\": \"Jane\",\n" +
                "        \"lastName\": \"CachedDoe\",\n" +
                "        \"relation\": \"Daughter\",\n" +
                "        \"primaryPhoneType\": \"Mobile\",\n" +
                "        \"homePhone\": null,\n" +
                "        \"workPhone\": null,\n" +
                "        \"workExtension\": null,\n" +
                "        \"mobilePhone\": \"(555) 555-5555\",\n" +
                "        \"email\": null,\n" +
                "        \"hasPendingChanges\": false,\n" +
                "        \"emergencyContactId\": \"afc6f6b9-a8ca-11ef-abc1-005056b3ff50\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"employeeRecord\": {\n" +
                "      \"costCenters\": [\n" +
                "        {\n" +
                "          \"description\": \"CC1-1 - KMJ Cost Center 1 Choice 1\",\n" +
                "          \"code\": \"CC1-1\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"address1\": \"1 Main St.\",\n" +
                "      \"address2\": \"\",\n" +
                "      \"city\": \"\",\n" +
                "      \"company\": \"ACME TOURS SECURITY TEST CO.\",\n" +
                "      \"companyId\": \"B6001\",\n" +
                "      \"country\": \"CZE\",\n" +
                "      \"email\": \"\",\n" +
                "      \"employeeGuid\": \"ef57cb57-6606-11ef-b4f1-005056b3c1ed\",\n" +
                "      \"id\": \"8255\",\n" +
                "      \"imageId\": \"427F8A5E5A824CE4B733D9C826621DD8\",\n" +
                "      \"initials\": \"AM\",\n" +
                "      \"mobile\": \"\",\n" +
                "      \"name\": \"AAA Mobile\",\n" +
                "      \"phone\": \"\",\n" +
                "      \"phoneExtension\": \"\",\n" +
                "      \"pronoun\": \"\",\n" +
                "      \"state\": \"\",\n" +
                "      \"statusCode\": \"A\",\n" +
                "      \"supervisor\": \"Supervisor1 Mobile\",\n" +
                "      \"zip\": \"\"\n" +
                "    },\n" +
                "    \"hasPendingChanges\": false,\n" +
                "    \"homeContact\": {\n" +
                "      \"address1\": \"0011Sample Ln1\",\n" +
                "      \"address2\": \"Line2\",\n" +
                "      \"city\": \"Virginia Beach1\",\n" +
                "      \"country\": \"USA\",\n" +
                "      \"email\": \"contact@mail.example\",\n" +
                "      \"mobile\": \"5550100123\",\n" +
                "      \"phone\": \"5550100123\",\n" +
                "      \"state\": \"FL\",\n" +
                "      \"zipcode\": \"32801\"\n" +
                "    },\n" +
                "    \"switchableAccounts\": [\n" +
                "      {\n" +
                "        \"companyId\": \"B6001\",\n" +
                "        \"companyName\": \"TEST COMPANY\",\n" +
                "        \"employeeId\": \"8255\",\n" +
                "        \"isCurrent\": true,\n" +
                "        \"isPersistent\": false,\n" +
                "        \"isTerminated\": false,\n" +
                "        \"username\": \"sampleuser\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"companyId\": \"B6003\",\n" +
                "        \"companyName\": \"TEST COMPANY\",\n" +
                "        \"employeeId\": \"8255\",\n" +
                "        \"isCurrent\": false,\n" +
                "        \"isPersistent\": false,\n" +
                "        \"isTerminated\": false,\n" +
                "        \"username\": \"sampleuser\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  \"serviceVersion\": \"0.0.0\",\n" +
                "  \"showDirectDeposit\": true,\n" +
                "  \"showSocialProfile\": true,\n" +
                "  \"showSwitchAccounts\": true,\n" +
                "  \"showVideo\": true,\n" +
                "  \"socialProfileData\": {\n" +
                "    \"about\": \"\",\n" +
                "    \"education\": [\n" +
                "\n" +
                "    ],\n" +
                "    \"followersCount\": \"1\",\n" +
                "    \"followingCount\": \"1\",\n" +
                "    \"interests\": [\n" +
                "\n" +
                "    ],\n" +
                "    \"videoId\": \"\"\n" +
                "  }\n" +
                "}"

    /**
     * Data-layer direct deposit that the cached directDepositData block should read into: one
     * account, 60483, plus the employeeGuid, B6001 and 8255 ids carried over unchanged. It is
     * private and used only by expectedUserProfileDataFromCache, which is declared later and so
     * finds this value already initialized.
     */
    private val expectedDirectDepositDataResponseFromCache =
        DirectDepositDataResponse(
            listOf(
                DirectDepositData(
                    accountNumber = "60483",
                    bank = "Wells Cached Cargo",
                    hasPendingChanges = false,
                    nickName = null
                )
            ),
            employeeId = "ef57cb57-6606-11ef-b4f1-005056b3c1ed",
            companyId = "B6001",
            assignmentId = "8255"
        )

    /**
     * Domain direct deposit expected from the API payload, equal to the directDeposit of
     * expectedUserProfileFromApi. Its account list comes from the top-level directDeposit array,
     * but its three ids come from personal.employeeRecord: employeeGuid goes to employeeId,
     * companyId B6001 goes to companyId, and id 8255 goes to assignmentId. A response whose
     * employee record carries other ids therefore changes this object even when the account list
     * stays the same.
     */
    val expectedDirectDepositFromApi =
        DirectDeposit(
            listOf(
                DirectDepositBankAccountData(
                    accountNumber = "60482",
                    bank = "Wells Fargo",
                    hasPendingChanges = false,
                    nickName = null
                )
            ),
            employeeId = "ef57cb57-6606-11ef-b4f1-005056b3c1ed",
            companyId = "B6001",
            assignmentId = "8255"
        )

    /**
     * Domain direct deposit expected from the cache, referenced by expectedUserProfileFromCache.
     * It differs from expectedDirectDepositFromApi only in the account, 60483 against 60482, and
     * in the bank name; the three ids are identical. The first three account arguments are
     * positional, so they rely on the constructor taking accountNumber, bank and hasPendingChanges
     * in that order. The first two are both text, so swapping them in the constructor would still
     * compile and would silently change this value.
     */
    val expectedDirectDepositFromCache =
        DirectDeposit(
            listOf(
                DirectDepositBankAccountData(
                    "60483",
                    "Wells Cached Cargo",
                    false,
                    nickName = null,
                )
            ),
            employeeId = "ef57cb57-6606-11ef-b4f1-005056b3c1ed",
            companyId = "B6001",
            assignmentId = "8255"
        )

    /**
     * Domain contacts expected from the cache, referenced by expectedUserProfileFromCache. The
     * contact id is the same as in the API contact, but lastName and priority (Secondary against
     * Primary) differ. A comparison with expectedEmergencyContactsFromApi therefore tells the two
     * sources apart even though both share the same contact id. Nulls in the cached JSON stay null
     * here.
     */
    val expectedEmergencyContactsFromCache =
        listOf(
            EmergencyContact(
                email = null,
                firstName = "Jane",
                hasPendingChanges = false,
                homePhone = null,
                lastName = "CachedDoe",
                mobilePhone = "(555) 555-5555",
                primaryPhoneType = "Mobile",
                priority = "Secondary",
                relation = "Daughter",
                workExtension = null,
                workPhone = null,
                emergencyContactId = "afc6f6b9-a8ca-11ef-abc1-005056b3ff50"
            )
        )

    /**
     * Data-layer counterpart of expectedEmergencyContactsFromCache, holding identical field
     * values, and used inside expectedUserProfileDataFromCache. The data and domain expectations
     * describe a field-for-field conversion only while these two lists stay in step. A value
     * edited in only one of them makes the cache data and the cache domain expectations disagree.
     */
    private val expectedEmergencyContactsDataFromCache =
        listOf(
            EmergencyContactsData(
                email = null,
                firstName = "Jane",
                hasPendingChanges = false,
                homePhone = null,
                lastName = "CachedDoe",
                mobilePhone = "(555) 555-5555",
                primaryPhoneType = "Mobile",
                priority = "Secondary",
                relation = "Daughter",
                workExtension = null,
                workPhone = null,
                emergencyContactId = "afc6f6b9-a8ca-11ef-abc1-005056b3ff50"
            )
        )

    /**
     * Domain employee record expected from the cache, referenced by expectedUserProfileFromCache.
     * Its city, state and zip are empty strings, mirroring the cached JSON, while the home contact
     * in the same profile still has those fields filled. companyId, employeeGuid, pronoun and
     * statusCode from the cached JSON have no counterpart in this type. As in the API record, the
     * JSON id 8255 appears as employeeId.
     */
    val expectedEmployeeRecordFromCache =
        EmployeeRecord(
            address1 = "1 Main St.",
            address2 = "",
            city = "",
            company = "ACME TOURS SECURITY TEST CO.",
            country = "CZE",
            costCenters = listOf(CostCenters(
                description = "CC1-1 - KMJ Cost Center 1 Choice 1",
                code = "CC1-1"
            )),
            email = "",
            employeeId = "8255",
            imageId = "427F8A5E5A824CE4B733D9C826621DD8",
            initials = "AM",
            jobTitle = null,
            mobile = "",
            name = "AAA Mobile",
            phone = "",
            phoneExtension = "",
            state = "",
            supervisor = "Supervisor1 Mobile",
            zip = ""
        )

    // companyId, employeeGuid, phoneExtension and statusCode keep their defaults
    private val expectedEmployeeRecordDataFromCache =
        EmployeeRecordData(
            address1 = "1 Main St.",
            address2 = "",
            city = "",
            company = "ACME TOURS SECURITY TEST CO.",
            costCenters= listOf(CostCentersData(
                description = "CC1-1 - KMJ Cost Center 1 Choice 1",
                code = "CC1-1"
            )),
            country = "CZE",
            email = "",
            employeeId = "8255",
            imageId = "427F8A5E5A824CE4B733D9C826621DD8",
            initials = "AM",
            jobTitle = null,
            mobile = "",
            name = "AAA Mobile",
            phone = "",
            pronoun = "",
            state = "",
            supervisor = "Supervisor1 Mobile",
            zip = ""
        )

    /**
     * Data-layer profile that the cached JSON should read into. It reuses three private parts
     * declared above, so it must stay below them to avoid reading them before they are
     * initialized. Its field names follow the data model, such as directDepositData, socialProfile
     * and isW2Enabled, rather than the server names. No userRoleAssignments argument is passed
     * here, while both domain profiles set two entries.
     */
    val expectedUserProfileDataFromCache =
        UserProfileData(
            directDepositData = expectedDirectDepositDataResponseFromCache,
            paperless = PaperlessProfileData(
                description = "Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile.",
                showPaperless = true,
                isW2Enabled = true,
                is1095CEnabled = true
            ),
            personal = PersonalProfileData(
                canEdit = true,
                emergencyContacts = expectedEmergencyContactsDataFromCache,
                employeeRecord = expectedEmployeeRecordDataFromCache,
                hasPendingChanges = false,
                homeContact = HomeContactData(
                    address1 = "0011Sample Ln1",
                    address2 = "Line2",
                    city = "Virginia Beach1",
                    country = "USA",
                    email = "contact@mail.example",
                    mobile = "5550100123",
                    phone = "5550100123",
                    state = "FL",
                    zipcode = "32801"
                ),
                switchableAccounts = listOf(
                    SwitchableAccountsData(
                        companyId = "B6001",
                        companyName = "TEST COMPANY",
                        employeeId = "8255",
                        isCurrent = true,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    ),
                    SwitchableAccountsData(
                        companyId = "B6003",
                        companyName = "TEST COMPANY",
                        employeeId = "8255",
                        isCurrent = false,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    )
                )
            ),
            serviceVersion = "0.0.0",
            showDirectDeposit = true,
            showSocialProfile = true,
            showSwitchAccounts = true,
            showVideo = true,
            socialProfile = SocialProfileData(
                about = "",
                education = emptyList(),
                followersCount = "1",
                followingCount = "1",
                interests = emptyList(),
                videoId = ""
            )
        )

    /**
     * Domain profile expected after converting expectedUserProfileDataFromCache. It is assembled
     * from expectedDirectDepositFromCache, expectedEmergencyContactsFromCache and
     * expectedEmployeeRecordFromCache, so editing any of those changes this value too. Everything
     * else equals expectedUserProfileFromApi, including paperless, home contact, the two
     * switchable accounts, social and the two userRoleAssignments. That leaves five differences
     * between the cached and API profiles: the account, the bank, the contact lastName, the
     * contact priority, and the empty city, state and zip on the employee record.
     */
    val expectedUserProfileFromCache =
        UserProfile(
            directDeposit = expectedDirectDepositFromCache,
            paperless = PaperlessProfile(
                description = "Opt into paperless delivery for your W-2/1099 and 1095-C. You can opt out at any time from your profile.",
                showPaperless = true,
                is1095CEnabled = true,
                isW2Enabled = true
            ),
            personal = PersonalProfile(
                canEdit = true,
                emergencyContacts = expectedEmergencyContactsFromCache,
                employeeRecord = expectedEmployeeRecordFromCache,
                hasPendingChanges = false,
                homeContact = HomeContact(
                    address1 = "0011Sample Ln1",
                    address2 = "Line2",
                    city = "Virginia Beach1",
                    country = "USA",
                    email = "contact@mail.example",
                    mobile = "5550100123",
                    phone = "5550100123",
                    state = "FL",
                    zipcode = "32801"
                ),
                switchableAccounts = listOf(
                    SwitchableAccounts(
                        assignmentId = "B6001",
                        companyId = "8255",
                        companyName = "TEST COMPANY",
                        isCurrent = true,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    ),
                    SwitchableAccounts(
                        assignmentId = "B6003",
                        companyId = "8255",
                        companyName = "TEST COMPANY",
                        isCurrent = false,
                        isPersistent = false,
                        isTerminated = false,
                        userName = "sampleuser"
                    )
                )
            ),
            serviceVersion = "0.0.0",
            showDirectDeposit = true,
            showSocialProfile = true,
            showSwitchAccounts = true,
            showVideo = true,
            social = SocialProfile(
                about = "",
                education = emptyList(),
                followersCount = "1",
                followingCount = "1",
                interests = emptyList(),
                videoId = ""
            ),
            userRoleAssignments = listOf(
                UserAssignment(
                    assignmentId = "TEST COMPANY",
                    companyId = "8255",
                    employeeId = "B6001"
                ),
                UserAssignment(
                    assignmentId = "TEST COMPANY",
                    companyId = "8255",
                    employeeId = "B6003"
                )
            )
        )

    // A new error response is built on every access
    val errorResponse: Response<UserProfileResponseDto>
        get() = Response.error(403, "error reason".toResponseBody("application/json".toMediaType()))
}
