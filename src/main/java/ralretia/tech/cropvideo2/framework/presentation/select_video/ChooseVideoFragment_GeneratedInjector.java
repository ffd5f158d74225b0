/*
 * Declares the member-injection entry point for a ChooseVideoFragment instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.select_video;

public interface ChooseVideoFragment_GeneratedInjector {
  void injectChooseVideoFragment(ChooseVideoFragment chooseVideoFragment);
}
