/*
 * A callback interface that hands a ScanRecordStore to onResult.
 */
package unnamed;

public interface ResultCallback {
  void onResult(ScanRecordStore result);
}
