// Stand-in for Play services' sign-in completion task (internal to play-services-base; sign-in is not rebuilt
// here): run on the client's handler with the answer, it hands nothing on.
package clientimpl;

import signin.SignInResponse;

public final class SignInCompleteTask implements Runnable {
    public final SignInClientHandler client;
    public final SignInResponse response;

    public SignInCompleteTask(SignInClientHandler client, SignInResponse response) {
        this.client = client;
        this.response = response;
    }

    @Override
    public void run() {
    }
}
