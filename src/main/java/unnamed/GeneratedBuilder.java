/*
 * Builder that keeps one working message and freezes it on build. buildPartial makes that message
 * immutable in place and returns it, and build adds an initialization check on top. ensureMutable
 * swaps in a fresh mutable instance merged from the frozen one, so it has to run before any change
 * made after a build or clone.
 */
package unnamed;

/** @noinspection CloneDoesntCallSuperClone*/
public abstract class GeneratedBuilder implements Cloneable {
   public final LiteMessage defaultInstance;
   public LiteMessage message;

   public GeneratedBuilder(LiteMessage defaultInstance) {
      this.defaultInstance = defaultInstance;
      // The default instance has to be immutable because every fresh working copy is created from
      // it.
      if (defaultInstance.isMutable()) {
         // throwError does not return
         DispatchHelper.throwError("Default instance must be immutable.");
         throw null;
      } else {
         this.message = defaultInstance.newMutableInstance();
      }
   }

   public final LiteMessage build() {
      LiteMessage result = this.buildPartial();
      result.getClass();
      // When this check throws, the frozen partial message stays in this builder.
      if (!LiteMessage.isInitialized(result, true)) {
         throw new NotInitializedException();
      } else {
         return result;
      }
   }

   public final LiteMessage buildPartial() {
      if (!this.message.isMutable()) {
         return this.message;
      } else {
         LiteMessage current = this.message;
         current.getClass();
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         registry.schemaFor(current.getClass()).makeImmutable(current);
         current.markImmutable();
         return this.message;
      }
   }

   @Override
   public final Object clone() {
      GeneratedBuilder copy = (GeneratedBuilder)this.defaultInstance.dynamicMethod(5);
      // The clone and this builder now share one frozen message, and each copies it through
      // ensureMutable before changing it.
      copy.message = this.buildPartial();
      return copy;
   }

   public final void ensureMutable() {
      if (!this.message.isMutable()) {
         LiteMessage fresh = this.defaultInstance.newMutableInstance();
         LiteMessage current = this.message;
         SchemaRegistry registry = SchemaRegistry.INSTANCE;
         registry.getClass();
         registry.schemaFor(fresh.getClass()).mergeFrom(fresh, current);
         this.message = fresh;
      }
   }
}
