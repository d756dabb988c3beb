/*
 * Opens the series detail screen for the first collection shown in a home slider. The collection
 * id and the favourite, like and dislike states are passed as intent extras.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import app.model2.CollectionsListModel;

import helpers.CollectionUtils;

import app.model.ListCollectionItem;

import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

import kotlin.jvm.internal.Ref.BooleanRef;

import kotlin.jvm.internal.Intrinsics;

public final class OpenDetailClickListener implements View.OnClickListener {
   public final DynamicHomeFragment fragment;
   public final List sliderList;
   public final BooleanRef favourite;
   public final BooleanRef like;
   public final BooleanRef dislike;

   /**
    * onClick reads only the first element of sliderList, and the value that itemAt returns for it
    * must be a CollectionsListModel.
    */
   public OpenDetailClickListener(DynamicHomeFragment fragment, List sliderList, BooleanRef favourite, BooleanRef like, BooleanRef dislike) {
      this.fragment = fragment;
      this.sliderList = sliderList;
      this.favourite = favourite;
      this.like = like;
      this.dislike = dislike;
   }

   @Override
   public final void onClick(View v) {
      DynamicHomeFragment homeFragment = this.fragment;
      List slides = this.sliderList;
      int defaultFlags = DynamicHomeFragment.DEFAULT_FLAGS;
      Intrinsics.checkNotNullParameter(homeFragment, "this$0");
      Intrinsics.checkNotNullParameter(slides, "$sliderList");
      Intrinsics.checkNotNullParameter(this.favourite, "$favourite");
      Intrinsics.checkNotNullParameter(this.like, "$like");
      Intrinsics.checkNotNullParameter(this.dislike, "$dislike");
      Intent intent = new Intent(homeFragment.getActivity(), DetailSerieActivity.class);
      // slides.get(0) throws on an empty list, and the cast throws if itemAt returns another type.
      intent.putExtra("id_collection", ((CollectionsListModel)CollectionUtils.itemAt((ListCollectionItem)slides.get(0), 0)).getId());
      // The flag values are read at click time, so changes made to the shared BooleanRef objects
      // after construction are carried over.
      intent.putExtra("favourite", this.favourite.element);
      intent.putExtra("like", this.like.element);
      intent.putExtra("dislike", this.dislike.element);
      // A detached fragment has no activity. In that case the click builds the intent but starts
      // nothing.
      Activity activity = homeFragment.getActivity();
      if (activity != null) {
         activity.startActivity(intent);
      }

   }
}
