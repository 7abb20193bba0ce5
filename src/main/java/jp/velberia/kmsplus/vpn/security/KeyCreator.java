/*
 * Loads the native key_creator library when the class initializes and exposes its createKey
 * function to Java.
 */
package jp.velberia.kmsplus.vpn.security;

public abstract class KeyCreator {

  static {
    System.loadLibrary("key_creator");
  }

  public static native String createKey(String str);
}
