// Stand-in for ExoPlayer's DRM session manager and its preacquired-session reference (private in the served
// ExoPlayer): o holds the live references; a reference releases its session once.
package exo;

import java.util.HashSet;
import java.util.Set;

public class DefaultDrmSessionManager {
    public final Set<Object> o = new HashSet<>();

    public class d_2 {
        public Object b;
        public DrmSession c;
        public boolean d;
        public final DefaultDrmSessionManager this$0 = DefaultDrmSessionManager.this;
    }
}
