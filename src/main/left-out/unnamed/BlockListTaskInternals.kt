// Library internals (lifecycle dispatch, search bar, detachable view, text input layout, IME command
// queue, crash metadata, work scheduler initialisation) moved unchanged out of BlockListTask.kt as
// when-branches. Nothing in the app creates these cases; this file stays out of the build.
package unnamed

import android.content.Intent
import android.os.Message
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.search.SearchBar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import com.ixvatra.security.main.SplashActivity
import jp.velberia.kmsplus.NewMainActivity
import jp.velberia.kmsplus.OnlineAuthActivity
import jp.velberia.kmsplus.PhoneSafeService
import jp.velberia.kmsplus.auth.PurchaseSelectActivity
import jp.velberia.kmsplus.block.PhoneBlockSmsKeywordActivity
import jp.velberia.kmsplus.qr_code.QRCodeResultActivity
import jp.velberia.kmsplus.security_monster.auth.MonsterAuthActivity
import jp.velberia.kmsplus.serial.SerialCodeConfirmActivity
import jp.velberia.kmsplus.traffic.TrafficDefenseMainActivity

class BlockListTaskInternals(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            5 -> {
                val tracker = target as AppLifecycleTracker
                val registry = tracker.registry
                // Pause is sent only when nothing is resumed. Stop also needs pauseSent, so stop
                // is never dispatched before a pause.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true
                    registry.dispatch(LifecycleEvent.ON_PAUSE)
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.dispatch(LifecycleEvent.ON_STOP)
                    tracker.stopSent = true
                }
            }
            7 -> DeferredAction.execute(target as DeferredAction)
            8 -> SearchBar.p(target as SearchBar)
            12 -> {
                val view = (target as DetachableView).view
                val parent = view.parent
                // A view with no parent, or a parent that is not a ViewGroup, is left as is.
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            13 -> TextInputLayout.a(target as TextInputLayout)
            14 -> {
                val session = target as ImeSession
                val controller = session.controller
                // Cleared first, so no task is recorded as pending while this queue is drained.
                session.pendingCommandTask = null
                val queue = session.commandQueue
                val view = session.view
                // If focus has moved to another text editor, the queued commands are dropped
                // unapplied. This view then never restarts input or toggles the keyboard over that
                // editor.
                if (!view.isFocused && view.rootView.findFocus()?.onCheckIsTextEditor() == true) {
                    queue.clear()
                } else {
                    // Start/stop decide both values; show/hide only counts while input was not stopped
                    var startInput: Boolean? = null
                    var showKeyboard: Boolean? = null
                    val items = queue.items
                    val size = queue.size
                    var i = 0
                    // Queue [stop, show] ends as start=false, show=false. Queue [start, hide] ends
                    // as start=true, show=false. Queue [show] alone leaves start null and only
                    // shows.
                    while (i < size) {
                        val command = items[i] as FeatureSwitchMode
                        when (command.ordinal) {
                            0 -> {
                                showKeyboard = true
                                startInput = true
                            }
                            1 -> {
                                showKeyboard = false
                                startInput = false
                            }
                            2, 3 -> {
                                if (startInput != false) {
                                    // One of ordinals 2 and 3 is ShowKeyboard and the other hides.
                                    showKeyboard = command == FeatureSwitchMode.ShowKeyboard
                                }
                            }
                            else -> {
                                Preconditions3.throwNoWhenBranch()
                                return
                            }
                        }
                        i++
                    }
                    queue.clear()
                    // When starting, input is restarted before the keyboard is shown. When
                    // stopping, it is restarted only after the keyboard is hidden.
                    if (startInput == true) {
                        val imm = (controller.imeManagerLazy as LazyValue).value as InputMethodManager
                        imm.restartInput(controller.view as View)
                    }
                    if (showKeyboard != null) {
                        if (showKeyboard) {
                            ((controller.keyboardController as FontRequestHolder).delegate as FontRequestHolder).showSoftInput()
                        } else {
                            ((controller.keyboardController as FontRequestHolder).delegate as FontRequestHolder).hideSoftInput()
                        }
                    }
                    if (startInput == false) {
                        val imm = (controller.imeManagerLazy as LazyValue).value as InputMethodManager
                        imm.restartInput(controller.view as View)
                    }
                }
            }
            19 -> UserMetadata.a(target as UserMetadata)
            else -> WorkInitializer.b(target as WorkInitializer)

        }
    }
}
