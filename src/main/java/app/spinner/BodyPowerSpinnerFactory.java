/*
 * Serves two roles with the same three fields. inflate builds the spinner layout, storing the root
 * FrameLayout in the first two fields and the RecyclerView in the third. get() instead treats the
 * fields as Providers of a Context, a String and an Integer, so it works only on instances built
 * with three Providers.
 */
package app.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Provider;

import quran.search.CollectionSpeakerInfos;

import calraro.movies.streaming.R;

public final class BodyPowerSpinnerFactory implements Provider {
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public BodyPowerSpinnerFactory(Object obj, Object obj2, Object obj3) {
        this.arg0 = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    public static BodyPowerSpinnerFactory inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without a parent, so the root gets no layout params from a parent.
        View view = inflater.inflate(R.layout.layout_body_power_spinner_library, (ViewGroup) null, false);
        if (attachToParent) {
            throw null;
        }
        FrameLayout frameLayout = (FrameLayout) view;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A layout lacking this id fails with a NullPointerException naming the resource.
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new BodyPowerSpinnerFactory(frameLayout, frameLayout, recyclerView);
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Each provider is queried on every call, so each call builds a new
        // CollectionSpeakerInfos. A null Integer fails on unboxing.
        return new CollectionSpeakerInfos((Context) ((Provider) this.arg0).get(), (String) ((Provider) this.arg1).get(), ((Integer) ((Provider) this.arg2).get()).intValue());
    }
}
