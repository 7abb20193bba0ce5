/*
 * Bundles a receiver, an argument and an int flag word into one two-argument callback, and invoke
 * switches on kind to decide what runs when it is called with a composer and a changed-bits
 * Integer. Kinds 0, 2, 3, 4 and 18 forward to a render helper with adjusted flags and return Unit.
 * Kinds 1 and 5 to 17 hand off to a screen's static renderScreen and return its result. Every
 * other kind draws a button whose action is remembered across compositions. All four fields are
 * final, so one instance always runs the same branch.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.List;

import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;
import jp.velberia.kmsplus.security_monster.auth.MonsterSerialActivity;
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;
import jp.velberia.kmsplus.security_monster.setting.AntiSettingActivity;
import jp.velberia.kmsplus.security_monster.setting.FishingSettingActivity;
import jp.velberia.kmsplus.security_monster.setting.MonsterBookmarkActivity;
import jp.velberia.kmsplus.security_monster.setting.SettingActivity;
import jp.velberia.kmsplus.security_monster.support.MonsterAppInfoActivity;
import jp.velberia.kmsplus.security_monster.support.MonsterFeedbackActivity;
import jp.velberia.kmsplus.security_monster.support.MonsterSupportActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDefenseActivity;
import jp.velberia.kmsplus.security_monster.virus.ReportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActivityInvokeFunction implements Function2 {
    /**
     * Selects the branch in invoke; any value outside 0 to 18 falls to the button branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;
    /**
     * An extra int passed on to each branch: raw to renderScreen, through adjustFlags for the
     * render helpers, or as a change key in the button branch.
     */
    public final int flags;

    /**
     * The parameter order (receiver, flags, kind, argument) differs from the field order, so
     * callers must pass kind third.
     */
    public ActivityInvokeFunction(Object receiver, int flags, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        int flags = this.flags;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0: {
                ItemSection section = (ItemSection) receiver;
                List items = (List) argument;
                ((Integer) changed).getClass();
                // changed is only checked, by the cast and getClass above, to be a non-null
                // Integer. The low bit is set on flags before adjustFlags, so flags 4 goes in as
                // 5.
                ItemListComposer.renderItems(section, items, (ComposerHandle) composer, ComposeStates.adjustFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 1:
                // Kinds 1 and 5 to 17 pass flags and changed through untouched and return whatever
                // that screen's renderScreen returns.
                return AntiSettingActivity.renderScreen((AntiSettingActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 2: {
                ContentLambda lambda = (ContentLambda) receiver;
                ((Integer) changed).getClass();
                // Unlike the other forwarding cases, adjustFlags runs on the raw flags and the low
                // bit is ORed onto its result.
                lambda.render(argument, (ComposerHandle) composer, ComposeStates.adjustFlags(flags) | 1);
                return Unit.INSTANCE;
            }
            case 3: {
                ProvidedEntry entry = (ProvidedEntry) receiver;
                Function2 function = (Function2) argument;
                ((Integer) changed).intValue();
                ValueProviders.provide(entry, function, (ComposerHandle) composer, ComposeStates.adjustFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                ProvidedEntry[] entries = (ProvidedEntry[]) receiver;
                Function2 function = (Function2) argument;
                ((Integer) changed).getClass();
                ValueProviders.provideAll(entries, function, (ComposerHandle) composer, ComposeStates.adjustFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 5:
                return FishingSettingActivity.renderScreen((FishingSettingActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 6:
                return MonsterAntiVirusActivity.renderScreen((MonsterAntiVirusActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 7:
                return MonsterAppInfoActivity.renderScreen((MonsterAppInfoActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 8:
                return MonsterAuthActivity.renderScreen((MonsterAuthActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 9:
                return MonsterBookmarkActivity.renderScreen((MonsterBookmarkActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 10:
                return MonsterDangerActivity.renderScreen((MonsterDangerActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 11:
                return MonsterDefenseActivity.renderScreen((MonsterDefenseActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 12:
                return MonsterFeedbackActivity.renderScreen((MonsterFeedbackActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 13:
                return MonsterMainActivity.renderScreen((MonsterMainActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 14:
                return MonsterSerialActivity.renderScreen((MonsterSerialActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 15:
                return MonsterSupportActivity.renderScreen((MonsterSupportActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 16:
                return ReportActivity.renderScreen((ReportActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 17:
                return SettingActivity.renderScreen((SettingActivity) receiver, (ContentPadding) argument, flags, (ComposerHandle) composer, (Integer) changed);
            case 18: {
                ContentRenderer target = (ContentRenderer) receiver;
                ((Integer) changed).intValue();
                target.render(argument, (ComposerHandle) composer, ComposeStates.adjustFlags(flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Function0 function = (Function0) receiver;
                ComponentActivity activity = (ComponentActivity) argument;
                // Unboxing throws NullPointerException if changed is null.
                int changedBits = (Integer) changed;
                // The low two bits decide the arguments to shouldRun. For example, changed 2 gives
                // needsRecompose false and group 0, while changed 3 gives true and 1.
                boolean needsRecompose = (changedBits & 3) != 2;
                int group = changedBits & 1;
                ComposerRuntime impl = (ComposerRuntime) composer;
                if (impl.shouldRun(group, needsRecompose)) {
                    // The non-short-circuit | makes all three change checks run even when an
                    // earlier one is already true.
                    boolean changedAny = impl.changed(function) | impl.changedInstance(activity) | impl.changedInt(flags);
                    Object cached = impl.rememberedValue();
                    // The action is rebuilt when function, activity or flags changed, or when the
                    // slot still holds the EMPTY marker; otherwise the stored ActivityAction is
                    // reused.
                    if (changedAny || cached == ComposerEmpty.EMPTY) {
                        cached = new ActivityAction(function, activity, flags);
                        impl.updateRememberedValue(cached);
                    }
                    ComposeAlertButton.button((Function0) cached, null, false, null, null, null, ComposeIconButton.CONTENT, impl, 805306368);
                } else {
                    // When shouldRun returns false, no button is emitted for this call.
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
