/*
 * onViewCreated reads the ad response held by the activity's loader and picks one ad. It loads the
 * ad's icon and media through a lazily created Glide RequestManager, fills the text views and
 * attaches a CtaClickListener to three of them. findCachedView keeps view lookups in viewCache,
 * and onDestroyView clears that cache. onDismiss runs onDismissCallback after the superclass,
 * including when the dialog closes itself because no ad was found.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.google.android.material.button.MaterialButton;
import com.elveren.videocompressor.R;
import com.elveren.videocompressor.activity.base.BaseActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Full-screen dialog that shows one randomly picked custom ad, and calls dismiss() whenever there
 * is no ad to show.
 */
public final class CustomInterstitialDialog extends DialogFragment {

  /**
   * The RequestManager is built on the first getValue, which happens in onViewCreated, not here in
   * the constructor.
   */
  public CustomInterstitialDialog(BaseActivity activity, Function0<Unit> onDismissCallback) {
    this.activity = activity;
    this.onDismissCallback = onDismissCallback;
    // Obtains the image request manager bound to this fragment.
    final class RequestManagerFactory extends Lambda<RequestManager> implements Function0<RequestManager> {
      @Override 
      public RequestManager invoke() {
        return Glide.with(CustomInterstitialDialog.this);
      }

      RequestManagerFactory() {
        super(0);
      }
    }
    this.requestManager = LazyKt.lazy(new RequestManagerFactory());
  }

  @Override 
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle takes effect only if called before the dialog is created, which is why it sits in
    // onCreate.
    setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
  }

  @Override 
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    // The view is not attached here; the fragment framework adds the returned view itself.
    return inflater.inflate(R.layout.activity_custome_interstitial, container, false);
  }

  @Override 
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing drops references to the destroyed views, so a recreated view triggers fresh
    // lookups.
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override 
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (view == null) {
      Intrinsics.checkNotNullParameter(view, "view");
      throw null;
    }
    ((AppCompatImageView) findCachedView(ViewIds.ivClose)).setOnClickListener(new View.OnClickListener() {
      @Override 
      public final void onClick(View view) {
        CustomInterstitialDialog.this.dismiss();
      }
      
    });
    // Each path that cannot show an ad ends in dismiss(): a null response, an
    // empty app list, or no ad picked.
    CustomeAdResponse customeAdResponse = activity.getAppLoader().customAdResponse;
    if (customeAdResponse != null) {
      // Throws if the response's app list is null; an empty list falls through to dismiss().
      Intrinsics.checkNotNullExpressionValue(customeAdResponse.app, "customeAdResponse.app");
      if (!customeAdResponse.app.isEmpty()) {
        // May return null, which is handled by the dismiss() below.
        CustomeAd randomCustomeAd = ViewUtils.pickRandomAd(customeAdResponse, activity);
        if (randomCustomeAd != null) {
          GlideUtils.applyDefaults(GlideUtils.loadWithPlaceholder(requestManager.getValue(), randomCustomeAd.iconUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder)).into((ImageView) findCachedView(ViewIds.admob_native_icon));
          GlideUtils.applyDefaults(GlideUtils.loadWithPlaceholder(requestManager.getValue(), randomCustomeAd.mediaUrl, R.drawable.ic_placeholder, R.drawable.ic_placeholder)).into((ImageView) findCachedView(ViewIds.ivCustomeMedia));
          TextView textView = (TextView) findCachedView(ViewIds.admob_native_headline);
          Intrinsics.checkNotNullExpressionValue(textView, "admob_native_headline");
          textView.setText(randomCustomeAd.headline);
          TextView textView2 = (TextView) findCachedView(ViewIds.admob_native_body);
          Intrinsics.checkNotNullExpressionValue(textView2, "admob_native_body");
          textView2.setText(randomCustomeAd.body);
          TextView textView3 = (TextView) findCachedView(ViewIds.admob_native_price);
          Intrinsics.checkNotNullExpressionValue(textView3, "admob_native_price");
          // Price, store text and the 4.3 rating are fixed values, not read from the ad.
          textView3.setText("Free");
          TextView textView4 = (TextView) findCachedView(ViewIds.admob_native_store);
          Intrinsics.checkNotNullExpressionValue(textView4, "admob_native_store");
          textView4.setText("");
          Button materialButton = (MaterialButton) findCachedView(ViewIds.admob_native_call_to_action);
          Intrinsics.checkNotNullExpressionValue(materialButton, "admob_native_call_to_action");
          materialButton.setText(randomCustomeAd.callToAction);
          RatingBar ratingBar = (RatingBar) findCachedView(ViewIds.admob_native_stars);
          Intrinsics.checkNotNullExpressionValue(ratingBar, "admob_native_stars");
          ratingBar.setRating(4.3f);
          ((MaterialButton) findCachedView(ViewIds.admob_native_call_to_action)).setOnClickListener(new CtaClickListener(0, this, randomCustomeAd));
          ((ImageView) findCachedView(ViewIds.admob_native_icon)).setOnClickListener(new CtaClickListener(1, this, randomCustomeAd));
          ((TextView) findCachedView(ViewIds.admob_native_headline)).setOnClickListener(new CtaClickListener(2, this, randomCustomeAd));
          // Returning here skips the dismiss call below once the ad is bound.
          return;
        }
        dismiss();
        return;
      }
    }
    dismiss();
  }

  public final Lazy<RequestManager> requestManager;

  /**
   * Stays null until the first findCachedView call; keys are view ids.
   */
  public HashMap viewCache;

  public final BaseActivity activity;

  public final Function0<Unit> onDismissCallback;

  // Looks a view up in the fragment's root view once and caches it by id.
  public View findCachedView(int id) {
    // When the fragment has no view, this returns null without caching anything. A null
    // findViewById result is stored, but get then returns null, so the lookup is simply repeated
    // next time.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        return null;
      }
      view = rootView.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override 
  public void onDismiss(DialogInterface dialog) {
    if (dialog == null) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      throw null;
    }
    super.onDismiss(dialog);
    // Runs for every dismissal path, including the close icon and the no-ad paths in
    // onViewCreated.
    onDismissCallback.invoke();
  }

}
