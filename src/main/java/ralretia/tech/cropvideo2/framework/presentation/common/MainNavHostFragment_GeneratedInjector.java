/*
 * Injection entry point the fragment component is cast to, which fills a MainNavHostFragment's
 * members.
 */
package ralretia.tech.cropvideo2.framework.presentation.common;

public interface MainNavHostFragment_GeneratedInjector {
  void injectMainNavHostFragment(MainNavHostFragment mainNavHostFragment);
}
