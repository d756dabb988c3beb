// Stand-in for Play services' sign-in callbacks binder (internal to play-services-base; sign-in is not rebuilt
// here): the binder of app/ipc under the callbacks' descriptor.
package signin;

import app.ipc.BinderStub;

public abstract class SignInCallbacksStub extends BinderStub {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }
}
