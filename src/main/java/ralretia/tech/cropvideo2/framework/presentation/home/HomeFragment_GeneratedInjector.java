/*
 * Declares the member-injection entry point for a HomeFragment instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
