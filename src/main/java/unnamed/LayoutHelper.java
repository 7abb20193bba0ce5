/*
 * Stores constraint settings for one layout node and pushes them onto a lazily created
 * ConstraintWidget2 when apply runs. Fields start at sentinels: -1 for targets and ratio side, 0
 * for sizes and margins, 0.5 for biases and 2 for chain styles. The order in apply is
 * createLayout, applyTo, field copying, then applyParent.
 */
package unnamed;

import java.util.HashMap;

public final class LayoutHelper extends ChildListNode {
   public int orientation = 0;
   public int leftTarget = -1;
   public int topTarget = -1;
   public int rightTarget = -1;
   public int bottomTarget = -1;
   public int baselineTarget = -1;
   public int startTarget = -1;
   public int horizontalChainStyle = 2;
   public int verticalChainStyle = 2;
   public int startMargin = 0;
   public int endMargin = 0;
   public int width = 0;
   public int height = 0;
   public int minWidth = 0;
   public int minHeight = 0;
   public int dimensionRatioSide = -1;
   public int wrapBehavior = 0;
   public float horizontalBias = 0.5F;
   public float verticalBias = 0.5F;
   public float leftBias = 0.5F;
   public float rightBias = 0.5F;
   public HashMap references;
   public HashMap tags;
   public HashMap attributes;
   public ConstraintWidget2 widget;

   /**
    * Type 8 starts with wrapBehavior 1; every other type starts at 0.
    */
   public LayoutHelper(LayoutContainer container, int type) {
      super(container, type);
      if (type == 8) {
         this.wrapBehavior = 1;
      }

   }

   @Override
   public final void apply() {
      // createLayout has to run first so that widget is non-null for applyTo and for every copy
      // below.
      this.createLayout();
      this.applyTo(this.widget);
      // Copied unconditionally, so the widget's wrapBehavior and orientation always match this
      // helper, defaults included.
      this.widget.wrapBehavior = this.wrapBehavior;
      this.widget.orientation = this.orientation;
      // Only values that differ from their defaults are copied to the widget
      int intValue;
      if ((intValue = this.dimensionRatioSide) != -1) {
         this.widget.dimensionRatioSide = intValue;
      }

      // A value equal to its sentinel cannot be pushed, e.g. a width of 0 leaves the widget's
      // width as it was.
      if ((intValue = this.width) != 0) {
         this.widget.width = intValue;
      }

      if ((intValue = this.minWidth) != 0) {
         this.widget.minWidth = intValue;
      }

      if ((intValue = this.height) != 0) {
         this.widget.height = intValue;
      }

      if ((intValue = this.minHeight) != 0) {
         this.widget.minHeight = intValue;
      }

      if ((intValue = this.endMargin) != 0) {
         this.widget.endMargin = intValue;
      }

      if ((intValue = this.startMargin) != 0) {
         this.widget.startMargin = intValue;
      }

      float floatValue;
      // mainBias and crossBias are inherited rather than declared here, and they follow the same
      // 0.5 rule as the other biases.
      if ((floatValue = this.mainBias) != 0.5F) {
         this.widget.mainBias = floatValue;
      }

      if ((floatValue = this.leftBias) != 0.5F) {
         this.widget.leftBias = floatValue;
      }

      if ((floatValue = this.rightBias) != 0.5F) {
         this.widget.rightBias = floatValue;
      }

      if ((floatValue = this.crossBias) != 0.5F) {
         this.widget.crossBias = floatValue;
      }

      if ((floatValue = this.horizontalBias) != 0.5F) {
         this.widget.horizontalBias = floatValue;
      }

      if ((floatValue = this.verticalBias) != 0.5F) {
         this.widget.verticalBias = floatValue;
      }

      if ((intValue = this.verticalChainStyle) != 2) {
         this.widget.verticalChainStyle = intValue;
      }

      if ((intValue = this.horizontalChainStyle) != 2) {
         this.widget.horizontalChainStyle = intValue;
      }

      // For example, a leftTarget of 3 is copied, while -1 leaves the widget's leftTarget
      // untouched.
      if ((intValue = this.leftTarget) != -1) {
         this.widget.leftTarget = intValue;
      }

      if ((intValue = this.topTarget) != -1) {
         this.widget.topTarget = intValue;
      }

      if ((intValue = this.rightTarget) != -1) {
         this.widget.rightTarget = intValue;
      }

      if ((intValue = this.bottomTarget) != -1) {
         this.widget.bottomTarget = intValue;
      }

      if ((intValue = this.baselineTarget) != -1) {
         this.widget.baselineTarget = intValue;
      }

      if ((intValue = this.startTarget) != -1) {
         this.widget.startTarget = intValue;
      }

      // applyParent runs only after every field has reached the widget.
      this.applyParent();
   }

   @Override
   public final ConstraintWidgetGroup createLayout() {
      // Returns the same widget on every call after the first, so repeated apply calls update one
      // widget instead of replacing it.
      ConstraintWidget2 current = this.widget;
      if (current == null) {
         current = new ConstraintWidget2();
         this.widget = current;
      }

      return current;
   }
}
