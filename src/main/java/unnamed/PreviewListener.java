package unnamed;

/**
 * The owner of a CameraPreviewView: asked for the next preview frame once the preview runs.
 */
public interface PreviewListener {
    void requestOneShotPreview();
}
