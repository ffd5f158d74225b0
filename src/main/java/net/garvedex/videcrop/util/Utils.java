/*
 * Declares a final class that cannot be instantiated and has no members.
 */
package net.garvedex.videcrop.util;

public final class Utils {

  private Utils() {
  }

}
