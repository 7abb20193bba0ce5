/*
 * A five-argument callback whose type picks the behaviour. Types 0 and 1 run the same composable
 * step: they settle which of a ContentScope, a ContentState and a Function0 changed, then either
 * render through DialogLauncher.render or skip to the group end. Any other type sends the text
 * inside a TextRange of a CharSequence to the activity named by a ResolveInfo as a PROCESS_TEXT
 * intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FunctionAdapter implements Function5Callback {
    public final int type;

    @Override // unnamed.Function5Callback
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        boolean z = false;
        switch (this.type) {
            case 0:
                ContentScope contentScope = (ContentScope) obj;
                ContentState contentState = (ContentState) obj2;
                Function0 function0 = (Function0) obj3;
                Composer composer = (Composer) obj4;
                int intValue = ((Integer) obj5).intValue();
                // fill in the change bits of each argument the caller left open
                if ((intValue & 6) == 0) {
                    // Bits 2 and 4 hold the first argument's state, 4 meaning changed and 2
                    // unchanged; bit 8 picks changedInstance over changed.
                    intValue |= ((intValue & 8) == 0 ? ((ComposerImpl) composer).changed(contentScope) : ((ComposerImpl) composer).changedInstance(contentScope)) ? 4 : 2;
                }
                if ((intValue & 48) == 0) {
                    // The second argument uses the same scheme one field up: 32 for changed, 16
                    // for unchanged, and bit 64 choosing changedInstance.
                    intValue |= ((intValue & 64) == 0 ? ((ComposerImpl) composer).changed(contentState) : ((ComposerImpl) composer).changedInstance(contentState)) ? 32 : 16;
                }
                if ((intValue & 384) == 0) {
                    // The Function0 is always checked with changedInstance, giving 256 when it
                    // changed and 128 when it did not.
                    intValue |= ((ComposerImpl) composer).changedInstance(function0) ? 256 : 128;
                }
                // z stays false only when the masked bits equal 1170, that is 2, 16, 128 and 1024
                // set and bit 1 clear, with all three arguments unchanged; 1170 gives false and
                // 1171 gives true.
                if ((intValue & 1171) != 1170) {
                    z = true;
                }
                if (((ComposerImpl) composer).shouldExecute(intValue & 1, z)) {
                    // Masking with 1022 passes bits 2 through 512 on and drops bits 1 and 1024.
                    DialogLauncher.render((ContentScopeImpl) contentScope, contentState, function0, (ComposerImpl) composer, intValue & 1022);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                // Case 1 repeats case 0 step for step.
                ContentScope contentScope2 = (ContentScope) obj;
                ContentState contentState2 = (ContentState) obj2;
                Function0 function02 = (Function0) obj3;
                Composer composer2 = (Composer) obj4;
                int intValue2 = ((Integer) obj5).intValue();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= ((intValue2 & 8) == 0 ? ((ComposerImpl) composer2).changed(contentScope2) : ((ComposerImpl) composer2).changedInstance(contentScope2)) ? 4 : 2;
                }
                if ((intValue2 & 48) == 0) {
                    intValue2 |= ((intValue2 & 64) == 0 ? ((ComposerImpl) composer2).changed(contentState2) : ((ComposerImpl) composer2).changedInstance(contentState2)) ? 32 : 16;
                }
                if ((intValue2 & 384) == 0) {
                    intValue2 |= ((ComposerImpl) composer2).changedInstance(function02) ? 256 : 128;
                }
                if ((intValue2 & 1171) != 1170) {
                    z = true;
                }
                if (((ComposerImpl) composer2).shouldExecute(intValue2 & 1, z)) {
                    DialogLauncher.render((ContentScopeImpl) contentScope2, contentState2, function02, (ComposerImpl) composer2, intValue2 & 1022);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Context context = (Context) obj;
                ResolveInfo resolveInfo = (ResolveInfo) obj2;
                boolean booleanValue = ((Boolean) obj3).booleanValue();
                CharSequence charSequence = (CharSequence) obj4;
                // The range arrives as a TextRange packed into one long, and its start and end
                // bound the substring that is sent: start 2 and end 5 of "example" give "amp".
                long j = ((TextRange) obj5).packedValue;
                String charSequence2 = charSequence.subSequence(TextRange.getStart(j), TextRange.getEnd(j)).toString();
                // The intent names the resolved activity explicitly by package and class, and the
                // third argument becomes the read-only extra.
                Intent className = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", booleanValue).setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                className.putExtra("android.intent.extra.PROCESS_TEXT", charSequence2);
                context.startActivity(className);
                return Unit.INSTANCE;
        }
    }

    public FunctionAdapter(int i) {
        this.type = i;
    }
}
