/*
 * Serves as three callbacks, casting target and payload per interface: a guarded check of whether
 * an upload scheduler's store has pending events for a transport context, a LiveData observer for
 * a live-player watch-session check, and a task continuation that either resends an intent or
 * drops a pending request key. Only then() reads type; execute() and onChanged() rely on the
 * constructor arguments alone.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.listeners.LivePlayerObserver;
import app.model2.Resource;
import app.model2.ResourceWatchSessionResponse;
import app.remote.DetailCallback;
import app.remote.StreamingViewModel;

import java.util.Objects;

import kotlin.Unit;

import calraro.movies.streaming.ui.main.activity.LivePlayerActivity;
import calraro.movies.streaming.ui.main.activity.MainActivity;

import lambdas.LambdaSingletons;

import messaging.BroadcastProcessor;
import messaging.CollectionSpeakerInfos;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.android.datatransport.runtime.TransportContext;
import transport.UploadScheduler;

public final class ActionHandler implements SynchronizationGuard.CriticalSection, Continuation, Observer {
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Argument order differs from field order: obj becomes target and obj2 becomes payload.
     */
    public ActionHandler(Object obj, Object obj2, int type) {
        this.type = type;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // SynchronizationGuard.CriticalSection
    public final Object execute() {
        return ((UploadScheduler) this.target).store.hasPendingEvents((TransportContext) this.payload);
    }

    @Override // Observer
    public final void onChanged(Object obj) {
        LivePlayerActivity activity = (LivePlayerActivity) this.target;
        Resource resource = (Resource) this.payload;
        ResourceWatchSessionResponse session = (ResourceWatchSessionResponse) obj;
        Unit unit = null;
        // A null session is the only case that reaches the error toast; a non-null session whose
        // status is false does nothing but still counts as handled.
        if (session != null) {
            if (session.getStatus()) {
                // When the session-number flag is set, MainActivity is started with extras asking
                // it to show a session alert with the user's counter limit, and this activity is
                // finished.
                if (session.isSessionNumberAttempt()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("display_session_alert", true);
                    intent.putExtra("display_session_number", session.getUserSessionCounterLimit());
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    String media = resource != null ? resource.getMedia() : null;
                    // Throws NullPointerException when resource or its media is null, so the
                    // getId() call below can never see a null resource.
                    Objects.requireNonNull(media);
                    String resourceId = String.valueOf(resource.getId());
                    boolean isLinkToWebDuringLiveInMobileApp = session.isLinkToWebDuringLiveInMobileApp();
                    StreamingViewModel viewModel = activity.getViewModel();
                    String token = activity.getSharedPreferences("sharedPreferences", 0).getString("vimeo_token", "");
                    // Example: media "abc" gives idEvent "abc/m3u8_playback", which is appended to
                    // the live-events URL.
                    String idEvent = media + "/m3u8_playback";
                    Objects.requireNonNull(viewModel);
                    // The request runs asynchronously with a DetailCallback on the view model; the
                    // next line observes the view model's live-event response, tied to this
                    // activity's lifecycle.
                    viewModel.apiService.getLiveEvent("https://api.vimeo.com/me/live_events/" + idEvent, token).enqueue(new DetailCallback(viewModel));
                    activity.getViewModel().getLiveEventResponse().observe(activity, new LivePlayerObserver(activity, resourceId, isLinkToWebDuringLiveInMobileApp));
                }
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Toast.makeText(activity, "Problème serveur", 0).show();
        }
    }

    @Override // Continuation
    public final Object then(Task task) {
        switch (this.type) {
            case 1: {
                Context context = (Context) this.target;
                Intent intent = (Intent) this.payload;
                // Any result other than 402 passes the original task through unchanged.
                if (((Integer) task.getResult()).intValue() != 402) {
                    return task;
                }
                // Only for 402, binds and sends the intent, then maps the outcome with
                // SERVICE_RESULT on the calling thread via Runnable::run.
                return BroadcastProcessor.bindAndSend(context, intent).continueWith(Runnable::run, LambdaSingletons.SERVICE_RESULT);
            }
            default: {
                CollectionSpeakerInfos requests = (CollectionSpeakerInfos) this.target;
                String key = (String) this.payload;
                // Removal holds the lock on requests, so it is serialized with any other block
                // synchronized on that object; the task itself is returned unchanged.
                synchronized (requests) {
                    requests.pendingRequests.remove(key);
                    return task;
                }
            }
        }
    }
}
