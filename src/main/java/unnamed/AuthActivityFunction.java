/*
 * No-argument callback whose kind, fixed at construction, picks which of four static actions on
 * the auth activity invoke runs and returns: 0 finishActivity, 1 resetErrorState, 2
 * openPurchasePage, and any other value dismissErrorOnTap.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;

import kotlin.jvm.functions.Function0;

public final class AuthActivityFunction implements Function0 {

	public final int kind;
	public final MonsterAuthActivity activity;

	public AuthActivityFunction(MonsterAuthActivity activity, int i) {
		this.kind = i;
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				return MonsterAuthActivity.finishActivity(this.activity);
			case 1:
				return MonsterAuthActivity.resetErrorState(this.activity);
			case 2:
				return MonsterAuthActivity.openPurchasePage(this.activity);
			default:
				return MonsterAuthActivity.dismissErrorOnTap(this.activity);
		}
	}
}
