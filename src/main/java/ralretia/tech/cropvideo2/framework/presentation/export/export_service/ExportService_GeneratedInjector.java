/*
 * Declares the member-injection entry point for an ExportService instance.
 */
package ralretia.tech.cropvideo2.framework.presentation.export.export_service;

public interface ExportService_GeneratedInjector {
  void injectExportService(ExportService exportService);
}
