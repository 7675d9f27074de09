/*
 * Models home data as a sealed set of four outcomes, so a when over them needs no else branch.
 */
package com.brivivio.zalratra.airbaseimpl.domain.model

sealed interface ObdaviaHomeData {
    data class Success(
        val model: ObdaviaHomeModel,
    ) : ObdaviaHomeData

    /**
     * Like Success, it carries a model, but it is reported as an error case.
     */
    data class ErrorWithData(
        val model: ObdaviaHomeModel,
    ) : ObdaviaHomeData

    data object ErrorNoData : ObdaviaHomeData

    data object NoData : ObdaviaHomeData
}
