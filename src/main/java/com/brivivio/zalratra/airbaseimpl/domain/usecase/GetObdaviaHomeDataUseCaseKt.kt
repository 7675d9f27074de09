/*
 * Extension mappers that turn home API domain types into the models that GetObdaviaHomeDataUseCase
 * emits.
 */
@file:JvmName("GetObdaviaHomeDataUseCaseKt")

package com.brivivio.zalratra.airbaseimpl.domain.usecase

import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaHomeModel
import com.brivivio.zalratra.homeapi.domain.HomeData
import com.brivivio.zalratra.homeapi.domain.QuickAction
import com.brivivio.zalratra.homeapi.domain.QuickActionModel

/**
 * The session fields come in as arguments because HomeData holds no user details.
 */
internal fun HomeData.toModel(
    firstName: String,
    isUserSupervisor: Boolean
): ObdaviaHomeModel {
    return ObdaviaHomeModel(
        firstName = firstName,
        isSupervisor = isUserSupervisor,
        quickActionsChips = quickActions,
        tasks = tasks
    )
}

/**
 * Keeps the type, link and title of each QuickAction in order, and an empty list maps to an empty
 * list.
 */
internal fun List<QuickAction>.mapToModel() =
    map { QuickActionModel(it.type, it.link, it.title) }
