// Stand-in for ExoPlayer's player control view internals (private in the served ExoPlayer): l() hides it after
// its timeout.
package exo.ui;

public class c_2 {
    public static final int w0 = 0;
    public boolean hidden;

    public void l() {
        hidden = true;
    }
}
