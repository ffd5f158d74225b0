/*
 * Injector interface through which Hilt_CanvasFragment injects a CanvasFragment's fields.
 */
package ralretia.tech.cropvideo2.framework.presentation.canvas;

public interface CanvasFragment_GeneratedInjector {
  void injectCanvasFragment(CanvasFragment canvasFragment);
}
