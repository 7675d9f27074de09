/*
 * Declares one shared enum navigation type each for TaskType, InfoPrompt and SkillProficiency.
 * Each is built from the library's DestinationsEnumNavType with the enum's Java class, so
 * destinations taking these enums reuse a single instance.
 */
@file:JvmName("EnumCustomNavTypesKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.directdeposit.InfoPrompt
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType

val taskTypeEnumNavType = DestinationsEnumNavType(TaskType::class.java)
val infoPromptEnumNavType = DestinationsEnumNavType(InfoPrompt::class.java)
val skillProficiencyEnumNavType = DestinationsEnumNavType(SkillProficiency::class.java)
