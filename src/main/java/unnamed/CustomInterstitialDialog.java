package unnamed;

import android.content.Context;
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
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.elveren.videocompressor.R;
import com.elveren.videocompressor.activity.base.BaseActivity;

import java.util.Collection;
import java.util.HashMap;

/**
 * Full-screen dialog that shows one randomly picked custom ad, and calls closeDialog(false, false)
 * whenever there is no ad to show.
 */
public final class CustomInterstitialDialog extends DialogFragmentBase {

  /**
   * onDismissCallback runs from onDismiss, after the superclass has handled the dismissal.
   */
  public CustomInterstitialDialog(BaseActivity activity, Invokable<NoResult> onDismissCallback) {
    this.activity = activity;
    this.onDismissCallback = onDismissCallback;
    // Obtains the image request manager bound to this fragment.
    final class RequestManagerFactory extends BaseLambda implements Invokable<GlideRequestBuilder> {
      @Override 
      public GlideRequestBuilder invoke() {
        Fragment fragment = CustomInterstitialDialog.this;
        ManagerRetriever retriever = ImageLoader.getRetriever(fragment.l());
        if (retriever == null) {
          throw null;
        }
        Checks.notNull(fragment.l(),
            "You cannot start a load on a fragment before it is attached or after it is destroyed");
        ImageRequestManager manager;
        // Off the main thread the manager is built from the application context instead of from
        // this fragment.
        if (ThreadUtil.isBackgroundThread()) {
          manager = retriever.fromContext(fragment.l().getApplicationContext());
        } else {
          FragmentRegistry fragmentRegistry = fragment.k();
          Context context = fragment.l();
          View fragmentView;
          boolean visible;
          // Counts as visible only if the view is non-null, attached to a window (non-null token)
          // and at View.VISIBLE (0); every condition must hold.
          if (fragment.v() && !fragment.z && (fragmentView = fragment.G) != null
              && fragmentView.getWindowToken() != null && fragment.G.getVisibility() == 0) {
            visible = true;
          } else {
            visible = false;
          }
          manager = retriever.fromFragment(context, fragmentRegistry, fragment, visible);
        }
        return (GlideRequestBuilder) manager;
      }

      RequestManagerFactory() {
        super(0);
      }
    }
    this.requestManager = ((Lazies.Factory) null).create(new RequestManagerFactory());
  }

  @Override 
  public void A(Bundle savedInstanceState) {
    super.A(savedInstanceState);
    dialogStyle = 0;
    dialogTheme = R.style.FullScreenDialogStyle;
  }

  @Override 
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      NullChecks.throwParameterIsNullException("inflater");
      throw null;
    }
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.activity_custome_interstitial, container, false);
  }

  @Override 
  public void D() {
    super.D();
    // Drops cached views so that later findCachedView calls look them up again in the current root
    // view.
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override 
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (view == null) {
      NullChecks.throwParameterIsNullException("view");
      throw null;
    }
    ((AppCompatImageView) findCachedView(ViewIds.ivClose)).setOnClickListener(new View.OnClickListener() {
      @Override 
      public final void onClick(View view) {
        CustomInterstitialDialog.this.closeDialog(false, false);
      }
      
    });
    // Each path that cannot show an ad ends in closeDialog(false, false): a null response, an
    // empty app list, or no ad picked.
    CustomeAdResponse customeAdResponse = activity.getAppLoader().adResponse;
    if (customeAdResponse != null) {
      NullChecks.checkNotNullExpressionValue((Collection)customeAdResponse.app, "customeAdResponse.app");
      if (!((Collection)customeAdResponse.app).isEmpty()) {
        CustomeAd randomCustomeAd = ViewUtils.pickRandomAd(customeAdResponse, activity);
        if (randomCustomeAd != null) {
          GlideHelper.apply(GlideHelper.load((GlideRequestBuilder) requestManager.getValue(), randomCustomeAd.icon, R.drawable.ic_placeholder, R.drawable.ic_placeholder)).into((ImageView) findCachedView(ViewIds.admob_native_icon));
          GlideHelper.apply(GlideHelper.load((GlideRequestBuilder) requestManager.getValue(), randomCustomeAd.media, R.drawable.ic_placeholder, R.drawable.ic_placeholder)).into((ImageView) findCachedView(ViewIds.ivCustomeMedia));
          TextView textView = (TextView) findCachedView(ViewIds.admob_native_headline);
          NullChecks.checkNotNullExpressionValue((Object)textView, "admob_native_headline");
          textView.setText(randomCustomeAd.headline);
          TextView textView2 = (TextView) findCachedView(ViewIds.admob_native_body);
          NullChecks.checkNotNullExpressionValue((Object)textView2, "admob_native_body");
          textView2.setText(randomCustomeAd.body);
          TextView textView3 = (TextView) findCachedView(ViewIds.admob_native_price);
          NullChecks.checkNotNullExpressionValue((Object)textView3, "admob_native_price");
          // Price, store text and rating are fixed values, not taken from the ad: "Free", an empty
          // store and 4.3 stars.
          textView3.setText("Free");
          TextView textView4 = (TextView) findCachedView(ViewIds.admob_native_store);
          NullChecks.checkNotNullExpressionValue((Object)textView4, "admob_native_store");
          textView4.setText("");
          Button materialButton = (MaterialButton) findCachedView(ViewIds.admob_native_call_to_action);
          NullChecks.checkNotNullExpressionValue((Object)materialButton, "admob_native_call_to_action");
          materialButton.setText(randomCustomeAd.callToAction);
          RatingBar ratebar = (RatingBar) findCachedView(ViewIds.admob_native_stars);
          NullChecks.checkNotNullExpressionValue((Object)ratebar, "admob_native_stars");
          ratebar.setRating(4.3f);
          ((MaterialButton) findCachedView(ViewIds.admob_native_call_to_action)).setOnClickListener(new CtaClickListener(0, this, randomCustomeAd));
          ((ImageView) findCachedView(ViewIds.admob_native_icon)).setOnClickListener(new CtaClickListener(1, this, randomCustomeAd));
          ((TextView) findCachedView(ViewIds.admob_native_headline)).setOnClickListener(new CtaClickListener(2, this, randomCustomeAd));
          // Returning here skips the closeDialog call below once the ad is bound.
          return;
        }
        closeDialog(false, false);
        return;
      }
    }
    closeDialog(false, false);
  }

  public final LazyValue requestManager;

  public HashMap viewCache;

  public final BaseActivity activity;

  public final Invokable<NoResult> onDismissCallback;

  // Looks a view up in the fragment's root view once and caches it by id.
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      View rootView = G;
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
      NullChecks.throwParameterIsNullException("dialog");
      throw null;
    }
    super.onDismiss(dialog);
    // Runs on every dismissal, after super.onDismiss.
    onDismissCallback.invoke();
  }

}
