package unnamed

import jp.velberia.kmsplus.security_monster.main.MonsterMainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine of the Compose main screen, launched in its composition scope by
 * ResourceCompat.startMainCoroutine (the menu button). Kind 0, the only one started, opens the
 * drawer. completion stays unused: launch hands the coroutine its own.
 */
class MainCoroutine(
    private val activity: MonsterMainActivity,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            activity.drawerState.open()
        }
    }
}
