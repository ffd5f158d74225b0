/*
 * Declares the single method a component implements to inject dependencies into MyApplication.
 */
package ralretia.tech.cropvideo2;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
