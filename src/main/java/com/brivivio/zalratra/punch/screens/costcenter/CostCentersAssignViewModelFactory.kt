/*
 * Builds the cost-center assign ViewModel for Koin. It reads the screen's CostCenterLevelItem from
 * the call parameters, resolves three use cases from the scope and passes all four to the
 * constructor.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentCostCentersUseCase
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal class CostCentersAssignViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModelWithParameters<*>> {

    override fun invoke(scope: Scope, params: ParametersHolder): ViewModelWithParameters<*> {
        // A missing parameter fails at once with DefinitionParameterException naming the expected
        // type's full class name, so the ViewModel is never built without screen data.
        val screenData = params.getOrNull<CostCenterLevelItem>(CostCenterLevelItem::class)
            ?: throw DefinitionParameterException(
                "No value found for type '" + CostCenterLevelItem::class.getFullName() + "'"
            )
        // Each dependency is resolved from the Koin scope when the ViewModel is created, and get
        // throws if no definition exists.
        val punchRepository = scope.get<GetCostCenterLevelsUseCase>()
        val punchHistoryRepository = scope.get<GetRecentCostCentersUseCase>()
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        return CostCentersAssignViewModel(
            screenData = screenData,
            costCenterLevelsUseCase = punchRepository,
            recentCostCentersUseCase = punchHistoryRepository,
            trackAnalyticsActionUseCase = trackAnalyticsActionUseCase
        )
    }
}
