/*
 * Holds three composable lambdas, a top-bar label and two screen previews, each built once in a
 * static field and handed out through getters on INSTANCE. Each field wraps a private static
 * method with composableLambdaInstance under a fixed integer key. The same key is passed to
 * traceEventStart inside that method and appears in the getter's name, with a leading minus
 * written as an underscore. Each method tests its changed flags to decide whether to run its body
 * or skip to the group end, and returns Unit.INSTANCE either way. Each preview builds a
 * MockScreenNavigator and a fixed UiState, remembers five no-op callbacks and passes them all to
 * WorkflowsReviewStepScreen.
 */
package com.brivivio.zalratra.workflows.presentation.reviewstep;

import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent;
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator;
import com.brivivio.zalratra.designsystem.utils.UiText;
import com.brivivio.zalratra.workflows.R;
import com.brivivio.zalratra.workflows.domain.model.TaskType;
import com.brivivio.zalratra.workflows.presentation.model.StepUiState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The lambda fields are static, so each one is created once when the class initialises and is
 * shared by every caller.
 */
public final class ComposableSingletons$WorkflowsReviewStepScreenKt {
    /**
     * The getters are instance methods, so callers reach the static fields through this single
     * instance.
     */
    public static final ComposableSingletons$WorkflowsReviewStepScreenKt INSTANCE = new ComposableSingletons$WorkflowsReviewStepScreenKt();

    /**
     * Wraps topBarLabel, which takes the label scope, the composer and the changed flags. Its key,
     * 303976682, matches the traceEventStart call in topBarLabel and the name
     * getLambda$303976682$workflows.
     */
    private static Function3<PctyTopBarLabelContent, Composer, Integer, Unit> topBarLabelLambda = (Function3) ComposableLambdaKt.composableLambdaInstance(303976682,
            false,
            (Function3<PctyTopBarLabelContent, Composer, Integer, Unit>) ComposableSingletons$WorkflowsReviewStepScreenKt::topBarLabel);

    /**
     * Wraps loadingPreview. Its key, -955718920, matches that method's trace call and the name
     * getLambda$_955718920$workflows.
     */
    private static Function2<Composer, Integer, Unit> loadingPreviewLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(-955718920,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$WorkflowsReviewStepScreenKt::loadingPreview);

    /**
     * Wraps loadedPreview. Its key, -2028098255, matches that method's trace call and the name
     * getLambda$_2028098255$workflows.
     */
    private static Function2<Composer, Integer, Unit> loadedPreviewLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(-2028098255,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$WorkflowsReviewStepScreenKt::loadedPreview);

