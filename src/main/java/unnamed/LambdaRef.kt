/*
 * Builds a zero-argument function whose body is picked by caseId and applied to target, so one
 * class can stand in for many small lambdas. Each call casts target to the type its case expects,
 * so pairing a caseId with the wrong target throws ClassCastException. Most cases return a
 * computed value. Several run an action and return Unit or true, and a few return null when there
 * is nothing to report. The two secondary constructors fix caseId to 20 and 3.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator
import java.io.IOException
import jp.velberia.kmsplus.security_monster.support.MonsterFeedbackActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterDangerActivity
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.internal.KTypeParameterBase

/**
 * Zero-argument action whose behaviour is picked by [caseId] and which works on [target].
 */
class LambdaRef(val target: Any?, val caseId: Int) : () -> Any? {

    /**
     * Fixes caseId to 20, so invoke wraps target in a new AnimatedStateHolder that starts at
     * ClosedState.Closed.
     */
    constructor(target: Function1<Any?, Any?>) : this(target, 20) {
        val initial = ClosedState.Closed
    }

    /**
     * Fixes caseId to 3, so invoke returns the target's current value.
     */
    constructor(target: ValueSource, offset: Long) : this(target, 3)

    override fun invoke(): Any? {
        // Starts as null and stays null in any case that does not assign it, such as case 24
        // without a callback or the else case with an unset size.
        var result: Any? = null
        when(caseId) {
            0 -> result = (target as DensityScale).toPx(125.0f)
            1 -> {
                PendingActions.perform(target as PendingAction)
                result = Unit
            }
            2 -> result = (target as Frame).advance()
            3 -> result = (target as ValueHolder).current
            4 -> result = target as TaggedValue
            5 -> result = target as ImageData
            6 -> {
                val action = (target as ActionHolder).action
                if (action != null) {
                    action.invoke()
                }
                // Reports true whether or not an action was set.
                result = true
            }
            7 -> result = (target as InputFieldState).current()
            8 -> result = AxisOffset(target as Axis, 0.0f)
            9 -> {
                (target as ClosableScope).close()
                result = Unit
            }
            10 -> {
                val state = target as AnimatedStateHolder
                // If a density is present, 400.0f is converted through its toPx; if it is null,
                // Errors.fail is called with the state and the message pieces, and result is not
                // assigned on that path.
                val density = state.densityState.value as DensityScale?
                if (density != null) {
                    val sizes = DrawerSizes.defaults
                    result = density.toPx(400.0f)
                } else {
                    Errors.fail(state, "The density on DrawerState (", ") was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?")
                }
            }
            11 -> result = target as List<*>
            12 -> {
                val pingState = target as PingState
                try {
                    // A failed ping closes the state, passing PROTOCOL_ERROR for both codes
                    // together with the IOException; either way the case returns Unit.
                    pingState.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    val protocolErrorCode = StreamErrorCode.PROTOCOL_ERROR
                    pingState.close(protocolErrorCode, protocolErrorCode, e)
                }
                result = Unit
            }
            13 -> result = ValueBoxes.box((target as ReadableSource).read())
            14 -> {
                // "input_method" is the system service name for the input method manager, fetched
                // through the host view's context; a null service makes the cast throw.
                val systemService = ((target as MenuAnimator).hostView as View).context.getSystemService("input_method")
                result = systemService as InputMethodManager
            }
            15 -> result = KTypeParameterBase.a(target as KTypeParameterBase)
            16 -> result = (target as Provider2).info().itemCount
            17 -> result = BaseInputConnection((target as InputSession).view, false)
            18 -> result = MonsterDangerActivity.provideState(target as MonsterDangerActivity)
            19 -> result = MonsterFeedbackActivity.provideState(target as MonsterFeedbackActivity)
            20 -> result = AnimatedStateHolder(ClosedState.Closed, target as Function1<Any?, Any?>)
            21 -> result = FlagObserver(target as ResultCallback)
            22 -> result = ProcessDataManagerImpl.c(target as UuidGenerator)
            23 -> {
                val holder = target as SaveableHolder
                val saver = holder.saver
                val value = holder.value
                if (value != null) {
                    result = saver.save(holder, value)
                } else {
                    // A null value is not saved; throwIllegalState is called with this message
                    // instead.
                    DispatchHelper.throwIllegalState("Value should be initialized")
                }
            }
            24 -> {
                val callback = (target as SavedStateOwnerImpl).saveCallback
                if (callback != null) {
                    // Starts from an empty Bundle that the callback fills; only a non-empty bundle
                    // is returned, otherwise result stays null.
                    val bundle: Bundle = Results.bundleOf(*arrayOf<Pair<String, Any?>>())
                    callback.onSave(bundle)
                    if (!bundle.isEmpty) {
                        result = bundle
                    }
                }
            }
            25 -> result = Results.forOwner(target as StoreOwner)
            26 -> {
                val owner: LifecycleHolder = target as SavedStateRegistryProvider
                // Registers a LifecycleCallback with case 0 on the owner's lifecycle.
                owner.lifecycle.addObserver(LifecycleCallback(owner, 0))
                result = Unit
            }
            27 -> {
                val node = target as LocalReaderNode
                val source = ByteTables.readLocal(node, LocalKeys.key) as SourceValues?
                node.sourceValues = source
                var copy: CopiedValues? = null
                if (source != null) {
                    // The copy holds the four fields of source; when no source is found, both
                    // sourceValues and copiedValues become null.
                    copy = CopiedValues(source.first, source.second, source.third, source.fourth)
                }
                node.copiedValues = copy
                result = Unit
            }
            28 -> result = target as ViewParent
            else -> {
                // Any caseId outside 0 to 28 lands here and needs a GradientTextStyle target; the
                // holder's current value is returned only when the packed size is set and
                // non-empty, otherwise null.
                val style = target as GradientTextStyle
                val sizeState = style.sizeState
                // 9205357640488583168L is the sentinel for an unset packed value
                if ((sizeState.value as PackedSize).packed != 9205357640488583168L && !PackedSize.isEmpty((sizeState.value as PackedSize).packed)) {
                    val holder = style.valueHolder
                    val packed = (sizeState.value as PackedSize).packed
                    result = holder.current
                }
            }
        }
        return result
    }
}
