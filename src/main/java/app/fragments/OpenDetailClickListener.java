package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import app.model2.CollectionsListModel;

import helpers.HashCombiner;

import app.model.ListCollectionItem;

import calraro.movies.streaming.ui.main.activity.DetailSerieActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

import kotlin.internal.BooleanFlag;

import app.check.Intrinsics;

/**
 * Opens DetailSerieActivity for the slider's first collection and passes the favourite, like and
 * dislike flags along.
 */
public final class OpenDetailClickListener implements View.OnClickListener {
   public final DynamicHomeFragment fragment;
   public final List sliderList;
   public final BooleanFlag favourite;
   public final BooleanFlag like;
   public final BooleanFlag dislike;

   public OpenDetailClickListener(DynamicHomeFragment fragment, List sliderList, BooleanFlag favourite, BooleanFlag like, BooleanFlag dislike) {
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
      // Only the first slide is used, so an empty sliderList throws IndexOutOfBoundsException.
      intent.putExtra("id_collection", ((CollectionsListModel)HashCombiner.elementAt((ListCollectionItem)slides.get(0), 0)).getId());
      // The flag values are read at click time, so changes made to the shared BooleanFlag objects
      // after construction are carried over.
      intent.putExtra("favourite", this.favourite.value);
      intent.putExtra("like", this.like.value);
      intent.putExtra("dislike", this.dislike.value);
      Activity activity = homeFragment.getActivity();
      // A detached fragment has no activity, and nothing is launched.
      if (activity != null) {
         activity.startActivity(intent);
      }

   }
}
