/*
 * Abstract body whose subclasses supply the source, the content type and the length. string()
 * reads the whole source as text and always closes it, and close() closes the source through
 * pg4.b. EMPTY is one shared n13 built from the bytes of uw.d_2, with its length set to their
 * count.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class ResponseBody implements Closeable {
   public static final n13 EMPTY;

   static {
      uw emptyBytes = uw.d_2;
      emptyBytes.getClass();
      hu buffer = new hu();
      buffer.s(emptyBytes);
      EMPTY = new n13((long)emptyBytes.a.length, buffer);
   }

   @Override
   public void close() {
      pg4.b(this.source());
   }

   public abstract long contentLength();

   public abstract s12 contentType();

   public abstract pu source();

   public final String string() {
      try {
         pu source = this.source();
         String result;
         try {
            s12 contentType = this.contentType();
            Charset charset;
            // UTF-8 is used when there is no content type or when s12.a finds no charset in it.
            if (contentType == null || (charset = s12.a(contentType)) == null) {
               charset = Charsets.UTF_8;
            }
            // The charset given to source.i comes from rg4.e, which receives the source and the
            // charset picked above.
            result = source.i(rg4.e(source, charset));
         } catch (Throwable thr) {
            // On failure the source is still closed. Any error from close goes to dw0.a with the
            // original, and the original is rethrown.
            if (source != null) {
               try {
                  source.close();
               } catch (Throwable suppressed) {
                  dw0.a(thr, suppressed);
               }
            }
            throw thr;
         }

         // On success the source is closed only after the text has been read.
         source.close();
         return result;
      } catch (Throwable undeclared) {
         // Rethrows anything caught unchanged, checked exceptions included, without declaring
         // them.
         throw rethrow(undeclared);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
