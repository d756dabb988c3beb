// Stand-in for ExoPlayer's DRM session (see DefaultDrmSessionManager): c() releases it for an event dispatcher.
package exo;

public interface DrmSession {
    void c(Object eventDispatcher);
}
