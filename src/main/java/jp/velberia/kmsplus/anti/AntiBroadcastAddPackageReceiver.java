/*
 * Declares a receiver subclass that adds nothing and handles broadcasts exactly like
 * AntiBroadcastReceiver.
 */
package jp.velberia.kmsplus.anti;

public class AntiBroadcastAddPackageReceiver extends AntiBroadcastReceiver {

}
