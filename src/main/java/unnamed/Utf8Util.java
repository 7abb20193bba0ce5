/*
 * Byte helpers over the segmented hu buffer. readUtf8Line picks a line's terminator length, and
 * selectPrefix matches buffer bytes against the trie in options.c. The class also holds the
 * lowercase hex digits as bytes and a table where index i holds the largest i-digit number, for
 * example 99 at index 2. Index 0 holds -1 and index 19 holds Long.MAX_VALUE.
 */
package unnamed;

import kotlin.text.Charsets;

public abstract class Utf8Util {
   public static final byte[] HEX_DIGITS;
   public static final long[] POWERS_OF_TEN;

   static {
      byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
      HEX_DIGITS = bytes;
      POWERS_OF_TEN = new long[]{-1L, 9L, 99L, 999L, 9999L, 99999L, 999999L, 9999999L, 99999999L, 999999999L, 9999999999L, 99999999999L, 999999999999L, 9999999999999L, 99999999999999L, 999999999999999L, 9999999999999999L, 99999999999999999L, 999999999999999999L, Long.MAX_VALUE};
   }

   public static final String readUtf8Line(long newline, hu source) {
      // If the byte before newline is 13, a carriage return, the text ends before it and 2 is
      // passed to n. Otherwise 1 is passed. For example, newline 5 with 13 at index 4 ends the
      // text at 4. A newline at 0 never looks back.
      if(newline > (long)0) {
         long carriageReturn = newline - (long)1;
         if(source.c(carriageReturn) == (byte)13) {
            String res = source.l(carriageReturn, Charsets.UTF_8);
            source.n((long)2);
            return res;
         }
      }

      String line = source.l(newline, Charsets.UTF_8);
      source.n((long)1);
      return line;
   }

   // Walks the options trie across the buffer's segments. Returns the matched option index,
   // -1 if nothing matched, or -2 if the buffer ran out mid-match and selectTruncated is set.
   public static final int selectPrefix(hu buffer, ti2 options, boolean selectTruncated) {
      d93 head = buffer.a;
      if(head != null) {
         byte[] data = head.a;
         int pos = head.b;
         int limit = head.c;
         // Each trie node starts with two ints: scanOrSelect, then the option index that ends at
         // this node, or -1. A negative scanOrSelect is followed by that many bytes and then one
         // next step. A non-negative one is followed by that many choice bytes and then one next
         // step per choice.
         int[] trie = options.c;
         d93 s = head;
         int result = -1;
         int triePos = 0;

         navigate:
         while(true) {
            int scanOrSelect = trie[triePos];
            int prefixIndex = trie[triePos + 1];
            triePos += 2;
            // Recording a match that ends here means a later mismatch still returns the longest
            // option already seen.
            if(prefixIndex != -1) {
               result = prefixIndex;
            }

            // s becomes null once the buffer has been used up exactly at a step boundary, so the
            // match ends there.
            if(s == null) {
               break;
            }

            int nextPos;
            int nextStep;
            if(scanOrSelect < 0) {
               // Scan: each byte must match the trie in sequence.
               int trieLimit = scanOrSelect * -1 + triePos;
               while(true) {
                  nextPos = pos + 1;
                  int b = data[pos] & 255;
                  int nextTriePos = triePos + 1;
                  if(b != trie[triePos]) {
                     return result;
                  }

                  boolean scanComplete = nextTriePos == trieLimit;
                  if(nextPos == limit) {
                     s = s.f;
                     nextPos = s.b;
                     data = s.a;
                     limit = s.c;
                     // Wrapping to head before the scan completes means the data ran out
                     // mid-match. A scan that completes at the wrap still takes its next step.
                     if(s == head) {
                        if(!scanComplete) {
                           break navigate;
                        }
                        s = null;
                     }
                  }

                  if(scanComplete) {
                     nextStep = trie[nextTriePos];
                     break;
                  }

                  pos = nextPos;
                  triePos = nextTriePos;
               }
            } else {
               // Select: the byte must equal one of the listed choices.
               nextPos = pos + 1;
               int b = data[pos] & 255;
               // Example: trie [2, -1, 97, 98, 0, 1] with first byte 98 matches at position 3. It
               // reads trie[3 + 2] = 1 and returns option 1.
               int selectLimit = triePos + scanOrSelect;
               while(true) {
                  if(triePos == selectLimit) {
                     return result;
                  }

                  if(b == trie[triePos]) {
                     nextStep = trie[triePos + scanOrSelect];
                     if(nextPos == limit) {
                        s = s.f;
                        nextPos = s.b;
                        data = s.a;
                        limit = s.c;
                        if(s == head) {
                           s = null;
                        }
                     }
                     break;
                  }

                  ++triePos;
               }
            }

            // A non-negative step is a final option index. A negative step is the negated trie
            // position of the next node, so -6 resumes at position 6.
            if(nextStep >= 0) {
               return nextStep;
            }

            triePos = -nextStep;
            pos = nextPos;
         }

         return !selectTruncated?result:-2;
      } else {
         return !selectTruncated?-1:-2;
      }
   }
}
