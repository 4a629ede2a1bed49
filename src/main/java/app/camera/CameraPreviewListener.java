package app.camera;

/**
 * Marker type. CameraPreview casts the registered listener to CameraErrorListener.
 */
public interface CameraPreviewListener
{
}
