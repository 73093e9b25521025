/*
 * Wraps an upstream flow so that each downstream collector is first placed inside a mapping
 * collector chosen by kind, and the upstream is then collected into that wrapper. The wrapper
 * receives the downstream collector and a numeric tag that differs per kind; most kinds use
 * SettingsKeyFlowMapper, one uses PreferenceKeyMapper and the last two use FlowMapCollector. Every
 * branch finishes the same way: a suspension marker is passed through and anything else becomes
 * Unit.
 */
package app.mail;

import app.flow.PreferenceKeyMapper;
import app.flow.ops.FlowMapCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow that collects the upstream flow through a mapping collector chosen by kind.
 */
public final class MappedFlowCollectable implements Flow {
    /**
     * Fixed at construction and never checked against a range; values 0 to 27 have their own
     * branch and any other value, negatives included, falls to the default.
     */
    public final int kind;
    /**
     * The flow actually collected; this class never calls the downstream collector itself and only
     * hands it to the wrapper built in collect.
     */
    public final Flow upstream;

    /**
     * The flow comes first and the kind second, the reverse of the field order, so swapping the
     * arguments will not compile rather than silently mixing them up.
     */
    public MappedFlowCollectable(Flow flow, int i) {
        this.kind = i;
        this.upstream = flow;
    }

