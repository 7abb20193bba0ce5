/*
 * Two-argument callback whose kind, fixed at construction, selects which of six static content
 * builders on the main activity invoke calls and returns. The builders are 0 buildMainContent, 1
 * toolbarContent, 2 setupRootContent, 3 toolbarScreen, 4 drawerContent, and any other value
 * buildAdCleanerContent.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;

import kotlin.jvm.functions.Function2;

public final class MainActivityCallback implements Function2 {

	public final int kind;
	public final MonsterMainActivity activity;

	@Override
	public final Object invoke(Object p1, Object p2) {
		ComposeContext composer = (ComposeContext) p1;
		// A non-Integer second argument throws ClassCastException, and null throws
		// NullPointerException on unboxing.
		int changed = (Integer) p2;
		switch (this.kind) {
			case 0:
				return MonsterMainActivity.buildMainContent(this.activity, composer, changed);
			case 1:
				return MonsterMainActivity.toolbarContent(this.activity, composer, changed);
			case 2:
				return MonsterMainActivity.setupRootContent(this.activity, composer, changed);
			case 3:
				return MonsterMainActivity.toolbarScreen(this.activity, composer, changed);
			case 4:
				return MonsterMainActivity.drawerContent(this.activity, composer, changed);
			default:
				return MonsterMainActivity.buildAdCleanerContent(this.activity, composer, changed);
		}
	}

	public MainActivityCallback(MonsterMainActivity activity, int i) {
		this.kind = i;
		this.activity = activity;
	}
}
