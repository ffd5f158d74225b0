/*
 * Declares the member-injection entry point for an ExportDoneFragment instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_done;

public interface ExportDoneFragment_GeneratedInjector {
  void injectExportDoneFragment(ExportDoneFragment exportDoneFragment);
}
