package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds

/**
 * Every string comes from a SimpleStringValue field and is "" if missing. The account has no id
 * yet and is always in progress.
 */
internal fun List<TaskField<*>>.toAccount(): Account = Account(
    nickname = getStringValue("nickname"),
    name = getStringValue("nameOnAccount"),
    routingNumber = getStringValue("routingNumber"),
    number = getStringValue("accountNumber"),
    numberConfirmation = getStringValue("confirmAccountNumber"),
    id = null,
    type = DraftFieldIds.DirectDeposit.getAccountType(getStringValue("accountType")),
    isInProgress = true,
)

/**
 * The first field with this id and string content wins. Same-id fields with other content are
 * skipped, and no match gives "".
 */
private fun List<TaskField<*>>.getStringValue(fieldId: String) =
    firstOrNull { it.fieldId == fieldId && it.taskFieldContent is TaskFieldContent.SimpleStringValue }
        ?.let { it.taskFieldContent as TaskFieldContent.SimpleStringValue }?.value
        .orEmpty()
