/*
 * Tells the data-binding framework how to build a binding for the one layout that uses it. A
 * layout id is looked up in layoutIds, the root view's tag is checked, and a PlayerViewBindingImpl
 * is returned. Layouts it does not know yield null, and collectDependencies adds the library's
 * base adapters mapper.
 */
package calraro.movies.streaming;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import player.PlayerViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);
  static {
    layoutIds.put(R.layout.tiktok_timeline_item_recycler, 1);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id not in the table, so unknown layouts skip straight to
    // the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A matching layout whose view has any other tag throws instead of returning null.
          if ("layout/tiktok_timeline_item_recycler_0".equals(tag)) {
            return new PlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiktok_timeline_item_recycler is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding layout of the app has merged roots.
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup: that exact tag gives the layout id, and any other tag gives 0.
    return "layout/tiktok_timeline_item_recycler_0".equals(tag) ? R.layout.tiktok_timeline_item_recycler : 0;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // The app's bindings are set through their setters, not by BR id.
    return null;
  }
}
