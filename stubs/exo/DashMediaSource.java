// Stand-in for ExoPlayer's DASH media source internals (private in the served ExoPlayer): D() processes the
// manifest, O is an unset constant.
package exo;

public class DashMediaSource {
    public static final int O = 0;
    public boolean manifestProcessed;

    public void D(boolean scheduleRefresh) {
        manifestProcessed = true;
    }
}
