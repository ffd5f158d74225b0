package ralretia.tech.cropvideo2.util.VideoHandle;

/**
 * Result callbacks of an editor command. They may arrive on a background thread.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onCancel();

    /**
     * @param progress 0..1
     */
    void onProgress(float progress);
}
