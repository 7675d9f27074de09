package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.onboardingdata.models.dto.TasksDto

/**
 * [TypeToken] for correct moshi serialization of [TasksDto].
 */
internal class TasksDtoTypeToken : TypeToken<TasksDto>()
