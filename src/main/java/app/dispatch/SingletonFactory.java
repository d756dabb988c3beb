/*
 * Provides stateless callbacks for many interfaces from one class, with a final kind field
 * selecting what apply and f produce; nineteen prebuilt instances cover kinds 0 to 18. apply runs
 * one of four branches on its argument, e parses a JSON object into a p8.q_2, and f returns a new
 * one-element array holding a u3.h_2 implementation. The remaining methods return a registrar's
 * components, an installer-based name or fixed values, or only cast their argument. Because kind
 * is the only field and it is final, instances can be shared freely.
 */
package app.dispatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

import l5.e0_2;

import p3.h0_2;

import app.model2.GetHomePageResponse;

public final class SingletonFactory implements
        n.a_2,
        k3.r.b_2,
        l5.m_2.b_2,
        com.google.android.exoplayer2.drm.d_2.b_2,
        u3.l_2,
        m4.g_2.a_2,
        n9.g_2.a_2,
        i8.f_2,
        q8.a_2.a_3,
        a3.e_2, t6.a_2, androidx.lifecycle.Observer {

    /**
     * One shared instance per kind, so a caller picks a branch by picking a constant; for example,
     * SINGLETON_1 makes apply run the transport-context query.
     */
    public final static SingletonFactory SINGLETON_0 = new SingletonFactory(0);
    public final static SingletonFactory SINGLETON_1 = new SingletonFactory(1);
    public final static SingletonFactory SINGLETON_2 = new SingletonFactory(2);
    public final static SingletonFactory SINGLETON_3 = new SingletonFactory(3);
    public final static SingletonFactory SINGLETON_4 = new SingletonFactory(4);
    public final static SingletonFactory SINGLETON_5 = new SingletonFactory(5);
    public final static SingletonFactory SINGLETON_6 = new SingletonFactory(6);
    public final static SingletonFactory SINGLETON_7 = new SingletonFactory(7);
    public final static SingletonFactory SINGLETON_8 = new SingletonFactory(8);
    public final static SingletonFactory SINGLETON_9 = new SingletonFactory(9);
    public final static SingletonFactory SINGLETON_10 = new SingletonFactory(10);
    public final static SingletonFactory SINGLETON_11 = new SingletonFactory(11);
    public final static SingletonFactory SINGLETON_12 = new SingletonFactory(12);
    public final static SingletonFactory SINGLETON_13 = new SingletonFactory(13);
    public final static SingletonFactory SINGLETON_14 = new SingletonFactory(14);
    public final static SingletonFactory SINGLETON_15 = new SingletonFactory(15);
    public final static SingletonFactory SINGLETON_16 = new SingletonFactory(16);
    public final static SingletonFactory SINGLETON_17 = new SingletonFactory(17);
    public final static SingletonFactory SINGLETON_18 = new SingletonFactory(18);

    public final int kind;

    public SingletonFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return ((j1.e_2) value).H();

            case 1:
                SQLiteDatabase database1 = (SQLiteDatabase) value;
                a3.b_2 encoding = k3.r.g;
                // DISTINCT is needed because the join with events yields one row per event; it
                // leaves one row per context that has at least one event, and contexts with no
                // events are left out.
                String s = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
                return (List) k3.r.p(database1.rawQuery(s, new String[0]), CursorCallbacks.CONTEXTS_READER);

            case 2:
                Throwable _th = (Throwable) value;
                a3.b_2 lockEncoding = k3.r.g;
                // Kind 2 always throws, keeping the given throwable as the cause, and never
                // returns a value.
                throw new SynchronizationException(("Timed out while trying to acquire the lock."), _th);

            default:
                // The String from t8.a_2.b.h is returned as its UTF-8 bytes.
                return t8.a_2.b.h((p8.a0_2) value).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override
    public Object e(JsonReader jsonReader) throws IOException {
        y8.a_2 dataEncoder = q8.a_2.a;

        jsonReader.beginObject();

        String name = null;
        Integer importance = null;
        p8.b0_2 frames = null;
        while (jsonReader.hasNext()) {
            String nextName = androidx.activity.k_2.e(jsonReader);
            switch (nextName) {
                case "frames":
                    frames = q8.a_2.c(jsonReader, CallbackSingletons.FRAME_PARSER);
                    break;

                case "importance":
                    importance = jsonReader.nextInt();
                    break;

                case "name":
                    String nextString = jsonReader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    name = nextString;
                    break;

                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();

        // Collects the names of absent properties; with only name present, str becomes "
        // importance frames" and the message reads "Missing required properties: importance
        // frames".
        String str = "";
        if (name == null) {
            str = (str + " name");
        }

        if (importance == null) {
            str = (str + " importance");
        }

        if (frames == null) {
            str = (str + " frames");
        }

        if (str.isEmpty()) {
            return new p8.q_2(name,importance, frames, null);
        }

        throw new IllegalStateException(("Missing required properties:" + str));
    }

    @Override
    public u3.h_2[] f() {
        switch (kind) {
            case 7:
                u3.h_2[] r1 = new u3.h_2[1];
                r1[0] = new v3.a_2();
                return r1;

            case 8:
                u3.h_2[] r2 = new u3.h_2[1];
                r2[0] = new b4.e_2(0, null, null, Collections.emptyList());
                return r2;

            case 9:
                u3.h_2[] r3 = new u3.h_2[1];
                r3[0] = new c4.c_2();
                return r3;

            case 10:
                u3.h_2[] r4 = new u3.h_2[1];
                r4[0] = new e4.e_2(0);
                return r4;


            default:
                u3.h_2[] r = new u3.h_2[1];
                r[0] = new e4.c0_2(1, new e0_2(0L), new e4.g_2(0), 112800);
                return r;
        }
    }

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public String g(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public void d(Object setPlayer, l5.h_2 exoplayer) {
        h0_2 player = (h0_2) setPlayer;
    }

    @Override
    public void onChanged(Object arguments) {
        GetHomePageResponse home = (GetHomePageResponse) arguments;
        int fauth = DynamicHomeFragment.DEFAULT_FLAGS;
    }

    @Override
    public boolean c(int i, int i2, int i3, int i4, int i5) {
        m4.g_2.a_2 predicate = m4.g_2.c;
        return false;
    }

    @Override
    public Object j(t6.g_2 task) {
        Object lock = l9.l_2.c;
        return 403;
    }

    @Override
    public void release() {
        com.google.android.exoplayer2.drm.d_2.b_2.b();
    }

}
