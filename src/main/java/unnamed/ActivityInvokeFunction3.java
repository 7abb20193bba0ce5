/*
 * Packs a receiver and a kind into one three-argument callback, and invoke switches on kind to run
 * unrelated jobs with the three arguments cast to what each branch expects. Kinds 0, 4 to 13, 15
 * and 18 hand off to a screen's renderScreenBody. Kinds 1, 14 and 17 react to a Throwable by
 * invoking a handler, releasing an owner or cancelling a handle. Kind 2 applies a new text
 * selection, and kind 19 measures and places a child. Kind 16 and the default build a chain from
 * state remembered in the composer.
 */
package unnamed;

import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity;
import jp.velberia.kmsplus.security_monster.auth.MonsterSerialActivity;
import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity;
import jp.velberia.kmsplus.security_monster.setting.AntiSettingActivity;
import jp.velberia.kmsplus.security_monster.setting.FishingSettingActivity;
import jp.velberia.kmsplus.security_monster.setting.SettingActivity;
import jp.velberia.kmsplus.security_monster.support.MonsterAppInfoActivity;
import jp.velberia.kmsplus.security_monster.support.MonsterFeedbackActivity;
import jp.velberia.kmsplus.security_monster.support.MonsterSupportActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerActivity;
import jp.velberia.kmsplus.security_monster.virus.MonsterDefenseActivity;
import jp.velberia.kmsplus.security_monster.virus.ReportActivity;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActivityInvokeFunction3 implements TriFunction {
	public final int kind;
	public final Object receiver;

	public ActivityInvokeFunction3(Object receiver, int kind) {
		this.kind = kind;
		this.receiver = receiver;
	}

	/**
	 * Fixes kind to 14, the owner-release branch; the token is not stored.
	 */
	public ActivityInvokeFunction3(AtomicOwner owner, OwnerToken token) {
		this.kind = 14;
		this.receiver = owner;
	}

	@Override
	public final Object invoke(Object first, Object second, Object third) {
		int kind = this.kind;
		// Shared by the two composer branches to spot slots where nothing has been remembered yet.
		ArrangementPolicy emptyMarker = ComposerEmpty.EMPTY;
		// Starts at 0. Kind 2 sets it to 1 when it sends a new value, and kind 19 uses this 0 as
		// its size when the provided size is NaN.
		int result = 0;
		Object receiver = this.receiver;
		switch (kind) {
			case 0:
				return AntiSettingActivity.renderScreenBody((AntiSettingActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 1: {
				ErrorHandler handler = (ErrorHandler) receiver;
				Throwable error = (Throwable) first;
				CoroutineContext context = (CoroutineContext) third;
				// Only the Throwable is passed on; the second argument and the context are
				// ignored.
				handler.invoke(error);
				return Unit.INSTANCE;
			}
			case 2: {
				TextSelectionController controller = (TextSelectionController) receiver;
				// start and end arrive as Integers. When transformed is false, each is first
				// mapped through offsetMapping.
				int start = (Integer) first;
				int end = (Integer) second;
				boolean transformed = (Boolean) third;
				if (!transformed) {
					start = controller.offsetMapping.transform(start);
				}
				if (!transformed) {
					end = controller.offsetMapping.transform(end);
				}
				// A controller that is not editable changes nothing, and the call returns false.
				if (controller.editable) {
					long selection = controller.value.selection;
					int emptyRange = RangeDefaults.EMPTY;
					// The current selection is packed into one long, with start in the upper 32
					// bits and end in the lower 32. For example, (3L << 32) | 7 is 3 to 7, so a
					// request for 3 and 7 does nothing and returns false.
					if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
						// Both ends must lie between 0 and the text length. With text of length 5,
						// a request for 2 to 9 fails because 9 > 5, so the toolbar is hidden and
						// false is returned.
						if (Math.min(start, end) >= 0 && Math.max(start, end) <= controller.value.text.content.length()) {
							// An untransformed, non-empty range enters selection mode. A collapsed
							// range, or offsets that were already transformed, hide the toolbar
							// and handles instead.
							if (!transformed && start != end) {
								controller.selectionController.enterSelection(true);
							} else {
								SelectionController selectionController = controller.selectionController;
								selectionController.setToolbarShown(false);
								selectionController.setHandleMode(HandleMode.None);
							}
							// This is the only path that sends a value: the same text with the new
							// packed range. It is also the only path that returns true.
							controller.state.onValueChange.invoke(new EditValue(controller.value.text, FeatureFlags.packRange(start, end), null));
							result = 1;
						} else {
							SelectionController selectionController = controller.selectionController;
							selectionController.setToolbarShown(false);
							selectionController.setHandleMode(HandleMode.None);
						}
					}
				}
				return result != 0;
			}
			case 3: {
				ConsumerAdapter consumerAdapter = (ConsumerAdapter) receiver;
				ContextHolder previousHolder = (ContextHolder) first;
				ContextHolder currentHolder = (ContextHolder) second;
				EventArgs eventArgs = (EventArgs) third;
				// Only the second holder's position is used, with the PRESET adjustment.
				consumerAdapter.target.update(currentHolder.position, SelectionAdjustments.PRESET);
				return Unit.INSTANCE;
			}
			case 4:
				return FishingSettingActivity.renderScreenBody((FishingSettingActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 5:
				return MonsterAntiVirusActivity.renderScreenBody((MonsterAntiVirusActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 6:
				return MonsterAppInfoActivity.renderScreenBody((MonsterAppInfoActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 7:
				return MonsterAuthActivity.renderScreenBody((MonsterAuthActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 8:
				return MonsterDangerActivity.renderScreenBody((MonsterDangerActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 9:
				return MonsterDefenseActivity.renderScreenBody((MonsterDefenseActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 10:
				return MonsterFeedbackActivity.renderScreenBody((MonsterFeedbackActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 11:
				return MonsterMainActivity.renderScreenBody((MonsterMainActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 12:
				return MonsterSerialActivity.renderScreenBody((MonsterSerialActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 13:
				return MonsterSupportActivity.renderScreenBody((MonsterSupportActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 14: {
				AtomicOwner owner = (AtomicOwner) receiver;
				Throwable error = (Throwable) first;
				Unit unit = (Unit) second;
				CoroutineContext context = (CoroutineContext) third;
				// STATE is cleared for this owner before release is called with null.
				AtomicOwner.STATE.set(owner, null);
				owner.release(null);
				return Unit.INSTANCE;
			}
			case 15:
				return ReportActivity.renderScreenBody((ReportActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 16: {
				MagnifierSource source = (MagnifierSource) receiver;
				ElementChain chain = (ElementChain) first;
				ComposerHandle composer = (ComposerHandle) second;
				((Integer) third).getClass();
				ComposerRuntime composerImpl = (ComposerRuntime) composer;
				// startGroup and endGroup stay paired, because this case has a single path that
				// always reaches endGroup before it returns.
				composerImpl.startGroup(-1914520728);
				DensityInfo density = (DensityInfo) composerImpl.consume(CompositionLocals.LOCAL_DENSITY);
				// The state is created once from PackedValue(0L) and then reused. The source
				// function and the callback below both receive this same object.
				Object cachedState = composerImpl.rememberedValue();
				if (cachedState == emptyMarker) {
					cachedState = ComposeStates.createState(new PackedValue(0L));
					composerImpl.updateRememberedValue(cachedState);
				}
				ValueSettable valueSettable = (ValueSettable) cachedState;
				boolean sourceChanged = composerImpl.changedInstance(source);
				Object cachedSource = composerImpl.rememberedValue();
				// The source function is rebuilt only when the source instance changes; the
				// callback is rebuilt only when density changes.
				if (sourceChanged || cachedSource == emptyMarker) {
					cachedSource = new ExceptionReport(21, source, valueSettable);
					composerImpl.updateRememberedValue(cachedSource);
				}
				Function0 sourceFunction = (Function0) cachedSource;
				boolean densityChanged = composerImpl.changed(density);
				Object cachedCallback = composerImpl.rememberedValue();
				if (densityChanged || cachedCallback == emptyMarker) {
					cachedCallback = new MagnifierCallback(density, valueSettable, 0);
					composerImpl.updateRememberedValue(cachedCallback);
				}
				ValueKey key = MagnifierDefaults.KEY;
				// Attaches both remembered functions to the incoming chain and returns the
				// extended chain rather than Unit.
				ElementChain modified = MemoryToastHelper.attach(chain, new CallbackPair(sourceFunction, (Function1) cachedCallback));
				composerImpl.endGroup(false);
				return modified;
			}
			case 17: {
				CancelHandle handle = (CancelHandle) receiver;
				Throwable error = (Throwable) first;
				Unit unit = (Unit) second;
				CoroutineContext context = (CoroutineContext) third;
				// The error, unit and context are ignored; any invocation cancels the handle.
				handle.cancel();
				return Unit.INSTANCE;
			}
			case 18:
				return SettingActivity.renderScreenBody((SettingActivity) receiver, (ContentPadding) first, (ComposerHandle) second, (Integer) third);
			case 19: {
				Function0 sizeProvider = (Function0) receiver;
				MeasureContext measureContext = (MeasureContext) first;
				ValueAccessor valueAccessor = (ValueAccessor) second;
				PackedConstraints constraints = (PackedConstraints) third;
				// The provider is invoked on every measure, and its value must be a FloatEquality.
				float size = ((FloatEquality) sizeProvider.invoke()).value;
				long packed = constraints.packed;
				// A NaN size is replaced by 0 before constrain; any other size is rounded to
				// pixels first and then clamped to the packed constraints.
				int limit = ConstraintMath.constrain(!FloatEquality.same(size, Float.NaN) ? measureContext.roundToPx(size) : result, packed);
				// The child is measured with a copy of the incoming constraints that carries
				// limit, and the layout takes the child's own width and height.
				MeasuredItem item = valueAccessor.measure(PackedConstraints.copy(constraints.packed, 0, 0, limit, 0, 11));
				return StringUtils.layout(measureContext, item.width, item.height, new PlaceAction(item, 6));
			}
			// The same steps as kind 16, but keyed on the selection controller and built with
			// different int arguments to ExceptionReport and MagnifierCallback.
			default: {
				SelectionController selectionController = (SelectionController) receiver;
				ElementChain chain = (ElementChain) first;
				ComposerHandle composer = (ComposerHandle) second;
				((Integer) third).getClass();
				ComposerRuntime composerImpl = (ComposerRuntime) composer;
				composerImpl.startGroup(1980580247);
				DensityInfo density = (DensityInfo) composerImpl.consume(CompositionLocals.LOCAL_DENSITY);
				Object cachedState = composerImpl.rememberedValue();
				if (cachedState == emptyMarker) {
					cachedState = ComposeStates.createState(new PackedValue(0L));
					composerImpl.updateRememberedValue(cachedState);
				}
				ValueSettable valueSettable = (ValueSettable) cachedState;
				boolean controllerChanged = composerImpl.changedInstance(selectionController);
				Object cachedSource = composerImpl.rememberedValue();
				if (controllerChanged || cachedSource == emptyMarker) {
					cachedSource = new ExceptionReport(24, selectionController, valueSettable);
					composerImpl.updateRememberedValue(cachedSource);
				}
				Function0 sourceFunction = (Function0) cachedSource;
				boolean densityChanged = composerImpl.changed(density);
				Object cachedCallback = composerImpl.rememberedValue();
				if (densityChanged || cachedCallback == emptyMarker) {
					cachedCallback = new MagnifierCallback(density, valueSettable, 2);
					composerImpl.updateRememberedValue(cachedCallback);
				}
				ValueKey key = MagnifierDefaults.KEY;
				ElementChain modified = MemoryToastHelper.attach(chain, new CallbackPair(sourceFunction, (Function1) cachedCallback));
				composerImpl.endGroup(false);
				return modified;
			}
		}
	}
}
