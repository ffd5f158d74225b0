/*
 * Declares the single method a component implements to inject a MainActivity's members.
 */
package ralretia.tech.cropvideo2;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
