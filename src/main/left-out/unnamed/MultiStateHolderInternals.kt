// Library internals (fragment-manager dispatch, Compose nodes and layout, AppCompat action mode and
// progress drawables, Play Billing builders, drag list, jsoup/okhttp helpers, flows) moved unchanged
// out of MultiStateHolder.kt. Nothing in the app reaches them; this file stays out of the build.
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Point
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.hardware.Camera
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import android.widget.AbsSeekBar
import androidx.fragment.app.FragmentManager
import com.google.android.gms.internal.play_billing.zzbl
import com.drarivik.duba.ibattery.dependence.AppContext
import com.ikingsoftjp.mguard.R
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.DragItemRecyclerView
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import jp.velberia.kmsplus.anti.AntiScanMainActivity
import jp.velberia.kmsplus.security_monster.virus.MonsterAntiVirusActivity
import kotlin.coroutines.coroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

open class MultiStateHolderInternals : ActionModeHandler, ActionHolderBase, IndexChecker, TextFilter, FlowSource, FeatureListener, OnItemActionListener, RenderScope2 {
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * The kind picks the initial fields. 13 holds items plus a weight array of 5 NaN slots for
     * addWeighted. 17 holds parallel name and value lists for addFormField. 19 holds two
     * SparseIntArrays. 25 holds the pending node list for sortAndDispatchDraws. Every other kind
     * gets two velocity estimators.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
                this.primary = ArrayList<Any?>()
                this.secondary = FloatArray(5) { Float.NaN }
            }

            17 -> {
                this.primary = ArrayList<Any?>()
                this.secondary = ArrayList<Any?>()
            }

            19 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }

            25 -> {
                this.primary = ObjectList(arrayOfNulls<NodeState>(16))
            }

            else -> {
                this.primary = VelocityEstimator(0)
                this.secondary = VelocityEstimator(0)
            }
        }
    }

    constructor(kind: Int, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
    }

    constructor(primary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
    }

    constructor(primary: Any?, kind: Int, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(node: NodeState, config: NodeConfig) {
        this.kind = 20
        this.primary = node
        this.secondary = StateHelpers.holderOf(config)
    }

    constructor(manager: FragmentManager) {
        this.kind = 18
        this.primary = CopyOnWriteArrayList<Any?>()
        this.secondary = manager
    }

    /**
     * Index 0 maps to "top" and index 1 to "bottom". Any other index is logged and falls back to
     * "top".
     */
    constructor(container: KeyedContainer, index: Int) {
        this.kind = 10
        this.primary = container
        val anchor = when (index) {
            0 -> "top"
            1 -> "bottom"
            else -> "top".also { Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index") }
        }
        this.secondary = anchor
    }

    /**
     * prepare runs here so the config is ready before onNodeEnter or onNodeExit use it.
     */
    constructor(appendable: Appendable, config: ParserConfig) {
        this.kind = 24
        this.primary = appendable
        this.secondary = config
        config.prepare()
    }

    /**
     * primary is the scratch matrix for mapViewToWindowPoints. The IntArray receives the root's x
     * and y window location.
     */
    constructor(floats: FloatArray) {
        this.kind = 8
        this.primary = floats
        this.secondary = IntArray(2)
    }

    /**
     * The parent fragment manager is notified first, with true. With an empty listener list,
     * nothing else happens. The other dispatch methods below follow the same order.
     */
    fun dispatchStartChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchStartChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    companion object {
        @JvmField
        val PROGRESS_ATTRS = intArrayOf(android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable)

        @JvmStatic
        fun dispatchPendingDraws(node: NodeState) {
            // Only attached nodes are visited, and their whole subtree is skipped otherwise. Draw
            // targets are reached only when layout is idle, no measure or layout is pending, and
            // the node is active. needsDispatch is cleared and children are still visited even
            // when those checks fail.
            if (node.attachCount > 0) {
                if (node.layoutDelegate.stage == LayoutStage.Idle && !node.isMeasurePending() && !node.isLayoutPending() &&
                    !node.isDeactivated && node.isAttached()
                ) {
                    var current = node.nodeChain.head
                    // 0x100 is the kind bit being dispatched (256, the same value passed to
                    // requireCoordinator). aggregateKinds covers this entry and the ones after it,
                    // so a zero there means nothing later in the chain can match.
                    if ((current.aggregateKinds and 0x100) != 0) {
                        while (current != null) {
                            if ((current.kinds and 0x100) != 0) {
                                var target: BaseController? = current
                                // Delegates are walked with an explicit stack instead of
                                // recursion. The stack is created only when a layer has a second
                                // matching delegate.
                                var stack: ObjectList? = null
                                while (target != null) {
                                    if (target is FocusAware) {
                                        target.update(NodeTraversal.requireCoordinator(target, 256))
                                    } else if ((target.kinds and 0x100) != 0 && target is BaseLayer) {
                                        var delegate = target.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.kinds and 0x100) != 0) {
                                                // The first matching delegate becomes the next
                                                // target. Any further ones are pushed, along with
                                                // the pending target, and are popped later by
                                                // NodeTraversal.pop.
                                                if (++matches == 1) {
                                                    target = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = ObjectList(arrayOfNulls<BaseController>(16))
                                                    }
                                                    if (target != null) {
                                                        stack.add(target)
                                                        target = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // a single matching delegate is processed directly in the next pass
                                        if (matches == 1) continue
                                    }
                                    target = NodeTraversal.pop(stack)
                                }
                            }
                            // Stops once no later entry in the chain carries the bit, which avoids
                            // walking the rest of the chain.
                            if ((current.aggregateKinds and 0x100) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }
                node.needsDispatch = false
                val children = node.children()
                val items = children.content
                val size = children.size
                for (i in 0 until size) {
                    dispatchPendingDraws(items[i] as NodeState)
                }
            }
        }
    }

    fun dispatchResumeChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchResumeChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchPauseChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchPauseChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchStopChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchStopChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchDestroyChildren(recursive: Boolean) {
        val manager = secondary as FragmentManager
        val context: Context = manager.u.b
        val parent = manager.w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchDestroyChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchCreateChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchCreateChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchActivityCreatedChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchActivityCreatedChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchSaveChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchSaveChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchConfigChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchConfigChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchLowMemoryChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchLowMemoryChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchDestroyViewChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchDestroyViewChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchPauseOnlyChildren(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchPauseOnlyChildren(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun getNodeConfig(): NodeConfig {
        return (this.secondary as ValueHolder).value as NodeConfig
    }

    /**
     * Returns null when the key in secondary has no node.
     */
    fun getState(): NodeEntry? {
        val owner = this.primary as LayoutOwner
        val node = owner.nodeMap.lookup(this.secondary) as NodeState?
        if (node != null) {
            return owner.entryMap.lookup(node) as NodeEntry?
        }
        return null
    }

    fun clearValues() {
        (this.primary as SparseIntArray).clear()
        return
    }

    /**
     * The entry is stored as target, side name, offset, then 0 under the key held in secondary.
     */
    fun appendAnchorEntry(anchor: HorizontalAnchor, offset: Float) {
        val side = when (anchor.index) {
            0 -> "top"
            1 -> "bottom"
            else -> "top".also { Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index") }
        }
        val entry: CharContainer = CharArrayReader(CharArray(0))
        entry.add(CharString.from(anchor.target.toString()))
        entry.add(CharString.from(side))
        entry.add(FloatNumber(offset))
        entry.add(FloatNumber(0f))
        (this.primary as KeyedContainer).put(this.secondary as String, entry)
    }

    fun applyDrawableAttributes(set: AttributeSet?, defStyleAttr: Int) {
        val seekBar = this.primary as AbsSeekBar
        val attributes = StyledAttributes.obtain(
            seekBar.context,
            set,
            MultiStateHolder.PROGRESS_ATTRS,
            defStyleAttr,
            0
        )
        // Index 0 and index 1 follow the order of PROGRESS_ATTRS: the indeterminate drawable, then
        // the progress drawable.
        var drawable = attributes.getDrawable(0)
        if (drawable != null) {
            if (drawable is AnimationDrawable) {
                val animation = drawable
                val frameCount = animation.numberOfFrames
                val rounded = AnimationDrawable()
                rounded.isOneShot = animation.isOneShot
                for (i in 0 until frameCount) {
                    val frame = this.toRoundedDrawable(animation.getFrame(i), true)
                    // Level 10000 is the maximum drawable level, so clipped frames are shown in
                    // full.
                    frame.level = 10000
                    rounded.addFrame(frame, animation.getDuration(i))
                }
                rounded.level = 10000
                drawable = rounded
            }
            seekBar.indeterminateDrawable = drawable
        }

        val progress = attributes.getDrawable(1)
        if (progress != null) {
            seekBar.progressDrawable = this.toRoundedDrawable(progress, false)
        }
        attributes.recycle()
    }

    /**
     * ContentCaptureSession exists only from API 29, so older devices get null. requireNonNull
     * throws if the view yields no autofill id holder.
     */
    fun createAutofillId(virtualId: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= 29) {
            val session = this.primary as ContentCaptureSession
            val holder = ViewUtilsBase.autofillIdOf(this.secondary as View)
            Objects.requireNonNull(holder)
            val parentId = holder.value as AutofillId
            return ContentCaptureCompat.newAutofillId(session, parentId, virtualId)
        }

        return null
    }

    /**
     * A null or empty token is reported and the previous token is kept.
     */
    fun setOfferToken(offerToken: String?) {
        if (TextUtils.isEmpty(offerToken)) {
            DialogUtil.argumentError("offerToken can not be empty")
            return
        }

        this.secondary = offerToken as String
        return
    }

    /**
     * The token is replaced only when the first offer has one. Otherwise the earlier value stays.
     */
    fun setProductDetails(details: ProductDetailsHolder) {
        this.primary = details
        if (details.firstOffer() != null) {
            val offerId = details.firstOffer().offerToken
            if (offerId != null) {
                this.secondary = offerId
            }
        }
    }

    /**
     * LayerDrawables are rebuilt layer by layer. Only progress and secondaryProgress layers are
     * clipped, so they grow with level, and every layer keeps its id, gravity, size and insets.
     * Drawables that are neither layers nor bitmaps are returned as they are.
     */
    fun toRoundedDrawable(drawable: Drawable, clip: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val layerCount = drawable.numberOfLayers
            val layers = arrayOfNulls<Drawable>(layerCount)
            var i = 0
            while (i < layerCount) {
                val layerId = drawable.getId(i)
                layers[i] = toRoundedDrawable(
                    drawable.getDrawable(i),
                    layerId == android.R.id.progress || layerId == android.R.id.secondaryProgress
                )
                ++i
            }
            val result = LayerDrawable(layers)
            i = 0
            while (i < layerCount) {
                result.setId(i, drawable.getId(i))
                result.setLayerGravity(i, drawable.getLayerGravity(i))
                result.setLayerWidth(i, drawable.getLayerWidth(i))
                result.setLayerHeight(i, drawable.getLayerHeight(i))
                result.setLayerInsetLeft(i, drawable.getLayerInsetLeft(i))
                result.setLayerInsetRight(i, drawable.getLayerInsetRight(i))
                result.setLayerInsetTop(i, drawable.getLayerInsetTop(i))
                result.setLayerInsetBottom(i, drawable.getLayerInsetBottom(i))
                result.setLayerInsetStart(i, drawable.getLayerInsetStart(i))
                result.setLayerInsetEnd(i, drawable.getLayerInsetEnd(i))
                ++i
            }

            return result
        } else if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Only the first bitmap seen is stored in secondary. Later bitmaps do not replace it.
            if (this.secondary as Bitmap? == null) {
                this.secondary = bitmap
            }

            // Eight radii give an x and y radius for each of the four corners, 5 px each.
            val radii = floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f)
            val shape = RoundRectShape(radii, null, null)
            val shapeDrawable = ShapeDrawable(shape)
            // The bitmap repeats along x and clamps along y, so a track stretches horizontally
            // without tiling vertically.
            val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            shapeDrawable.paint.shader = shader
            shapeDrawable.paint.colorFilter = drawable.paint.colorFilter
            // Gravity 3 is left and orientation 1 is horizontal, so the clip reveals from the left
            // as the level rises.
            return if (clip) ClipDrawable(shapeDrawable, 3, 1) else shapeDrawable
        } else {
            return drawable
        }
    }

    /**
     * With no board callback, every position may be dragged. The same holds for drops in
     * canDropAt.
     */
    override fun canDragAt(position: Int): Boolean {
        val board = this.secondary as BoardView
        val list = this.primary as DragItemRecyclerView
        val ignored = BoardView.P
        val column = board.d(list)
        val callback = board.p
        return callback == null || callback.canDragItemAtPosition(column, position)
    }

    override fun onActionItemClicked(mode: ActionModeHolder?, item: MenuItem?): Boolean {
        return (this.primary as ActionModeHandler).onActionItemClicked(mode, item)
    }

    override fun onDestroyActionMode(mode: ActionModeHolder?) {
        (this.primary as ActionModeHandler).onDestroyActionMode(mode)
        val delegate = this.secondary as SwitchHolder
        // A pending popup show is removed so it cannot run after the mode ends.
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }

        if (delegate.actionModeView != null) {
            // Any running fade is cancelled before a new one starts, so only one animation drives
            // the view's alpha.
            val previous = delegate.fadeAnimation
            if (previous != null) {
                previous.cancel()
            }

            val animator = ViewCompatHelper.animate(delegate.actionModeView)
            animator.alpha(0f)
            delegate.fadeAnimation = animator
            animator.setListener(AnimationEndListener(this, 2))
        }

        delegate.appCompatCallback.onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
        val subDecor = delegate.subDecor
        val tags = ViewCompatHelper.tags
        subDecor.requestApplyInsets()
        delegate.updateDecor()
    }

    /**
     * Recurses to the root first, so parent transforms are applied before the child's. Each level
     * applies its negated scroll, then its position, then its own matrix when that matrix is not
     * the identity. The root uses its window location instead of left and top. primary is scratch
     * space overwritten at every level.
     */
    fun mapViewToWindowPoints(view: View, matrix: FloatArray) {
        val scratch = this.primary as FloatArray
        val parent = view.parent
        if (parent is View) {
            mapViewToWindowPoints(parent, matrix)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            val shared = MatrixMath.shared
            MatrixOps.resetToIdentity(scratch)
            MatrixOps.translate(scratch, scrollX, scrollY)
            MatrixMath.multiply(matrix, scratch)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.resetToIdentity(scratch)
            MatrixOps.translate(scratch, left, top)
            MatrixMath.multiply(matrix, scratch)
        } else {
            val location = this.secondary as IntArray
            view.getLocationInWindow(location)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            val shared = MatrixMath.shared
            MatrixOps.resetToIdentity(scratch)
            MatrixOps.translate(scratch, scrollX, scrollY)
            MatrixMath.multiply(matrix, scratch)
            val left = location[0].toFloat()
            val top = location[1].toFloat()
            MatrixOps.resetToIdentity(scratch)
            MatrixOps.translate(scratch, left, top)
            MatrixMath.multiply(matrix, scratch)
        }
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            MiscUtils.copyMatrixValues(viewMatrix, scratch)
            MatrixMath.multiply(matrix, scratch)
        }
    }

    override fun canDropAt(position: Int): Boolean {
        val board = this.secondary as BoardView
        val list = this.primary as DragItemRecyclerView
        val ignored = BoardView.P
        val column = board.d(list)
        val callback = board.p
        return callback == null || callback.canDropItemAtPosition(
            board.I,
            board.J,
            column,
            position
        )
    }

    override fun onCreateActionMode(mode: ActionModeHolder?, menu: Menu?): Boolean {
        return (this.primary as ActionModeHandler).onCreateActionMode(mode, menu)
    }

    /**
     * Returns null when no match produced a span.
     */
    override fun getResult(): Any? {
        return this.primary as SpannableBuilder?
    }

    override fun handleEvent(event: FocusEvent?): Boolean {
        val entry = getState()
        val target = if (entry != null) entry.focus else null
        if (target != null && !target.isDone()) {
            // The read observer and the entered snapshot are restored in finally, so they are
            // reset even if the target throws. With no entry, or a target that is done, the event
            // counts as handled.
            val snapshot = Preconditions.currentSnapshot()
            val observer = if (snapshot != null) snapshot.readObserver() else null
            val previous = Preconditions.enter(snapshot)
            val handled = try {
                target.handleEvent(event)
            } finally {
                Preconditions.restore(snapshot, previous, observer)
            }
            return handled
        }
        return true
    }

    override fun mapToWindow(view: View, matrix: FloatArray) {
        // The matrix is reset first because mapViewToWindowPoints only multiplies into it.
        MatrixOps.resetToIdentity(matrix)
        this.mapViewToWindowPoints(view, matrix)
        return
    }

    override fun onPrepareActionMode(mode: ActionModeHolder?, menu: Menu?): Boolean {
        val subDecor = (this.secondary as SwitchHolder).subDecor
        val tags = ViewCompatHelper.tags
        subDecor.requestApplyInsets()
        return (this.primary as ActionModeHandler).onPrepareActionMode(mode, menu)
    }

    override fun itemsFor(index: Int?): List<Any?> {
        val ktList = (this.primary as RenderScope2).itemsFor(null)
        val spec = this.secondary as ArrangeSpec
        val anchorIndex = spec.anchorIndex
        if (anchorIndex < 0) {
            return ktList
        }

        return ArrangementPolicy.itemsAround(
            spec,
            index,
            anchorIndex,
            spec.keyAt(anchorIndex, spec.items)
        ) + ktList
    }

    override fun handleMatch(text: CharSequence, start: Int, end: Int, match: FilterMatch): Boolean {
        // Matches with flag bit 4 set add no span. The builder is created on the first span and
        // wraps the matched text.
        if (match.flags and 4 <= 0) {
            if (this.primary as SpannableBuilder? == null) {
                this.primary = SpannableBuilder(
                    if (text is Spannable) text else SpannableString(text)
                )
            }

            val span = TextFilterSpan(match)
            (this.primary as SpannableBuilder).setSpan(span, start, end, 33)
        }

        return true
    }

    override fun isActive(): Boolean {
        return (this.primary as RenderScope2).isActive()
    }

    /**
     * A missing focus target counts as done.
     */
    override fun isDone(): Boolean {
        val target = getState()?.focus
        return if (target == null) true else target.isDone()
    }

    override fun onNodeEnter(rd: DocumentNode, depth: Int) {
        try {
            rd.writeHead(this.primary as Appendable, depth, this.secondary as ParserConfig)
        } catch (e: IOException) {
            // The IOException from writing is rethrown unchecked, because the listener method
            // cannot declare it.
            throw AppRuntimeException(e)
        }
    }

    /**
     * Names and values are stored at the same index in their two lists, so each list must only be
     * changed through this method.
     */
    fun addFormField(name: String, value: String) {
        (this.primary as ArrayList<Any?>).add(
            MiscUtils.canonicalize(name, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
        )
        (this.secondary as ArrayList<Any?>).add(
            MiscUtils.canonicalize(value, 0, 0, " !\"#\$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, 91)
        )
    }

    fun addWeighted(item: Any?, weight: Float) {
        val items = this.primary as ArrayList<Any?>
        items.add(item)
        // When the weights are full, the array grows to the item count plus 2. For example, adding
        // a sixth item to 5 slots gives 8. Slots added this way start at 0f, not NaN.
        if ((this.secondary as FloatArray).size < items.size) {
            this.secondary = Arrays.copyOf(this.secondary as FloatArray, items.size + 2)
        }
        (this.secondary as FloatArray)[items.size - 1] = weight
    }

    fun buildProductDetailsParams(): ProductParams {
        zzbl.zzc(this.primary as ProductDetailsHolder?, "ProductDetails is required for constructing ProductDetailsParams.")
        return ProductParams(this)
    }

    /**
     * Checks run in this order: a "first_party" type, then a missing id, then a missing type. Each
     * failure is reported and null is returned.
     */
    fun buildProduct(): ProductQuery? {
        val productType = this.secondary as String?
        if ("first_party" != productType) {
            if (this.primary as String? != null) {
                if (productType != null) {
                    return ProductQuery(this)
                }
                DialogUtil.argumentError("Product type must be provided.")
            } else {
                DialogUtil.argumentError("Product id must be provided.")
            }
        } else {
            DialogUtil.argumentError("Serialized doc id must be provided for first party products.")
        }
        return null
    }

    fun dispatchResumeChildrenOnly(recursive: Boolean) {
        val manager = secondary as FragmentManager
        val context: Context = manager.u.b
        val parent = manager.w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchResumeChildrenOnly(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun dispatchStartChildrenOnly(recursive: Boolean) {
        val parent = (secondary as FragmentManager).w
        if (parent != null) {
            parent.parentFragmentManager.m.dispatchStartChildrenOnly(true)
        }
        val iterator = (primary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            ThrowHelper.fail()
        }
    }

    fun sortAndDispatchDraws() {
        // Nodes are sorted by RankComparator, then dispatched from the last index down to the
        // first.
        val pending = this.primary as ObjectList
        val comparator = RankComparator.DEFAULT
        val content = pending.content
        val size = pending.size
        Arrays.sort(content, 0, size, comparator)
        val count = pending.size
        @Suppress("UNCHECKED_CAST")
        var nodes = this.secondary as Array<NodeState?>?
        if (nodes == null || nodes.size < count) {
            // The scratch array is reused between passes and grows to at least 16 slots, or to the
            // pending count if that is larger.
            nodes = arrayOfNulls(
                Math.max(
                    16,
                    count
                )
            )
        }

        // secondary stays null while dispatching, so a nested call allocates its own array instead
        // of overwriting this one.
        this.secondary = null
        var i = 0
        while (i < count) {
            nodes[i] = pending.content[i] as NodeState?
            ++i
        }

        // Pending is cleared before dispatch, so nodes queued during dispatch wait for the next
        // pass.
        pending.clear()
        var index = count - 1
        while (-1 < index) {
            val node = nodes[index] as NodeState
            // A node may already have been handled as the child of an earlier one, which clears
            // its flag, so it is skipped here.
            if (node.needsDispatch) {
                dispatchPendingDraws(node)
            }

            // Slots are nulled so the reused array holds no node after the pass.
            nodes[index] = null
            --index
        }

        // The array is handed back for reuse only after the whole pass has finished.
        this.secondary = nodes

        return
    }

    override fun apply(): TaskScheduler {
        val stateHolder = primary as LayoutOwner
        // Any existing state is released before a new one starts for the same key.
        getState()?.let { stateHolder.release(it, false) }
        return stateHolder.start(secondary)
    }

    override fun cancel() {
        val entry = getState()
        if ((if (entry != null) entry.focus else null) != null) {
            (primary as LayoutOwner).cancelPending(secondary)
        }
    }

    override fun onNodeExit(nodeToDecorate: DocumentNode, indent: Int) {
        // Text nodes are given no closing output.
        if (!(nodeToDecorate.nodeName().equals("#text"))) {
            try {
                nodeToDecorate.writeTail(
                    this.primary as Appendable,
                    indent,
                    this.secondary as ParserConfig
                )
            } catch (e: IOException) {
                throw AppRuntimeException(e)
            }
        }
    }

    override suspend fun collect(collector: ValueCollector) {
        when (kind) {
            // Kind 15 runs the action first, releases the checked collector even if the action
            // throws, and then collects upstream with the caller's own collector.
            15 -> {
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    (this.primary as CollectorAction).invoke(checkedCollector)
                } finally {
                    checkedCollector.releaseIntercepted()
                }
                (this.secondary as UpstreamFlow).collect(collector)
            }

            else -> {
                val found = Ref.BooleanRef()
                @Suppress("UNCHECKED_CAST")
                (this.primary as FlowSource).collect(
                    GuardedCollector(found, collector, this.secondary as Function2<Any?, Any?, Any?>)
                )
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            28 -> {
                // Prints the nine 3x3 values in order, then the matrix object itself.
                var str = "[ "
                if (this.primary != null) {
                    var i = 0
                    while (i < 9) {
                        str =
                            StringBuilder(str).append((this.primary as Matrix3State).values[i])
                                .append(" ").toString()
                        i = i + 1
                    }
                }
                return StringHelpers.concat(str, "] ").append(
                    this.primary as Matrix3State?
                ).toString()
            }
            else -> {
                return super.toString()
            }
        }
    }
}