    /**
     * A new wrapper is built on every collect call, so separate collections never share a wrapper
     * instance. The continuation goes straight to upstream.collect, so this method suspends
     * exactly when the upstream collection does.
     */
    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Tags traced through the branches: kinds 0 to 2 give 3 to 5, kind 3 gives
        // PreferenceKeyMapper 25, 4 to 11 give 7 to 14, 12 gives 6, 13 to 17 give 16 to 20, 18
        // gives 15, 19 to 26 give 22 to 29, 27 gives FlowMapCollector 0 and the rest give
        // FlowMapCollector 1. A SettingsKeyFlowMapper tag is therefore kind plus three except at
        // kinds 12 and 18.
        switch (this.kind) {
            case 0:
                // Kind 0 gives tag 3, the first case of the plus-three rule.
                SettingsKeyFlowMapper settingsKeyFlowMapper = new SettingsKeyFlowMapper(collector, 3);
                Object collect = this.upstream.collect(settingsKeyFlowMapper, continuation);
                // Any value other than the marker means upstream collection has already completed,
                // so the actual return value is dropped and Unit reported in its place.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                // Returning the marker rather than Unit is what lets the caller be resumed later;
                // replacing it with Unit would let the caller continue as if collection had
                // already finished.
                return collect;
            case 1:
                // Kind 1 gives tag 4.
                SettingsKeyFlowMapper settingsKeyFlowMapper2 = new SettingsKeyFlowMapper(collector, 4);
                Object collect2 = this.upstream.collect(settingsKeyFlowMapper2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect2;
            case 2:
                // Kind 2 gives tag 5, the last tag before the rule is interrupted by kind 3.
                SettingsKeyFlowMapper settingsKeyFlowMapper3 = new SettingsKeyFlowMapper(collector, 5);
                Object collect3 = this.upstream.collect(settingsKeyFlowMapper3, continuation);
                if (collect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect3;
            case 3:
                // Kind 3 is the only branch that uses PreferenceKeyMapper, with tag 25; the tag 6
                // that plus three would give here goes to kind 12 instead.
                PreferenceKeyMapper preferenceKeyMapper = new PreferenceKeyMapper(collector, 25);
                Object collect4 = this.upstream.collect(preferenceKeyMapper, continuation);
                if (collect4 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect4;
            case 4:
                // Kinds 4 to 11 return to the plus-three rule: 4 gives 7, 8 gives 11 and 11 gives
                // 14.
                SettingsKeyFlowMapper settingsKeyFlowMapper4 = new SettingsKeyFlowMapper(collector, 7);
                Object collect5 = this.upstream.collect(settingsKeyFlowMapper4, continuation);
                if (collect5 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect5;
            case 5:
                SettingsKeyFlowMapper settingsKeyFlowMapper5 = new SettingsKeyFlowMapper(collector, 8);
                Object collect6 = this.upstream.collect(settingsKeyFlowMapper5, continuation);
                if (collect6 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect6;
            case 6:
                SettingsKeyFlowMapper settingsKeyFlowMapper6 = new SettingsKeyFlowMapper(collector, 9);
                Object collect7 = this.upstream.collect(settingsKeyFlowMapper6, continuation);
                if (collect7 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect7;
            case 7:
                SettingsKeyFlowMapper settingsKeyFlowMapper7 = new SettingsKeyFlowMapper(collector, 10);
                Object collect8 = this.upstream.collect(settingsKeyFlowMapper7, continuation);
                if (collect8 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect8;
            case 8:
                SettingsKeyFlowMapper settingsKeyFlowMapper8 = new SettingsKeyFlowMapper(collector, 11);
                Object collect9 = this.upstream.collect(settingsKeyFlowMapper8, continuation);
                if (collect9 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect9;
            case 9:
                SettingsKeyFlowMapper settingsKeyFlowMapper9 = new SettingsKeyFlowMapper(collector, 12);
                Object collect10 = this.upstream.collect(settingsKeyFlowMapper9, continuation);
                if (collect10 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect10;
            case 10:
                SettingsKeyFlowMapper settingsKeyFlowMapper10 = new SettingsKeyFlowMapper(collector, 13);
                Object collect11 = this.upstream.collect(settingsKeyFlowMapper10, continuation);
                if (collect11 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect11;
            case 11:
                SettingsKeyFlowMapper settingsKeyFlowMapper11 = new SettingsKeyFlowMapper(collector, 14);
                Object collect12 = this.upstream.collect(settingsKeyFlowMapper11, continuation);
                if (collect12 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect12;
            case 12:
                // Kind 12 leaves the plus-three rule and takes tag 6, which no other kind uses.
                SettingsKeyFlowMapper settingsKeyFlowMapper12 = new SettingsKeyFlowMapper(collector, 6);
                Object collect13 = this.upstream.collect(settingsKeyFlowMapper12, continuation);
                if (collect13 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect13;
            case 13:
                // Kinds 13 to 17 follow plus three again: 13 gives 16 and 17 gives 20.
                SettingsKeyFlowMapper settingsKeyFlowMapper13 = new SettingsKeyFlowMapper(collector, 16);
                Object collect14 = this.upstream.collect(settingsKeyFlowMapper13, continuation);
                if (collect14 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect14;
            case 14:
                SettingsKeyFlowMapper settingsKeyFlowMapper14 = new SettingsKeyFlowMapper(collector, 17);
                Object collect15 = this.upstream.collect(settingsKeyFlowMapper14, continuation);
                if (collect15 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect15;
            case 15:
                SettingsKeyFlowMapper settingsKeyFlowMapper15 = new SettingsKeyFlowMapper(collector, 18);
                Object collect16 = this.upstream.collect(settingsKeyFlowMapper15, continuation);
                if (collect16 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect16;
            case 16:
                SettingsKeyFlowMapper settingsKeyFlowMapper16 = new SettingsKeyFlowMapper(collector, 19);
                Object collect17 = this.upstream.collect(settingsKeyFlowMapper16, continuation);
                if (collect17 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect17;
            case 17:
                SettingsKeyFlowMapper settingsKeyFlowMapper17 = new SettingsKeyFlowMapper(collector, 20);
                Object collect18 = this.upstream.collect(settingsKeyFlowMapper17, continuation);
                if (collect18 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect18;
            case 18:
                // Kind 18 leaves the rule once more and takes tag 15, which would otherwise belong
                // to kind 12.
                SettingsKeyFlowMapper settingsKeyFlowMapper18 = new SettingsKeyFlowMapper(collector, 15);
                Object collect19 = this.upstream.collect(settingsKeyFlowMapper18, continuation);
                if (collect19 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect19;
            case 19:
                // Kinds 19 to 26 follow plus three: 19 gives 22 and 26 gives 29.
                SettingsKeyFlowMapper settingsKeyFlowMapper19 = new SettingsKeyFlowMapper(collector, 22);
                Object collect20 = this.upstream.collect(settingsKeyFlowMapper19, continuation);
                if (collect20 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect20;
            case 20:
                SettingsKeyFlowMapper settingsKeyFlowMapper20 = new SettingsKeyFlowMapper(collector, 23);
                Object collect21 = this.upstream.collect(settingsKeyFlowMapper20, continuation);
                if (collect21 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect21;
            case 21:
                SettingsKeyFlowMapper settingsKeyFlowMapper21 = new SettingsKeyFlowMapper(collector, 24);
                Object collect22 = this.upstream.collect(settingsKeyFlowMapper21, continuation);
                if (collect22 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect22;
            case 22:
                // This tag 25 goes to SettingsKeyFlowMapper, a different class from the
                // PreferenceKeyMapper that kind 3 builds with the same number, so the two tags are
                // not interchangeable.
                SettingsKeyFlowMapper settingsKeyFlowMapper22 = new SettingsKeyFlowMapper(collector, 25);
                Object collect23 = this.upstream.collect(settingsKeyFlowMapper22, continuation);
                if (collect23 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect23;
            case 23:
                SettingsKeyFlowMapper settingsKeyFlowMapper23 = new SettingsKeyFlowMapper(collector, 26);
                Object collect24 = this.upstream.collect(settingsKeyFlowMapper23, continuation);
                if (collect24 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect24;
            case 24:
                SettingsKeyFlowMapper settingsKeyFlowMapper24 = new SettingsKeyFlowMapper(collector, 27);
                Object collect25 = this.upstream.collect(settingsKeyFlowMapper24, continuation);
                if (collect25 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect25;
            case 25:
                SettingsKeyFlowMapper settingsKeyFlowMapper25 = new SettingsKeyFlowMapper(collector, 28);
                Object collect26 = this.upstream.collect(settingsKeyFlowMapper25, continuation);
                if (collect26 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect26;
            case 26:
                SettingsKeyFlowMapper settingsKeyFlowMapper26 = new SettingsKeyFlowMapper(collector, 29);
                Object collect27 = this.upstream.collect(settingsKeyFlowMapper26, continuation);
                if (collect27 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect27;
            case 27:
                // Kind 27 is the first branch that uses FlowMapCollector, with tag 0.
                FlowMapCollector flowMapCollector = new FlowMapCollector(collector, 0);
                Object collect28 = this.upstream.collect(flowMapCollector, continuation);
                if (collect28 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect28;
            default:
                // Every kind not listed, for example 28 or -1, ends here and uses FlowMapCollector
                // with tag 1.
                FlowMapCollector flowMapCollector2 = new FlowMapCollector(collector, 1);
                Object collect29 = this.upstream.collect(flowMapCollector2, continuation);
                if (collect29 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return collect29;
        }
    }
}
