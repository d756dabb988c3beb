/*
 * Drives the dynamic home screen from observed values, taking one of three branches. An
 * expired-session branch marks the user logged out and opens the authentication screen. A
 * resources branch rebuilds the fragment's resourcesIds from entities owned by the stored user and
 * account. A profile-switch branch updates the menu label, saves the name and logo, swaps the
 * child and adult logos, and reloads the home page. Every branch reads or writes the single
 * preferences file "sharedPreferences" in private mode.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model2.SwitchProfileResponse;

import kotlin.Unit;

import entity.ListResourceEntity;

import calraro.movies.streaming.R;
import calraro.movies.streaming.ui.authentification.activity.AuthentificationActivity;
import calraro.movies.streaming.ui.main.fragment.DynamicHomeFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * One class serves three observed streams, chosen by type. The value is cast to a String, a List
 * of ListResourceEntity or a SwitchProfileResponse to match.
 */
public final class ProfileObserver implements Observer {
   /**
    * Selects the branch in onChanged: 0, 1 or any other value. It must match the kind of value the
    * observed stream emits, or the cast in that branch throws.
    */
   public final int type;
   public final DynamicHomeFragment fragment;

   public ProfileObserver(DynamicHomeFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      int type = this.type;
      // result is shared by all branches and serves as a success marker. Where a branch checks it,
      // a null value ends with a server-problem toast.
      ImageView logoView = null;
      Object result = null;
      // 0: expired session, 1: resource ids of the current account, otherwise: profile switch
      switch(type) {
         case 0: {
            Fragment homeFragment = this.fragment;
            String message = (String)value;
            int defaultFlags = DynamicHomeFragment.DEFAULT_FLAGS;
            Intrinsics.checkNotNullParameter(homeFragment, "this$0");
            // A non-null message is what signals the expired session; its text is never shown.
            if (message != null) {
               Context context = homeFragment.getContext();
               Intrinsics.checkNotNull(context);
               SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", 0);
               Intrinsics.checkNotNullExpressionValue(preferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
               SharedPreferences.Editor editor = preferences.edit();
               Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
               // The flag is stored as the string "false" rather than a boolean. A short toast
               // then appears before the login screen opens.
               editor.putString("is_logged", "false").apply();
               Toast.makeText(homeFragment.getContext(), "Session Exipr\u00e9e", 0).show();
               Intent intent = new Intent(homeFragment.getContext(), AuthentificationActivity.class);
               Activity activity = homeFragment.getActivity();
               // If the fragment has no activity, the login screen is not opened and result stays
               // null, so the server-problem toast also appears.
               if (activity != null) {
                  activity.startActivity(intent);
                  result = Unit.INSTANCE;
               }
            }

            if (result == null) {
               Toast.makeText(homeFragment.getContext(), "Probl\u00e8me serveur", 0).show();
            }
            break;
         }
         case 1: {
            DynamicHomeFragment homeFragment = this.fragment;
            List resources = (List)value;
            int defaultFlags = DynamicHomeFragment.DEFAULT_FLAGS;
            Intrinsics.checkNotNullParameter(homeFragment, "this$0");
            // A null list leaves resourcesIds as it was. A non-null list replaces it with a fresh
            // list, so ids from an earlier emission never linger.
            if (resources != null) {
               homeFragment.resourcesIds = new ArrayList<>();

               try {
                  Iterator iterator = resources.iterator();

                  while(iterator.hasNext()) {
                     ListResourceEntity entity = (ListResourceEntity)iterator.next();
                     String userId = entity.userId;
                     // Preferences are reopened for every entity. requireContext throws once the
                     // fragment is detached, and the catch below then ends the scan.
                     SharedPreferences userPreferences = homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
                     Intrinsics.checkNotNullExpressionValue(userPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                     Intrinsics.checkNotNullExpressionValue(userPreferences.edit(), "sharedPreference.edit()");
                     // An entity is kept only when its userId equals the stored int user_id and
                     // its profileId equals the stored user_id_account, both compared as decimal
                     // strings. Example: with user_id 42 and user_id_account 7 stored, an entity
                     // with userId "42" and profileId "7" is kept. A missing key reads as 0 and so
                     // matches only "0".
                     if (Intrinsics.areEqual(userId, String.valueOf(userPreferences.getInt("user_id", 0)))) {
                        String accountId = entity.profileId;
                        SharedPreferences accountPreferences = homeFragment.requireContext().getSharedPreferences("sharedPreferences", 0);
                        Intrinsics.checkNotNullExpressionValue(accountPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                        Intrinsics.checkNotNullExpressionValue(accountPreferences.edit(), "sharedPreference.edit()");
                        if (Intrinsics.areEqual(accountId, String.valueOf(accountPreferences.getInt("user_id_account", 0)))) {
                           List<Integer> resourcesIds = homeFragment.resourcesIds;
                           if (resourcesIds == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("resourcesIds");
                              throw null;
                           }

                           Integer id = entity.id;
                           // A null id throws here. The catch sits outside the loop, so this ends
                           // the whole scan and keeps only the ids added before it.
                           Intrinsics.checkNotNull(id);
                           resourcesIds.add(id);
                        }
                     }
                  }
               } catch (Exception ignored) {
               }
            }
            break;
         }
         default: {
            DynamicHomeFragment homeFragment = this.fragment;
            SwitchProfileResponse response = (SwitchProfileResponse)value;
            int defaultFlags = DynamicHomeFragment.DEFAULT_FLAGS;
            Intrinsics.checkNotNullParameter(homeFragment, "this$0");
            if (response != null) {
               if (response.getStatus()) {
                  Activity activity = homeFragment.getActivity();
                  TextView switchProfile;
                  if (activity == null) {
                     switchProfile = null;
                  } else {
                     switchProfile = (TextView)activity.findViewById(R.id.switch_profile);
                  }

                  // The menu label is updated only if the activity and its switch_profile view
                  // exist. The preference write that follows happens either way.
                  if (switchProfile != null) {
                     switchProfile.setText(response.getNameToDisplayInSwitchProfileMenu());
                  }

                  Context context = homeFragment.getContext();
                  Intrinsics.checkNotNull(context);
                  SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", 0);
                  Intrinsics.checkNotNullExpressionValue(preferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                  SharedPreferences.Editor editor = preferences.edit();
                  Intrinsics.checkNotNullExpressionValue(editor, "sharedPreference.edit()");
                  String nameToDisplay = response.getNameToDisplayInSwitchProfileMenu();
                  Intrinsics.checkNotNullParameter(nameToDisplay, "value");
                  editor.putString("name_to_display_in_switch", nameToDisplay).apply();
                  // The logo value decides between child and adult mode: a case-sensitive "child"
                  // anywhere in it selects the child branch.
                  if (StringsKt.contains(response.getLogoToDisplay(), "child", false)) {
                     Context logoContext = homeFragment.getContext();
                     Intrinsics.checkNotNull(logoContext);
                     SharedPreferences logoPreferences = logoContext.getSharedPreferences("sharedPreferences", 0);
                     Intrinsics.checkNotNullExpressionValue(logoPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                     SharedPreferences.Editor logoEditor = logoPreferences.edit();
                     Intrinsics.checkNotNullExpressionValue(logoEditor, "sharedPreference.edit()");
                     String logoToDisplay = response.getLogoToDisplay();
                     Intrinsics.checkNotNullParameter(logoToDisplay, "value");
                     // Child and adult logos are stored under separate keys, so a switch never
                     // overwrites the other mode's logo.
                     logoEditor.putString("app_logo_child", logoToDisplay).apply();
                     Activity childActivity = homeFragment.getActivity();
                     ImageView childLogo;
                     if (childActivity == null) {
                        childLogo = null;
                     } else {
                        childLogo = (ImageView)childActivity.findViewById(R.id.main_logo_child);
                     }

                     Intrinsics.checkNotNull(childLogo);
                     // 0 and 8 are View.VISIBLE and View.GONE: the child logo is shown and the
                     // main logo is removed from the layout, the reverse of the adult branch.
                     childLogo.setVisibility(0);
                     Activity mainActivity = homeFragment.getActivity();
                     ImageView mainLogo;
                     if (mainActivity == null) {
                        mainLogo = null;
                     } else {
                        mainLogo = (ImageView)mainActivity.findViewById(R.id.main_logo);
                     }

                     Intrinsics.checkNotNull(mainLogo);
                     mainLogo.setVisibility(8);
                     RequestManager requestManager = Glide.with(homeFragment);
                     Context imageContext = homeFragment.getContext();
                     Intrinsics.checkNotNull(imageContext);
                     SharedPreferences imagePreferences = imageContext.getSharedPreferences("sharedPreferences", 0);
                     Intrinsics.checkNotNullExpressionValue(imagePreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                     Intrinsics.checkNotNullExpressionValue(imagePreferences.edit(), "sharedPreference.edit()");
                     // The URL is read back from the preferences just written. apply() updates the
                     // in-memory copy at once, so this returns the new logo value.
                     String logoUrl = imagePreferences.getString("app_logo_child", "");
                     Intrinsics.checkNotNull(logoUrl);
                     RequestBuilder<Drawable> request = (RequestBuilder)requestManager.load(logoUrl).centerCrop();
                     Activity targetActivity = homeFragment.getActivity();
                     if (targetActivity != null) {
                        logoView = (ImageView)targetActivity.findViewById(R.id.main_logo_child);
                        result = logoView;
                     }

                     // A missing activity makes this check throw rather than load the image into
                     // nothing.
                     Intrinsics.checkNotNull(result);
                     request.into(logoView);
                  } else {
                     Context logoContext = homeFragment.getContext();
                     Intrinsics.checkNotNull(logoContext);
                     SharedPreferences logoPreferences = logoContext.getSharedPreferences("sharedPreferences", 0);
                     Intrinsics.checkNotNullExpressionValue(logoPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                     SharedPreferences.Editor logoEditor = logoPreferences.edit();
                     Intrinsics.checkNotNullExpressionValue(logoEditor, "sharedPreference.edit()");
                     String logoToDisplay = response.getLogoToDisplay();
                     Intrinsics.checkNotNullParameter(logoToDisplay, "value");
                     logoEditor.putString("app_logo_adult", logoToDisplay).apply();
                     Activity childActivity = homeFragment.getActivity();
                     ImageView childLogo;
                     if (childActivity == null) {
                        childLogo = null;
                     } else {
                        childLogo = (ImageView)childActivity.findViewById(R.id.main_logo_child);
                     }

                     Intrinsics.checkNotNull(childLogo);
                     // This mirrors the child branch: the child logo is hidden, the main logo is
                     // shown, and the adult URL is loaded into main_logo.
                     childLogo.setVisibility(8);
                     Activity mainActivity = homeFragment.getActivity();
                     ImageView mainLogo;
                     if (mainActivity == null) {
                        mainLogo = null;
                     } else {
                        mainLogo = (ImageView)mainActivity.findViewById(R.id.main_logo);
                     }

                     Intrinsics.checkNotNull(mainLogo);
                     mainLogo.setVisibility(0);
                     RequestManager requestManager = Glide.with(homeFragment);
                     Context imageContext = homeFragment.getContext();
                     Intrinsics.checkNotNull(imageContext);
                     SharedPreferences imagePreferences = imageContext.getSharedPreferences("sharedPreferences", 0);
                     Intrinsics.checkNotNullExpressionValue(imagePreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                     Intrinsics.checkNotNullExpressionValue(imagePreferences.edit(), "sharedPreference.edit()");
                     String logoUrl = imagePreferences.getString("app_logo_adult", "");
                     Intrinsics.checkNotNull(logoUrl);
                     RequestBuilder<Drawable> request = (RequestBuilder)requestManager.load(logoUrl).centerCrop();
                     Activity targetActivity = homeFragment.getActivity();
                     if (targetActivity != null) {
                        logoView = (ImageView)targetActivity.findViewById(R.id.main_logo);
                        result = logoView;
                     }

                     Intrinsics.checkNotNull(result);
                     request.into(logoView);
                  }

                  Context accountContext = homeFragment.getContext();
                  Intrinsics.checkNotNull(accountContext);
                  SharedPreferences accountPreferences = accountContext.getSharedPreferences("sharedPreferences", 0);
                  Intrinsics.checkNotNullExpressionValue(accountPreferences, "context!!.getSharedPrefe\u2026ES, Context.MODE_PRIVATE)");
                  Intrinsics.checkNotNullExpressionValue(accountPreferences.edit(), "sharedPreference.edit()");
                  // After either logo branch, the home page is reloaded for the stored
                  // user_id_account as a string, which is "0" when the key is absent.
                  homeFragment.loadHomePage(String.valueOf(accountPreferences.getInt("user_id_account", 0)));
               }

               // result is set for any non-null response, so a false status ends silently without
               // the server-problem toast.
               result = Unit.INSTANCE;
            }

            if (result == null) {
               Toast.makeText(homeFragment.getContext(), "Probl\u00e8me serveur", 0).show();
            }
         }
      }

   }
}
