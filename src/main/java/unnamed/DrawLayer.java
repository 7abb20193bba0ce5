/*
 * Layer that draws through a LayerState and its renderer, and tells the owner view when it needs
 * redrawing. invalidate and updateRegistration add the layer to the owner's dirty list, or to the
 * postponed list while the owner is drawing content. drawLayer records content through
 * LayerState.record and then unregisters the layer, with isDrawing tracking that membership.
 * computeMatrix builds a cached 4x4 transform from the renderer's translation, rotation and scale
 * around the pivot, and getInverseMatrix derives and caches its inverse. setPosition and setSize
 * push geometry changes to the renderer or request a redraw.
 */
package unnamed;

import android.os.Build;
import android.view.ViewParent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DrawLayer implements Layer {
    public LayerState layerState;
    public final LayerOwner layerOwner;
    public final OwnerView owner;
    public Function2 drawBlock;
    public Function0 invalidateBlock;
    public final IndexedCallback invalidateCallback;
    public final float[] matrix;
    public float[] inverseMatrix;
    /**
     * When set, computeMatrix rebuilds matrix from the renderer's properties. It is cleared after
     * each rebuild.
     */
    public boolean matrixDirty;
    /**
     * Result of BaseManager.isIdentity on the last computed matrix. When true, getInverseMatrix
     * returns that matrix itself.
     */
    public boolean matrixValid;
    public boolean inverseDirty;
    public boolean hasInverse;
    public DensityScale layerMatrix;
    public LayoutDir layoutDirection;
    public final LayerPath outline;
    /**
     * True while this layer sits in one of the owner's dirty lists waiting for drawLayer.
     */
    public boolean isDrawing;
    public AndroidUtils layerScope;
    public int layerType;
    public boolean isDetached;
    /**
     * Packed pair of float fractions, with x in the high 32 bits. Unless it is
     * PivotDefaults.DEFAULT, drawLayer scales it by size to get the pivot offset.
     */
    public long pivot;
    /**
     * Packed width and height, with width in the high 32 bits.
     */
    public long size;

    public DrawLayer(LayerState layerState, LayerOwner layerOwner, OwnerView owner, Function2 drawBlock, Function0 invalidateBlock) {
        this.layerState = layerState;
        this.layerOwner = layerOwner;
        this.owner = owner;
        this.drawBlock = drawBlock;
        this.invalidateBlock = invalidateBlock;
        this.size = 9223372034707292159L;
        this.matrix = MatrixUtils.newMatrix();
        this.layerMatrix = ExamStateStore.defaultDensity();
        this.layoutDirection = LayoutDir.Ltr;
        this.outline = new LayerPath();
        this.pivot = PivotDefaults.DEFAULT;
        this.matrixValid = true;
        // Passed to LayerState.record on every drawLayer call. It is created once, so each record
        // gets the same instance.
        this.invalidateCallback = new IndexedCallback(this, 13);
    }

    /**
     * The buffer is allocated on first use. A NaN in slot 0 caches a failed inversion, so later
     * calls return null until the inverse is rebuilt.
     */
    public final float[] getInverseMatrix() {
        float[] inverseMatrix = this.inverseMatrix;
        if (inverseMatrix == null) {
            inverseMatrix = MatrixUtils.newMatrix();
            this.inverseMatrix = inverseMatrix;
        }
        if (this.inverseDirty) {
            this.inverseDirty = false;
            float[] matrix = computeMatrix();
            // When the forward matrix passed BaseManager.isIdentity, it is returned directly as
            // its own inverse instead of being inverted.
            if (this.matrixValid) {
                return matrix;
            }
            if (!ExamStateStore.invert(matrix, inverseMatrix)) {
                inverseMatrix[0] = Float.NaN;
                return null;
            }
            return inverseMatrix;
        }
        if (Float.isNaN(inverseMatrix[0])) {
            return null;
        }
        return inverseMatrix;
    }

    public final float[] computeMatrix() {
        float[] matrix = this.matrix;
        if (this.matrixDirty) {
            LayerState layerState = this.layerState;
            long pivotOffset = layerState.pivotOffset;
            LayerRenderer renderer = layerState.renderer;
            // an unspecified pivot falls back to one derived from the layer size
            if ((0x7fffffff7fffffffL & pivotOffset) == 9205357640488583168L) {
                pivotOffset = AndroidUtils.halveFloatPair(HexUtils.toFloatSize(this.size));
            }
            // Packed longs keep x in the high 32 bits and y in the low 32, each as raw float bits.
            float pivotX = Float.intBitsToFloat((int) (pivotOffset >> 32));
            float pivotY = Float.intBitsToFloat((int) (pivotOffset & 0xffffffffL));
            float translationX = renderer.getTranslationX();
            float translationY = renderer.getTranslationY();
            float rotationX = renderer.getRotationX();
            float rotationY = renderer.getRotationY();
            float rotationZ = renderer.getRotationZ();
            float scaleX = renderer.getScaleX();
            float scaleY = renderer.getScaleY();
            // rotations are given in degrees
            double radiansX = rotationX * 0.017453292519943295;
            float sinX = (float) Math.sin(radiansX);
            float cosX = (float) Math.cos(radiansX);
            float negSinX = -sinX;
            // The vector (translationX, translationY, 0) is rotated about X here and about Y
            // below. The results fill the translation column.
            float rotatedY = translationY * cosX - 0.0F * sinX;
            float rotatedZ = 0.0F * cosX + translationY * sinX;
            double radiansY = rotationY * 0.017453292519943295;
            float sinY = (float) Math.sin(radiansY);
            float cosY = (float) Math.cos(radiansY);
            float negSinY = -sinY;
            float sinXsinY = sinX * sinY;
            float sinXcosY = sinX * cosY;
            float cosXsinY = cosX * sinY;
            float cosXcosY = cosX * cosY;
            float translatedX = rotatedZ * sinY + translationX * cosY;
            float translatedZ = rotatedZ * cosY + -translationX * sinY;
            double radiansZ = rotationZ * 0.017453292519943295;
            float sinZ = (float) Math.sin(radiansZ);
            float cosZ = (float) Math.cos(radiansZ);
            float negSinZ = -sinZ;
            // These nine values form the combined X, Y and Z rotation. The entries stored first
            // (matrix[0] to [2]) are scaled by scaleX and the next three by scaleY.
            float m00 = (sinXsinY * sinZ + cosY * cosZ) * scaleX;
            float m01 = sinZ * cosX * scaleX;
            float m02 = (sinZ * sinXcosY + cosZ * negSinY) * scaleX;
            float m10 = (cosZ * sinXsinY + negSinZ * cosY) * scaleY;
            float m11 = cosX * cosZ * scaleY;
            float m12 = (cosZ * sinXcosY + negSinZ * negSinY) * scaleY;
            float m20 = cosXsinY * 1.0F;
            float m21 = negSinX * 1.0F;
            float m22 = cosXcosY * 1.0F;
            // Stored column-major, with the translation in elements 12 to 14. An array shorter
            // than 16 is left unchanged but still marked clean.
            if (matrix.length >= 16) {
                matrix[0] = m00;
                matrix[1] = m01;
                matrix[2] = m02;
                matrix[3] = 0.0F;
                matrix[4] = m10;
                matrix[5] = m11;
                matrix[6] = m12;
                matrix[7] = 0.0F;
                matrix[8] = m20;
                matrix[9] = m21;
                matrix[10] = m22;
                matrix[11] = 0.0F;
                float negPivotX = -pivotX;
                // The pivot terms make rotation and scale act about the pivot. For zero rotations
                // and unit scale the pivot terms cancel, and element 12 reduces to translationX.
                matrix[12] = m00 * negPivotX - pivotY * m10 + translatedX + pivotX;
                matrix[13] = m01 * negPivotX - pivotY * m11 + rotatedY + pivotY;
                matrix[14] = negPivotX * m02 - pivotY * m12 + translatedZ;
                matrix[15] = 1.0F;
            }
            this.matrixDirty = false;
            this.matrixValid = BaseManager.isIdentity(matrix);
        }
        return matrix;
    }

    public final void invalidate() {
        // Skipping when already registered keeps this layer from being added to the dirty list
        // twice. A detached layer never re-registers.
        if (this.isDrawing || this.isDetached) {
            return;
        }
        this.owner.invalidate();
        updateRegistration(true);
    }

    public final void setPosition(long position) {
        boolean report = OwnerView.shouldReportLayerChange();
        OwnerView ownerView = this.owner;
        if (report) {
            ownerView.reportLayerChange(-4.0f);
        }
        LayerState layerState = this.layerState;
        // The renderer is updated only when the packed position changes. x is the high 32 bits and
        // y the low 32, passed along with the current layer size.
        if (!OffsetUtils.isEqual(layerState.topLeft, position)) {
            layerState.topLeft = position;
            long layerSize = layerState.layerSize;
            layerState.renderer.setPosition((int) (position >> 32), (int) (position & 4294967295L), layerSize);
        }
        // On API 26 and above the parent is told through onDescendantInvalidated; older versions
        // invalidate the whole owner view. Both paths run even when the position did not change.
        if (Build.VERSION.SDK_INT >= 26) {
            ViewParent parent = ownerView.getParent();
            if (parent != null) {
                parent.onDescendantInvalidated(ownerView, ownerView);
                return;
            }
            return;
        }
        ownerView.invalidate();
    }

    public final void setSize(long size) {
        // Only a real change stores the new size and invalidates, which registers the layer for
        // its next drawLayer pass.
        if (!SizeUtils.isEqual(size, this.size)) {
            if (OwnerView.shouldReportLayerChange()) {
                this.owner.reportLayerChange(-4.0f);
            }
            this.size = size;
            invalidate();
        }
    }

    /**
     * Keeps isDrawing in step with list membership. A call with the current value does nothing.
     */
    public final void updateRegistration(boolean drawing) {
        if (drawing != this.isDrawing) {
            this.isDrawing = drawing;
            OwnerView ownerView = this.owner;
            DisplayList displayList = ownerView.dirtyLayers;
            boolean drawingContent = ownerView.isDrawingContent;
            if (drawing) {
                // While the owner is drawing content, additions go to postponedDirtyLayers,
                // created on first need, instead of the list currently being drawn.
                if (!drawingContent) {
                    displayList.add(this);
                    return;
                }
                DisplayList displayList2 = ownerView.postponedDirtyLayers;
                if (displayList2 == null) {
                    displayList2 = new DisplayList();
                    ownerView.postponedDirtyLayers = displayList2;
                }
                displayList2.add(this);
                return;
            }
            // While the owner is drawing content, the lists are left unchanged even though
            // isDrawing has been cleared.
            if (drawingContent) {
                return;
            }
            displayList.remove(this);
            DisplayList displayList3 = ownerView.postponedDirtyLayers;
            if (displayList3 != null) {
                displayList3.remove(this);
            }
        }
    }

    /**
     * Does work only when invalidate has registered the layer. It records the content and then
     * leaves the dirty lists.
     */
    public final void drawLayer() {
        OwnerView.shouldReportLayerChange();
        if (this.isDrawing) {
            if (this.pivot != PivotDefaults.DEFAULT) {
                long layerSize = this.layerState.layerSize;
                long size = this.size;
                // Pivot fractions are rescaled only when the recorded layer size differs from
                // size. For example, fractions 0.5 and 0.5 with size 200 by 100 give a pivot
                // offset of 100, 50, which is written to the renderer only if it differs from the
                // current one.
                if (!SizeUtils.isEqual(layerSize, size)) {
                    LayerState layerState = this.layerState;
                    float pivotX = Float.intBitsToFloat((int) (this.pivot >> 32)) * ((int) (size >> 32));
                    float pivotY = Float.intBitsToFloat((int) (this.pivot & 4294967295L)) * ((int) (this.size & 4294967295L));
                    long pivotOffset = (((long) Float.floatToRawIntBits(pivotX)) << 32) | (Float.floatToRawIntBits(pivotY) & 4294967295L);
                    if (!EventArgs.isEqual(layerState.pivotOffset, pivotOffset)) {
                        layerState.pivotOffset = pivotOffset;
                        layerState.renderer.setPivotOffset(pivotOffset);
                    }
                }
            }
            LayerState layerState2 = this.layerState;
            DensityScale density = this.layerMatrix;
            LayoutDir layoutDirection = this.layoutDirection;
            long layerSize2 = this.size;
            IndexedCallback callback = this.invalidateCallback;
            layerState2.record(density, layoutDirection, layerSize2, callback);
            // Unregistering after recording lets the next invalidate register the layer again.
            updateRegistration(false);
        }
    }
}
