package components;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the stories layout, in the shape the view-binding generator gives it: the root view.
 */
public final class StoriesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private StoriesBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StoriesBinding bind(@NonNull View rootView) {
        return new StoriesBinding(rootView);
    }
}
