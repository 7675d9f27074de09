/*
 * Holds the string keys that identify draft fields for each section, plus helpers that convert
 * between those keys or codes and typed values. DirectDeposit maps AccountType to single-letter
 * codes and back, I9Documents builds and parses file names from numeric ids, and Skills marks
 * document fields with a prefix.
 */
package com.brivivio.zalratra.onboardingpresentation.domain

import com.brivivio.zalratra.onboardingpresentation.directdeposit.AccountType

object DraftFieldIds {

    object DirectDeposit {
        // Field ids
        const val ROUTING_NUMBER = "routingNumber"
        const val ACCOUNT_TYPE = "accountType"
        const val ACCOUNT_NUMBER = "accountNumber"
        const val CONFIRM_ACCOUNT_NUMBER = "confirmAccountNumber"
        const val NICKNAME = "nickname"
        const val NAME_ON_ACCOUNT = "nameOnAccount"

        // AccountType codes
        private const val ACCOUNT_TYPE_CHECKING = "C"
        private const val ACCOUNT_TYPE_SAVINGS = "S"
        private const val ACCOUNT_TYPE_PAY = "P"

        /**
         * The when covers every AccountType, so adding a type forces a new code here and a
         * matching branch in getAccountType.
         */
        fun getAccountCode(accountType: AccountType): String = when (accountType) {
            AccountType.Checking -> ACCOUNT_TYPE_CHECKING
            AccountType.Savings -> ACCOUNT_TYPE_SAVINGS
            AccountType.Pay -> ACCOUNT_TYPE_PAY
        }

        /**
         * Inverse of getAccountCode. Matching is case-sensitive, so "c" or any unknown code yields
         * null.
         */
        fun getAccountType(accountCode: String): AccountType? = when (accountCode) {
            ACCOUNT_TYPE_CHECKING -> AccountType.Checking
            ACCOUNT_TYPE_SAVINGS -> AccountType.Savings
            ACCOUNT_TYPE_PAY -> AccountType.Pay
            else -> null
        }
    }

    object I9Documents {
        const val DOCUMENT_A_FRONT = "documentAFront"
        const val DOCUMENT_A_BACK = "documentABack"
        const val DOCUMENT_A_SUPPORTING_1 = "documentASupporting1"
        const val DOCUMENT_A_SUPPORTING_2 = "documentASupporting2"
        const val DOCUMENT_B = "documentB"
        const val DOCUMENT_C = "documentC"

        /**
         * Groups the draft ids by document list, so callers can check or collect all ids of list
         * A, B or C together.
         */
        val listADraftDocumentIds = listOf(
            DOCUMENT_A_FRONT,
            DOCUMENT_A_BACK,
            DOCUMENT_A_SUPPORTING_1,
            DOCUMENT_A_SUPPORTING_2,
        )
        val listBDraftDocumentIds = listOf(DOCUMENT_B)
        val listCDraftDocumentIds = listOf(DOCUMENT_C)

        /**
         * Adds the underscore only when a child id is present: (12, 3) gives "12_3" and (12, null)
         * gives "12".
         */
        fun createDocumentName(parentDocumentId: Int, childDocumentId: Int?) =
            "${parentDocumentId}${childDocumentId?.let { "_$it" } ?: ""}"

        /**
         * Reverses createDocumentName by splitting on underscores and reading the first two parts
         * as integers. "12_3" gives (12, 3), "12" gives (12, null), and a non-numeric child part
         * such as "12_x" also gives (12, null). Parts after the second are ignored, and the result
         * is null only when the first part is not an integer.
         */
        fun getDocumentIdsFromName(fileName: String): Pair<Int, Int?>? {
            val name = fileName.split("_")
            val parentId = name.getOrNull(0)?.toIntOrNull()
            val childId = name.getOrNull(1)?.toIntOrNull()
            return if (parentId == null) {
                null
            } else {
                Pair(parentId, childId)
            }
        }
    }

    object Skills {
        const val SKILL = "SkillKey"
        const val NOTES = "Notes"
        const val COST = "Cost"
        const val CERTIFICATION_NUMBER = "CertIdNumber"
        const val PROFICIENCY = "Proficiency"
        const val EXPIRATION_DATE = "ExpirationDate"
        const val ISSUED_DATE = "IssuedDate"
        const val COURSE_NAME = "TrainingCourseName"
        const val INSTRUCTOR = "TrainingInstructor"
        const val TRAINING_HOURS = "TrainingHours"
        const val TRAINING_SCORE = "TrainingScore"
        const val COMPLETION_DATE = "TrainingDate"
        const val ORGANIZATION = "IssuingOrganization"
        const val COUNTRY = "IssuingState"
        const val DOCUMENT_IDS = "DocumentIds"
        private const val DOCUMENT_ID = "DocumentId"

        /**
         * True for ids built by createDocumentId, such as "DocumentId_abc". The trailing
         * underscore keeps the plain DocumentIds key from matching.
         */
        fun isDocument(fieldId: String): Boolean = fieldId.startsWith("${DOCUMENT_ID}_")

        fun createDocumentId(fileGuid: String): String = "${DOCUMENT_ID}_$fileGuid"
    }

    object AssetManagement {
        const val SHIPPING_ADDRESS = "shippingAddress"
    }

    object GoPaperless {
        const val CONSENT_TO_LEGAL_SIGNATURE = "consentToLegalSignature"
        const val DIRECT_DEPOSIT_AGREEMENT = "directDepositAgreement"
        const val CONSENT_TO_PAPERLESS = "consentToPaperless"
        const val W2_AGREEMENT = "w2Agreement"
        const val C1095_AGREEMENT = "c1095Agreement"
    }
}
