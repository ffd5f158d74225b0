/*
 * Declares the member-injection entry point for a SelectVideoFragment instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video;

public interface SelectVideoFragment_GeneratedInjector {
  void injectSelectVideoFragment(SelectVideoFragment selectVideoFragment);
}
