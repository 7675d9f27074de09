/*
 * Holds one shared composable lambda that draws the investments screen title in a top-bar label
 * scope, taking the text from string resources and the color from the theme's inverse text color.
 * The static initializer builds it once and the getter returns that same object, so every
 * recomposition sees an identical lambda.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent;
import com.brivivio.zalratra.designsystem.zest.theme.ThemeKt;
import com.brivivio.zalratra.retirementnative.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ComposableSingletons$InvestmentsScreenKt {
  public static final ComposableSingletons$InvestmentsScreenKt INSTANCE;

  /**
   * Keyed by 2066995050 so the composer matches this lambda to the same group on each composition;
   * it is built with tracking off.
   */
  private static Function3<PctyTopBarLabelContent, Composer, Integer, Unit> lambda$2066995050;

  static {
    INSTANCE = new ComposableSingletons$InvestmentsScreenKt();
    lambda$2066995050 = (Function3) ComposableLambdaKt.composableLambdaInstance(2066995050, false, (Function3<PctyTopBarLabelContent, Composer, Integer, Unit>) ComposableSingletons$InvestmentsScreenKt::lambda_2066995050$lambda$0);
  }

  public final Function3<PctyTopBarLabelContent, Composer, Integer, Unit> getLambda$2066995050$retirement_native_impl() {
    return lambda$2066995050;
  }

  static final Unit lambda_2066995050$lambda$0(PctyTopBarLabelContent $this$PctyTopBar, Composer $composer, int $changed) {
    Intrinsics.checkNotNullParameter($this$PctyTopBar, "$this$PctyTopBar");
    ComposerKt.sourceInformation($composer, "C119@6580L66,120@6680L6,118@6527L195:InvestmentsScreen.kt#v26bha");
    // The composer is asked only when the receiver's change state is still unknown: 4 marks it
    // changed and 2 unchanged, while bit 8 picks identity comparison over equality.
    if (($changed & 6) == 0) {
      $changed |= (($changed & 8) == 0 ? $composer.changed($this$PctyTopBar) : $composer.changedInstance($this$PctyTopBar)) ? 4 : 2;
    }
    // Example: flags masked to 18 (receiver unchanged plus bit 16) fail this test, so the composer
    // may skip the body and keep the title already drawn.
    if ($composer.shouldExecute(($changed & 0x13) != 18, $changed & 1)) {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(2066995050, $changed, -1, "com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.ComposableSingletons$InvestmentsScreenKt.lambda$2066995050.<anonymous> (InvestmentsScreen.kt:118)");
      }

      // The receiver's change bits move up 15 places into the callee's flag slot, combined with
      // its stability value.
      $this$PctyTopBar.PctyTopBarTextLabel_OswbFPU(StringResources_androidKt.stringResource(R.string.vestwell_investments_screen_title, $composer, 0), null, ThemeKt.getColors($composer, 0).getText().getInverse_0d7_KjU(), null, 0, $composer, PctyTopBarLabelContent.$stable << 15 | $changed << 15 & 0x70000, 26);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
    else {
      $composer.skipToGroupEnd();
    }

    return Unit.INSTANCE;
  }
}
