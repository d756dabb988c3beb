// Stand-in for Play services' sign-in client callbacks (internal to play-services-base; sign-in is not rebuilt
// here): the handler a sign-in answer is posted to.
package clientimpl;

import android.os.Handler;

import signin.SignInCallbacksStub;

public class SignInClientHandler extends SignInCallbacksStub {
    public final Handler handler;

    public SignInClientHandler(Handler handler) {
        this.handler = handler;
    }
}
