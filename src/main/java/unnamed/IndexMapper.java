/*
 * Four int-to-int mappings for start, end, index and count values.
 */
package unnamed;

public interface IndexMapper {
   int mapStart(int value);

   int mapEnd(int value);

   int mapIndex(int value);

   int mapCount(int value);
}
