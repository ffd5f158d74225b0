/*
 * Declares the member-injection entry point for a MergeFragment instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.merge;

public interface MergeFragment_GeneratedInjector {
  void injectMergeFragment(MergeFragment mergeFragment);
}
