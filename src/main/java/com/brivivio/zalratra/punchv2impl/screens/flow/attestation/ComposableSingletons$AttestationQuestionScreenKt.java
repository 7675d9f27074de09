/*
 * Holds three Compose lambdas for the attestation question screen as static fields built once when
 * the class loads, and hands them out through getters. The first draws an error banner inside an
 * animated-visibility scope. The other two are previews: each builds a fixed UiState and passes it
 * to AttestationQuestionContent with remembered no-op callbacks. Each lambda is wrapped by
 * composableLambdaInstance under its own integer key, and every getter returns the same stored
 * object, so callers reuse one instance across recompositions.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.attestation;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;

import com.brivivio.zalratra.corepresentation.components.BannerType;
import com.brivivio.zalratra.corepresentation.components.PctyTopBannerKt;
import com.brivivio.zalratra.corepresentation.utils.TestIdKt;
import com.brivivio.zalratra.designsystem.utils.UiText;
import com.brivivio.zalratra.punchv2.PunchV2TestIds;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$AttestationQuestionScreenKt {
    /**
     * Sole instance, created when the class loads; the constructor is private, so no other
     * instance can be made.
     */
    public static final ComposableSingletons$AttestationQuestionScreenKt INSTANCE = new ComposableSingletons$AttestationQuestionScreenKt();

    // Error banner shown for the attestation step
    private static Function4<AnimatedVisibilityScope, UiText, Composer, Integer, Unit> lambda$452298020 = (Function4) ComposableLambdaKt.composableLambdaInstance(-452298020, false, new Function4<AnimatedVisibilityScope, UiText, Composer, Integer, Unit>() {
        @Override
        public Unit invoke(AnimatedVisibilityScope animatedVisibilityScope, UiText uiText, Composer composer, Integer num) {
            // Unboxes the Integer and delegates to the int overload, then returns Unit as the
            // Function4 interface requires.
            invoke(animatedVisibilityScope, uiText, composer, num.intValue());
            return Unit.INSTANCE;
        }

        // Draws the banner for errorMessage; unlike the two preview lambdas, it has no skip check,
        // so each invocation runs the whole body.
        public final void invoke(AnimatedVisibilityScope visibilityScope, UiText errorMessage, Composer composer, int changed) {
            ComposerKt.sourceInformation(composer, "C123@6030L10,120@5819L292:AttestationQuestionScreen.kt#125tnu");
            // Trace events are recorded only while a trace is in progress; this start pairs with
            // the end after the banner.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-452298020, changed, -1, "com.brivivio.zalratra.punchv2impl.screens.flow.attestation.ComposableSingletons$AttestationQuestionScreenKt.lambda$-452298020.<anonymous> (AttestationQuestionScreen.kt:120)");
            }
            // Tags the banner with the attestation-step error test id and resolves errorMessage to
            // text within this composition. The flags passed with it are UiText's stability bits
            // OR'd with (changed >> 3) & 14; for example, changed = 22 gives 22 >> 3 = 2, and 2 &
            // 14 = 2.
            PctyTopBannerKt.PctyTopBanner(TestIdKt.testTag_rladOlw((Modifier) Modifier.Companion, PunchV2TestIds.INSTANCE.getAddFlowAttestationStepError_V_5e2e4()), errorMessage.asString(composer, UiText.$stable | ((changed >> 3) & 14)), BannerType.Error, RectangleShapeKt.getRectangleShape(), null, composer, 3456, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });
    // Preview content with a preselected answer
    private static Function2<Composer, Integer, Unit> lambda$438103224 = (Function2) ComposableLambdaKt.composableLambdaInstance(438103224, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            ComposerKt.sourceInformation(composer, "C250@10911L2,251@10943L2,252@10974L2,239@10455L532:AttestationQuestionScreen.kt#125tnu");
            // When the low two bits of changed equal 2, false is passed, so the composer may skip.
            // In that case skipToGroupEnd returns without drawing. For example, changed = 2 gives
            // (2 & 3) != 2, which is false, while changed = 3 gives true and the body runs.
            if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(438103224, changed, -1, "com.brivivio.zalratra.punchv2impl.screens.flow.attestation.ComposableSingletons$AttestationQuestionScreenKt.lambda$438103224.<anonymous> (AttestationQuestionScreen.kt:239)");
            }
            // Fixed preview state with the question "How are you?" and three answers whose ids are
            // "30", "60" and "90". "60" is passed as the selected value, which matches the "Good"
            // answer.
            AttestationQuestionViewModel.UiState state = new AttestationQuestionViewModel.UiState(false, null, null, "How are you?", CollectionsKt.listOf((Object[]) new AttestationQuestionViewModel.UiState.Answer[]{new AttestationQuestionViewModel.UiState.Answer("30", "Normal"), new AttestationQuestionViewModel.UiState.Answer("60", "Good"), new AttestationQuestionViewModel.UiState.Answer("90", "Awesome")}), null, "60", null, 167, null);
            ComposerKt.sourceInformationMarkerStart(composer, 110418170, "CC(remember):AttestationQuestionScreen.kt#9igjgp");
            // On first composition the slot holds the Empty sentinel, so a no-op callback is
            // created and stored. Later recompositions read back that same instance, which keeps
            // the callback identity stable.
            Object emptyCallback = composer.rememberedValue();
            if (emptyCallback == Composer.Companion.getEmpty()) {
                emptyCallback = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(emptyCallback);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Each remembered callback sits in its own marker group with a distinct key, so the
            // three slots are kept apart.
            ComposerKt.sourceInformationMarkerStart(composer, 110419194, "CC(remember):AttestationQuestionScreen.kt#9igjgp");
            Object firstStringCallback = composer.rememberedValue();
            if (firstStringCallback == Composer.Companion.getEmpty()) {
                firstStringCallback = (Function1<String, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(firstStringCallback);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 110420186, "CC(remember):AttestationQuestionScreen.kt#9igjgp");
            Object secondStringCallback = composer.rememberedValue();
            if (secondStringCallback == Composer.Companion.getEmpty()) {
                secondStringCallback = (Function1<String, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(secondStringCallback);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Renders the content with the fixed state, 1 as the second argument (the error
            // preview passes 0) and the three remembered no-op callbacks.
            AttestationQuestionScreenKt.AttestationQuestionContent(state, 1, (Function0) emptyCallback, (Function1) firstStringCallback, (Function1) secondStringCallback, composer, 28080);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });
    // Preview content with many answers and an error message
    private static Function2<Composer, Integer, Unit> lambda$527275504 = (Function2) ComposableLambdaKt.composableLambdaInstance(-527275504, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int changed) {
            ComposerKt.sourceInformation(composer, "C276@11847L2,277@11879L2,278@11910L2,261@11108L815:AttestationQuestionScreen.kt#125tnu");
            // Same skip rule as the first preview: when the low two bits of changed equal 2, the
            // composer may skip to the group end.
            if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-527275504, changed, -1, "com.brivivio.zalratra.punchv2impl.screens.flow.attestation.ComposableSingletons$AttestationQuestionScreenKt.lambda$-527275504.<anonymous> (AttestationQuestionScreen.kt:261)");
            }
            // Seven answers with ids "0" to "6", null where the first preview passes "60", and a
            // DynamicString error message, so the error state is shown with no selection.
            AttestationQuestionViewModel.UiState state = new AttestationQuestionViewModel.UiState(false, null, null, "How are you?", CollectionsKt.listOf((Object[]) new AttestationQuestionViewModel.UiState.Answer[]{new AttestationQuestionViewModel.UiState.Answer("0", "Great !"), new AttestationQuestionViewModel.UiState.Answer("1", "Good"), new AttestationQuestionViewModel.UiState.Answer("2", "Awesome"), new AttestationQuestionViewModel.UiState.Answer("3", "Ok"), new AttestationQuestionViewModel.UiState.Answer("4", "Mehh"), new AttestationQuestionViewModel.UiState.Answer("5", "Not so good"), new AttestationQuestionViewModel.UiState.Answer("6", "It sucks")}), null, null, (UiText) new UiText.DynamicString("This is an example error"), 103, null);
            ComposerKt.sourceInformationMarkerStart(composer, 94405554, "CC(remember):AttestationQuestionScreen.kt#9igjgp");
            // Same remember pattern as the first preview, with its own group keys.
            Object emptyCallback = composer.rememberedValue();
            if (emptyCallback == Composer.Companion.getEmpty()) {
                emptyCallback = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(emptyCallback);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 94406578, "CC(remember):AttestationQuestionScreen.kt#9igjgp");
            Object firstStringCallback = composer.rememberedValue();
            if (firstStringCallback == Composer.Companion.getEmpty()) {
                firstStringCallback = (Function1<String, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(firstStringCallback);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 94407570, "CC(remember):AttestationQuestionScreen.kt#9igjgp");
            Object secondStringCallback = composer.rememberedValue();
            if (secondStringCallback == Composer.Companion.getEmpty()) {
                secondStringCallback = (Function1<String, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(secondStringCallback);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Renders the error-state preview, passing 0 as the second argument where the first
            // preview passes 1.
            AttestationQuestionScreenKt.AttestationQuestionContent(state, 0, (Function0) emptyCallback, (Function1) firstStringCallback, (Function1) secondStringCallback, composer, 28080);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    private ComposableSingletons$AttestationQuestionScreenKt() {
    }

    /**
     * Returns the error-banner lambda; the same static object on every call.
     */
    public final Function4<AnimatedVisibilityScope, UiText, Composer, Integer, Unit> getLambda$_452298020$punch_v2_impl() {
        return lambda$452298020;
    }

    /**
     * Returns the error-state preview lambda, created with key -527275504.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_527275504$punch_v2_impl() {
        return lambda$527275504;
    }

    /**
     * Returns the preview lambda with the preselected answer, created with key 438103224.
     */
    public final Function2<Composer, Integer, Unit> getLambda$438103224$punch_v2_impl() {
        return lambda$438103224;
    }
}