    /**
     * Draws the launch_workflow string as a top-bar label in the theme's surface colour, or skips
     * when the flags allow it. changed is a local copy, so the bits added below affect only this
     * call and the value passed on to the label.
     */
    private static Unit topBarLabel(PctyTopBarLabelContent labelContent, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer,
                "C114@6638L40,115@6726L6,113@6585L178:WorkflowsReviewStepScreen.kt#97y125");
        // When both bits in mask 6 are clear, the composer is asked about labelContent, and the 8
        // bit chooses changedInstance over changed. A changed label adds 4 and an equal one adds
        // 2; for example, changed 0 with an equal label becomes 2.
        if ((changed & 6) == 0) {
            changed |= ((changed & 8) == 0 ? composer.changed(labelContent) : composer.changedInstance(labelContent)) ? 4
                    : 2;
        }
        // The test changed & 0x13 != 18 and the low bit of changed both go to shouldExecute, and a
        // false result skips to the group end. The test fails only when the 16 and 2 bits are set
        // and the 1 bit is clear. Continuing the example above, 2 & 0x13 is 2, not 18, so the test
        // holds.
        if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
            // A trace event opens only while a trace is in progress and closes under the same
            // check after the body, so start and end stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(303976682, changed, -1,
                        "com.brivivio.zalratra.workflows.presentation.reviewstep.ComposableSingletons$WorkflowsReviewStepScreenKt.lambda$303976682.<anonymous> (WorkflowsReviewStepScreen.kt:113)");
            }
            // The flags argument is PctyTopBarLabelContent.$stable shifted left by 15, ORed with
            // the caller's labelContent bits moved into 0x70000. For changed 4, 4 << 15 is
            // 0x20000, which survives the mask. The string and the colour are both read through
            // the composer, so they follow the current resources and MaterialTheme.
            labelContent.PctyTopBarTextLabel_OswbFPU(
                    StringResources_androidKt.stringResource(R.string.launch_workflow, composer, 0),
                    null,
                    MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable).getSurface_0d7_KjU(),
                    null,
                    0,
                    composer,
                    PctyTopBarLabelContent.$stable << 15 | changed << 15 & 0x70000,
                    26);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing is drawn on this path, and the group's earlier output stays in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Screen in the loading state with a mock navigator and no-op callbacks.
    private static Unit loadingPreview(Composer composer, int changed) {
        // Shows the screen in its Loading state. Unlike topBarLabel, the run test here looks only
        // at the low two bits of changed: with those bits equal to 2 the test is false, and with 3
        // it holds.
        ComposerKt.sourceInformation(composer,
                "C253@11836L2,254@11873L2,256@11958L2,255@11920L2,257@12011L2,250@11691L333:WorkflowsReviewStepScreen.kt#97y125");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-955718920, changed, -1,
                        "com.brivivio.zalratra.workflows.presentation.reviewstep.ComposableSingletons$WorkflowsReviewStepScreenKt.lambda$-955718920.<anonymous> (WorkflowsReviewStepScreen.kt:250)");
            }
            // A new navigator is created each time the body runs, unlike the callbacks below,
            // which are remembered.
            MockScreenNavigator navigator = new MockScreenNavigator();
            // Loading is a shared singleton, so this preview needs no list or catalog data.
            WorkflowsReviewStepViewModel.UiState uiState = WorkflowsReviewStepViewModel.UiState.Loading.INSTANCE;

            ComposerKt.sourceInformationMarkerStart(composer, 677124186,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            // Each callback reads the next remembered slot and stores a new no-op lambda only if
            // that slot is empty, so later runs reuse the same instance. The five reads must keep
            // this order, because each rememberedValue call takes the next slot in the group.
            Object onScrollMoveUp = composer.rememberedValue();
            if (onScrollMoveUp == Composer.Companion.getEmpty()) {
                onScrollMoveUp = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onScrollMoveUp);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 677125370,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onAddComment = composer.rememberedValue();
            if (onAddComment == Composer.Companion.getEmpty()) {
                onAddComment = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onAddComment);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 677128090,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onRemoveCatalogItem = composer.rememberedValue();
            if (onRemoveCatalogItem == Composer.Companion.getEmpty()) {
                onRemoveCatalogItem = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onRemoveCatalogItem);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 677126874,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onGroupSelected = composer.rememberedValue();
            if (onGroupSelected == Composer.Companion.getEmpty()) {
                // This is the only callback that takes an argument; it receives the selected group
                // and ignores it.
                onGroupSelected = (Function1<WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(onGroupSelected);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 677129786,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onSubmitButtonClick = composer.rememberedValue();
            if (onSubmitButtonClick == Composer.Companion.getEmpty()) {
                onSubmitButtonClick = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onSubmitButtonClick);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            // The arguments are the navigator, the state, then the five callbacks, each cast from
            // Object back to its function type. The flags value 0x1b6db0 differs from the loaded
            // preview's 0x1b6d80 only by 0x30; here uiState is the Loading singleton, while the
            // loaded preview passes a newly built Loaded.
            WorkflowsReviewStepScreenKt.WorkflowsReviewStepScreen(
                    navigator,
                    uiState,
                    (Function0) onScrollMoveUp,
                    (Function0) onAddComment,
                    (Function0) onRemoveCatalogItem,
                    (Function1) onGroupSelected,
                    (Function0) onSubmitButtonClick,
                    composer,
                    MockScreenNavigator.$stable | 0x1b6db0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps the remembered callbacks in their slots for the next run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    // Screen in the loaded state with a mock catalog item and no-op callbacks.
    private static Unit loadedPreview(Composer composer, int changed) {
        // Follows the same steps as loadingPreview, but the state is a Loaded screen with one
        // catalog item and four groups, built again each time the body runs.
        ComposerKt.sourceInformation(composer,
                "C340@16016L2,341@16053L2,343@16138L2,342@16100L2,344@16191L2,266@12145L4059:WorkflowsReviewStepScreen.kt#97y125");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2028098255, changed, -1,
                        "com.brivivio.zalratra.workflows.presentation.reviewstep.ComposableSingletons$WorkflowsReviewStepScreenKt.lambda$-2028098255.<anonymous> (WorkflowsReviewStepScreen.kt:266)");
            }
            MockScreenNavigator navigator = new MockScreenNavigator();
            // The first argument is a single display string naming two employees. The catalog item
            // has id "1", and its groups have ids "1" to "4", each holding one StepUiState. Groups
            // 3 and 4 share the title "Tasks" and differ in id, dates and assignees. Group 4
            // passes null for its date and its fifth argument, so the screen is shown with those
            // values missing. Group 2 holds text split by newline characters, and the final
            // integer argument is 1 only for group 3.
            WorkflowsReviewStepViewModel.UiState uiState = new WorkflowsReviewStepViewModel.UiState.Loaded(
                    "Amy Connely [35], Cody Fisher [72]",
                    new WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState(
                            "1",
                            "Offboarding",
                            "Required steps and protocol for offboarding a terminated employee.",
                            "Termination",
                            CollectionsKt.listOf(new WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState[]{
                                    new WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState(
                                            "1",
                                            "HR Action",
                                            "1/13/2023",
                                            new UiText.DynamicString("Target Employee\u2019s Supervisor"),
                                            "Terrance Williams [883]",
                                            CollectionsKt.listOf(new StepUiState(
                                                    "Voluntary Termination HR Action Form",
                                                    "Effective Date, Position Title, Position Status, Change Reason",
                                                    TaskType.AdminTask)),
                                            0),
                                    new WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState(
                                            "2",
                                            "Fillable Form",
                                            "1/18/2023",
                                            new UiText.DynamicString("Target Employee\nTarget Employee\u2019s Supervisor"),
                                            "Janet Lewis [90]\nTarget Employee\u2019s NLS",
                                            CollectionsKt.listOf(new StepUiState(
                                                    "Resignation Form",
                                                    null,
                                                    TaskType.FillableForm)),
                                            0),
                                    new WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState(
                                            "3",
                                            "Tasks",
                                            "1/21/2023",
                                            new UiText.DynamicString("Target Employee"),
                                            "Janet Lewis [90]\\nTerrance Williams [883]",
                                            CollectionsKt.listOf(new StepUiState(
                                                    "California Final Check",
                                                    "Acknowledgement",
                                                    TaskType.Skill)),
                                            1),
                                    new WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState(
                                            "4",
                                            "Tasks",
                                            null,
                                            new UiText.DynamicString("Target Employee\u2019s Supervisor"),
                                            null,
                                            CollectionsKt.listOf(new StepUiState(
                                                    "HR Open Requisition",
                                                    "Acknowledgement",
                                                    TaskType.FillableForm)),
                                            0)
                            })),
                    false,
                    false,
                    8,
                    null);

            // The remember keys here differ from those in loadingPreview, but the five reads keep
            // the same order as there.
            ComposerKt.sourceInformationMarkerStart(composer, 912853523,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onScrollMoveUp = composer.rememberedValue();
            if (onScrollMoveUp == Composer.Companion.getEmpty()) {
                onScrollMoveUp = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onScrollMoveUp);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 912854707,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onAddComment = composer.rememberedValue();
            if (onAddComment == Composer.Companion.getEmpty()) {
                onAddComment = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onAddComment);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 912857427,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onRemoveCatalogItem = composer.rememberedValue();
            if (onRemoveCatalogItem == Composer.Companion.getEmpty()) {
                onRemoveCatalogItem = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onRemoveCatalogItem);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 912856211,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onGroupSelected = composer.rememberedValue();
            if (onGroupSelected == Composer.Companion.getEmpty()) {
                onGroupSelected = (Function1<WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState.GroupUiState, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(onGroupSelected);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            ComposerKt.sourceInformationMarkerStart(composer, 912859123,
                    "CC(remember):WorkflowsReviewStepScreen.kt#9igjgp");
            Object onSubmitButtonClick = composer.rememberedValue();
            if (onSubmitButtonClick == Composer.Companion.getEmpty()) {
                onSubmitButtonClick = (Function0<Unit>) () -> Unit.INSTANCE;
                composer.updateRememberedValue(onSubmitButtonClick);
            }
            ComposerKt.sourceInformationMarkerEnd(composer);

            // The call has the same argument order as in loadingPreview. Here the flags omit the
            // 0x30 bits that the loading call sets.
            WorkflowsReviewStepScreenKt.WorkflowsReviewStepScreen(
                    navigator,
                    uiState,
                    (Function0) onScrollMoveUp,
                    (Function0) onAddComment,
                    (Function0) onRemoveCatalogItem,
                    (Function1) onGroupSelected,
                    (Function0) onSubmitButtonClick,
                    composer,
                    0x1b6d80 | MockScreenNavigator.$stable);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the field built once when the class initialises, so every call yields the same
     * lambda instance.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_2028098255$workflows() {
        return loadedPreviewLambda;
    }

    /**
     * Returns the shared Loading preview lambda; its key, -955718920, appears in the name with the
     * minus written as an underscore.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_955718920$workflows() {
        return loadingPreviewLambda;
    }

    /**
     * Returns the shared top-bar label lambda used with a PctyTopBarLabelContent receiver.
     */
    public final Function3<PctyTopBarLabelContent, Composer, Integer, Unit> getLambda$303976682$workflows() {
        return topBarLabelLambda;
    }
}
