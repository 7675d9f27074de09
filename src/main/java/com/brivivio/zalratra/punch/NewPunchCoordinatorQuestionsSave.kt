/*
 * Suspending callback that saves an Int-to-Int answers map, and after that call returns, shows the
 * step following Questions.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.model.PunchStep

class NewPunchCoordinatorQuestionsSave(
    private val coordinator: NewPunchCoordinator
) : suspend (Map<Int, Int>) -> Unit {
    override suspend fun invoke(answers: Map<Int, Int>) {
        coordinator.saveQuestionAnswers(answers)

        coordinator.showNextStep(PunchStep.Questions)
    }
}
