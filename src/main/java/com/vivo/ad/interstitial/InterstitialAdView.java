/*
 * Builds an interstitial ad view with a full-size root layout, a centred vertical content column,
 * an optional column of three policy labels beside it, two close controls, an optional looping
 * animation backdrop, and a feedback dialog placed on a subclass-supplied anchor. The constructor
 * runs setup in a fixed order: root and content column, close container, subclass content, bottom
 * close button, subclass extras, animation, then the feedback dialog, and finally reports an
 * exposure. Style and orientation decide which close control shows and how far down the policy
 * column sits. Once the view is attached, a pre-draw pass reports the anchor's screen bounds to
 * the show listener.
 */
package com.vivo.ad.interstitial;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.FeedbackDialog;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AnimationConfig;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AnimationView;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.player.Player;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.ClickableLayout;
import com.vivo.mobilead.unified.base.view.click.ListenerClickView;
import com.vivo.mobilead.unified.base.view.click.PlainAdView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.ViewLocationUtil;

public abstract class InterstitialAdView extends FrameLayout {
   public TextView titleView;
   public TextView descView;
   public TextView brandView;
   public TextView descriptionView;
   public Player player;
   public FeedbackDialog dislikeDialog;
   public AdClickListener widgetClickListener;
   public RelativeLayout rootLayout;
   /**
    * Supplied by the subclass in initContentViews or initExtraViews; initDislikeDialog adds the
    * feedback dialog to it, so it must be non-null before that call.
    */
   public ListenerClickView anchorView;
   private AnimationView animationView;
   private LinearLayout policyLayout;
   public LinearLayout contentLayout;
   public Button bottomButton;
   private FrameLayout closeButtonContainer;
   public TextView tipView;
   public TextView moreView;
   public AdItem adModel;
   /**
    * Index of the policy label last tapped (0, 1 or 2); showPolicyDialog passes it to the dialog,
    * so each click handler sets it first.
    */
   public int policyChoice;
   public InterstitialAdView.ShowListener onShowListener;
   public String posId;
   public int adPosition;
   /**
    * 0 or 1 picks a branch in updateLayoutByStyle; any other value leaves the layout unchanged.
    */
   private int interstitialStyle = 0;
   /**
    * Policy column top margins in dp, passed to setPolicyTopMargin.
    */
   private float defaultTopMargin = 20.0F;
   private float landscapeTopMargin = 45.0F;
   public InterstitialAdView.CloseListener closeListener;
   /**
    * Shared by the bottom button and the close container, so either control ends in the same
    * onClose; with no listener set, a tap does nothing.
    */
   public OnClickListener closeClickListener = new OnClickListener() {
      @Override
      public void onClick(View view) {
         if(InterstitialAdView.this.closeListener != null) {
            InterstitialAdView.this.closeListener.onClose();
         }

      }
   };
   private Button closeButton;
   /**
    * Waits until the anchor's location and size come back with at least two entries each, then
    * reports left, top, right and bottom. For example, location (40, 300) and size (600, 200) give
    * (40, 300, 640, 500).
    */
   private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
         if(InterstitialAdView.this.onShowListener != null && InterstitialAdView.this.anchorView != null) {
            int[] location = ViewLocationUtil.getLocation(InterstitialAdView.this.anchorView);
            int[] size = ViewLocationUtil.getSize(InterstitialAdView.this.anchorView);
            if(location != null && location.length > 1 && size != null && size.length > 1) {
               InterstitialAdView.this.onShowListener.onLocationReady(location[0], location[1], location[0] + size[0], location[1] + size[1]);
               // Removed only after a successful report, so later frames don't report again; if
               // the data is missing, it retries on the next frame.
               InterstitialAdView.this.getViewTreeObserver().removeOnPreDrawListener(InterstitialAdView.this.preDrawListener);
            }
         }

         // Returning true lets the frame draw whether or not bounds were reported.
         return true;
      }
   };

   /**
    * The order of the init calls matters: initLottieView and initDislikeDialog need rootLayout and
    * anchorView, which the earlier calls create.
    */
   public InterstitialAdView(Context context, AdItem adItem, AdItem2 item, AdParams2 params, String posId, AdClickListener clickListener, Player player, int adPosition) {
      super(context);
      this.adPosition = adPosition;
      this.player = player;
      this.adModel = adItem;
      this.posId = posId;
      this.widgetClickListener = clickListener;
      this.initRootLayout();
      this.initExtraViews();
      this.initLottieView();
      this.initDislikeDialog(adItem, context);
      // The exposure is reported here, as soon as the view is built, not when it is attached or
      // drawn.
      AdExposureUtil.reportExposure(context, adItem);
   }

   /**
    * Adds the animation only when it is enabled, has a URL, and that URL is already in the page
    * cache's second-level cache, so nothing is fetched here.
    */
   private void initLottieView() {
      if(this.adModel != null) {
         if(this.adModel.getItem2() != null) {
            if(this.adModel.getItem2().getAnimationConfig() != null) {
               AnimationConfig config = this.adModel.getItem2().getAnimationConfig();
               if(config != null && config.isEnabled() && !TextUtils.isEmpty(config.getLottieUrl()) && PageCache.getInstance().containsSecondCache(config.getLottieUrl())) {
                  this.animationView = new AnimationView(this.getContext());
                  this.animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                  this.animationView.loop(true);

                  // If setting the animation throws, the field is cleared and the method returns
                  // before the view is added, so no backdrop or root click listener is set.
                  try {
                     this.animationView.setAnimation(PageCache.getInstance().getSecondCachePath(this.getContext(), config.getLottieUrl()), config.getLottieUrl());
                  } catch (Exception e) {
                     LogUtil.printStackTrace(e);
                     this.animationView = null;
                     return;
                  }

                  this.animationView.setOnCompositionLoadedListener(new AnimationView.OnCompositionLoadedListener() {
                     @Override
                     public void onLoaded(boolean success) {
                        // A failed composition load undoes the success path: it removes the view,
                        // makes the background transparent (color 0), drops the root click
                        // listener and turns off clicking on the root.
                        if(!success) {
                           RelativeLayout layout = InterstitialAdView.this.rootLayout;
                           if(layout != null) {
                              layout.removeView(InterstitialAdView.this.animationView);
                              InterstitialAdView.this.rootLayout.setBackgroundColor(0);
                              if(InterstitialAdView.this.rootLayout instanceof ClickableLayout) {
                                 ((ClickableLayout)InterstitialAdView.this.rootLayout).setOnADWidgetClickListener((AdClickListener)null);
                              }

                              InterstitialAdView.this.rootLayout.setClickable(false);
                              InterstitialAdView.this.animationView = null;
                           }
                        }

                     }
                  });
                  // Added with MATCH_PARENT in both directions, so it fills the root behind the
                  // content column added earlier.
                  this.rootLayout.addView(this.animationView, -1, -1);
                  // With an animation present, the whole root forwards clicks to the ad click
                  // listener if it is a ClickableLayout.
                  this.rootLayout.setBackgroundColor(ColorUtil.parseColor(config.getBackgroundColor()));
                  if(this.rootLayout instanceof ClickableLayout) {
                     ((ClickableLayout)this.rootLayout).setOnADWidgetClickListener(this.widgetClickListener);
                  }
               }
            }
         }
      }

   }

   public abstract void initExtraViews();

   public abstract void initContentViews();

   /**
    * Builds a vertical column of three labels with the same padding and 10 dp text. Each label's
    * text and colors come from decoded byte arrays.
    */
   private View createPolicyView() {
      this.policyLayout = new LinearLayout(this.getContext());
      this.policyLayout.setOrientation(1);
      this.policyLayout.setId(ViewIdUtil.generateId());
      float radius = (float)DensityUtils.dp2px(this.getContext(), 3.0F);
      // Corner order is top-left, top-right, bottom-right, bottom-left as x/y pairs, so only the
      // left corners are rounded by 3 dp and the right edge stays square.
      float[] radii = new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
      int padding = DensityUtils.dp2px(this.getContext(), 3.0F);
      TextView firstView = new TextView(this.getContext());
      byte[] firstLabelBytes = new byte[]{};
      firstView.setText(StringDecoder.decode(firstLabelBytes, 191));
      firstView.setId(ViewIdUtil.generateId());
      firstView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 196)));
      firstView.setTextSize(1, 10.0F);
      firstView.setPadding(padding, padding, padding, padding);
      byte[] firstBackgroundBytes = new byte[]{};
      firstView.setBackground(this.createBackground(Color.parseColor(Base64CipherKt.decodeAndDecrypt(firstBackgroundBytes, 82)), radii));
      LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(-2, -2);
      TextView secondView = new TextView(this.getContext());
      byte[] secondLabelBytes = new byte[]{};
      secondView.setText(StringDecoder.decode(secondLabelBytes, 83));
      byte[] secondColorBytes = new byte[]{};
      secondView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(secondColorBytes, 1)));
      secondView.setTextSize(1, 10.0F);
      secondView.setPadding(padding, padding, padding, padding);
      secondView.setBackground(this.createBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 236)), radii));
      LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-2, -2);
      // The second and third labels sit 4 dp below the previous one; the first has no margin.
      secondParams.topMargin = DensityUtils.dp2px(this.getContext(), 4.0F);
      TextView thirdView = new TextView(this.getContext());
      byte[] thirdLabelBytes = new byte[]{};
      thirdView.setText(Base64CipherKt.decodeAndDecrypt(thirdLabelBytes, 30));
      byte[] thirdColorBytes = new byte[]{};
      thirdView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(thirdColorBytes, 108)));
      thirdView.setTextSize(1, 10.0F);
      thirdView.setPadding(padding, padding, padding, padding);
      byte[] thirdBackgroundBytes = new byte[]{};
      thirdView.setBackground(this.createBackground(Color.parseColor(StringDecoder.decode(thirdBackgroundBytes, 29)), radii));
      LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(-2, -2);
      thirdParams.topMargin = DensityUtils.dp2px(this.getContext(), 4.0F);
      this.policyLayout.addView(firstView, firstParams);
      this.policyLayout.addView(secondView, secondParams);
      this.policyLayout.addView(thirdView, thirdParams);
      // Each label sets its own policyChoice (second 1, first 0, third 2), reports an event, then
      // opens the dialog with that choice.
      secondView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            InterstitialAdView adView = InterstitialAdView.this;
            byte choice = 1;
            adView.policyChoice = choice;
            AdEventReporter.report(InterstitialAdView.this.adModel, InterstitialAdView.this.posId);

            InterstitialAdView target = InterstitialAdView.this;
            target.showPolicyDialog();
         }
      });
      firstView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            InterstitialAdView adView = InterstitialAdView.this;
            byte choice = 0;
            adView.policyChoice = choice;
            AdEventReporter.report(InterstitialAdView.this.adModel, InterstitialAdView.this.posId);

            InterstitialAdView target = InterstitialAdView.this;
            target.showPolicyDialog();
         }
      });
      thirdView.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
            InterstitialAdView adView = InterstitialAdView.this;
            byte choice = 2;
            adView.policyChoice = choice;
            AdEventReporter.report(InterstitialAdView.this.adModel, InterstitialAdView.this.posId);

            InterstitialAdView target = InterstitialAdView.this;
            target.showPolicyDialog();
         }
      });
      return this.policyLayout;
   }

   /**
    * Returns a solid fill with the given per-corner radii, in the eight-value array form
    * GradientDrawable expects.
    */
   public Drawable createBackground(int color, float[] radii) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadii(radii);
      return drawable;
   }

   /**
    * Each call makes a new dialog; its show and dismiss are forwarded to onPolicyVisibilityChanged
    * so subclasses can react.
    */
   private void showPolicyDialog() {
      AdDialog dialog = new AdDialog(this.getContext(), this.adModel, this.posId);
      dialog.setListener(new AdDialog.AdDialogListener() {
         @Override
         public void dismiss() {
            InterstitialAdView.this.onPolicyVisibilityChanged(false);
         }

         @Override
         public void onShow() {
            InterstitialAdView.this.onPolicyVisibilityChanged(true);
         }
      });
      dialog.show(this.policyChoice);
   }

   /**
    * Sizes the policy column at 16 dp wide and places it to the left of the content column with
    * their tops aligned. The top margin is 10 dp when orientation reads 2 and 20 dp otherwise, and
    * setPolicyTopMargin can change it later.
    */
   private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
      int topMargin = 2 == DensityUtils.getOrientation(this.getContext()) ? DensityUtils.dp2px(this.getContext(), 10.0F) : DensityUtils.dp2px(this.getContext(), 20.0F);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 16.0F), -2);
      params.topMargin = topMargin;
      params.addRule(6, this.contentLayout.getId());
      params.addRule(0, this.contentLayout.getId());
      return params;
   }

   /**
    * Empty hook for subclasses, called with true when the policy dialog shows and false when it is
    * dismissed.
    */
   public void onPolicyVisibilityChanged(boolean visible) {
   }

   private void initRootLayout() {
      this.rootLayout = this.createRootLayout();
      // The content column has the width from getRootWidth, wraps its content in height, and is
      // centred in the root.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.getRootWidth(), -2);
      params.addRule(13);
      this.contentLayout = new LinearLayout(this.getContext());
      this.contentLayout.setOrientation(1);
      this.contentLayout.setId(ViewIdUtil.generateId());
      this.rootLayout.addView(this.contentLayout, params);
      // The policy column is created only for a valid ad; otherwise policyLayout stays null and
      // setPolicyTopMargin skips it.
      if (AdValidUtil.isValid(this.adModel)) {
         View policyView = this.createPolicyView();
         this.rootLayout.addView(policyView, this.getPrivacyPolicyParams());
      }

      this.addView(this.rootLayout, new ViewGroup.LayoutParams(-1, -1));
      // The close container goes in before the subclass content and the bottom button after it, so
      // in the vertical column the close control sits above the content and the button below.
      this.initCloseButton();
      this.initContentViews();
      this.initAdButton();
   }

   /**
    * Subclasses can override this to use another root; it must be a RelativeLayout because the
    * rule-based layout params depend on it.
    */
   public RelativeLayout createRootLayout() {
      return new PlainAdView(this.getContext());
   }

   /**
    * Default content width is 266.67 dp; subclasses can override it.
    */
   public int getRootWidth() {
      return DensityUtils.dp2px(this.getContext(), 266.67F);
   }

   /**
    * A 33 dp square button, centred horizontally 27 dp below the content, which closes the ad
    * through closeClickListener.
    */
   public void initAdButton() {
      this.bottomButton = new Button(this.getContext());
      this.bottomButton.setBackgroundDrawable(BitmapLoader.loadDrawable(this.getContext(), StringDecoder.decode(new byte[]{}, 207)));
      int size = DensityUtils.dp2px(this.getContext(), 33.0F);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      params.topMargin = DensityUtils.dp2px(this.getContext(), 27.0F);
      params.gravity = 1;
      this.bottomButton.setLayoutParams(params);
      this.contentLayout.addView(this.bottomButton);
      this.bottomButton.setOnClickListener(this.closeClickListener);
   }

   /**
    * Needs bottomButton and closeButtonContainer to exist, so it only works after construction.
    * Style 0 in orientation 1 shows the bottom button and puts the policy column at 20 dp; in any
    * other orientation it shows the top close control instead at 45 dp. Style 1 always shows the
    * bottom button, 27 dp down in orientation 1 or 13 dp otherwise.
    */
   public void updateLayoutByStyle() {
      int size = DensityUtils.dp2px(this.getContext(), 33.0F);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      int orientation = DensityUtils.getOrientation(this.getContext());
      if(this.interstitialStyle == 0) {
         if(orientation == 1) {
            params.topMargin = DensityUtils.dp2px(this.getContext(), 27.0F);
            params.gravity = 1;
            this.bottomButton.setLayoutParams(params);
            this.bottomButton.setVisibility(0);
            this.closeButtonContainer.setVisibility(8);
            this.setPolicyTopMargin(this.defaultTopMargin);
         } else {
            this.closeButtonContainer.setVisibility(0);
            this.bottomButton.setVisibility(8);
            this.setPolicyTopMargin(this.landscapeTopMargin);
         }
      } else if(this.interstitialStyle == 1) {
         this.bottomButton.setVisibility(0);
         this.closeButtonContainer.setVisibility(8);
         if(orientation == 1) {
            params.topMargin = DensityUtils.dp2px(this.getContext(), 27.0F);
         } else {
            params.topMargin = DensityUtils.dp2px(this.getContext(), 13.0F);
         }

         params.gravity = 1;
         this.bottomButton.setLayoutParams(params);
         this.setPolicyTopMargin(this.defaultTopMargin);
      }

   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Added on every attach; the listener removes itself after its first successful report.
      this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
   }

   /**
    * Changing the style relays out the view at once for the current orientation.
    */
   public void setInterstitialStyle(int style) {
      this.interstitialStyle = style;
      this.updateLayoutByStyle();
   }

   /**
    * Public so it can be called again with a new ad: the first call builds the dialog and adds it
    * to anchorView, and later calls update the existing dialog from a fresh builder.
    */
   public void initDislikeDialog(AdItem adItem, Context context) {
      FeedbackDialog.FeedbackDialogBuilder builder = new FeedbackDialog.FeedbackDialogBuilder(context, adItem, this.posId);
      builder.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public void onShow(DialogInterface dialog) {
            InterstitialAdView.this.onDialogVisibilityChanged(true);
         }
      });
      builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            InterstitialAdView.this.onDialogVisibilityChanged(false);
         }
      });
      if (this.dislikeDialog == null) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
         // Aligned to the right edge of the anchor, which must be a RelativeLayout-like parent for
         // this rule to apply.
         params.addRule(11);
         this.dislikeDialog = builder.build();
         this.dislikeDialog.setId(ViewIdUtil.generateId());
         this.anchorView.addView(this.dislikeDialog, params);
      } else {
         this.dislikeDialog.update(builder);
      }

   }

   /**
    * Empty hook for subclasses, called with true when the feedback dialog shows and false when it
    * is dismissed.
    */
   public void onDialogVisibilityChanged(boolean visible) {
   }

   public void setOnCloseListener(InterstitialAdView.CloseListener listener) {
      this.closeListener = listener;
   }

   public void setOnShowListener(InterstitialAdView.ShowListener listener) {
      this.onShowListener = listener;
   }

   /**
    * Converts dp to pixels and reuses the column's existing params; the cast holds because the
    * column was added to the RelativeLayout root.
    */
   public void setPolicyTopMargin(float topMarginDp) {
      if (AdValidUtil.isValid(this.adModel)) {
         if (this.policyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.policyLayout.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(this.getContext(), topMarginDp);
            this.policyLayout.setLayoutParams(params);
         }

      }
   }

   /**
    * The 15.33 dp icon is not clickable and sits centred-right inside a 25 dp container that
    * handles the tap, so the touch area is larger than the icon.
    */
   public void initCloseButton() {
      FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 15.33F), DensityUtils.dp2px(this.getContext(), 15.33F));
      buttonParams.gravity = 21;
      this.closeButton = new Button(this.getContext());
      this.closeButton.setClickable(false);
      this.closeButton.setBackgroundDrawable(BitmapLoader.loadDrawable(this.getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 112)));
      this.closeButton.setLayoutParams(buttonParams);
      LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this.getContext(), 25.0F), DensityUtils.dp2px(this.getContext(), 25.0F));
      // The container is right-aligned within the vertical content column.
      containerParams.gravity = 5;
      this.closeButtonContainer = new FrameLayout(this.getContext());
      this.closeButtonContainer.setLayoutParams(containerParams);
      this.closeButtonContainer.addView(this.closeButton);
      this.contentLayout.addView(this.closeButtonContainer);
      this.closeButtonContainer.setOnClickListener(this.closeClickListener);
   }

   /**
    * Returns -1 when there is no root; the View visibility constants are 0, 4 and 8, so -1 cannot
    * be mistaken for one of them.
    */
   public int getViewVisible() {
      return this.rootLayout != null?this.rootLayout.getVisibility():-1;
   }

   /**
    * True only when the animation exists, is attached to a window and has a drawable; a failed
    * load clears the field, so that case returns false.
    */
   public boolean isAnimationAttached() {
      return this.animationView != null && this.animationView.isAttachedToWindow() && this.animationView.getDrawable() != null;
   }

   /**
    * Static accessors give outside code access to private state and to showPolicyDialog;
    * setAnimationView returns the value it assigned.
    */
   public static AnimationView getAnimationView(InterstitialAdView adView) {
      return adView.animationView;
   }

   public static AnimationView setAnimationView(InterstitialAdView adView, AnimationView view) {
      return adView.animationView = view;
   }

   public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(InterstitialAdView adView) {
      return adView.preDrawListener;
   }

   public static void triggerPolicyDialog(InterstitialAdView adView) {
      adView.showPolicyDialog();
   }

   public interface ShowListener {
      // Screen bounds of the anchor view once it has been laid out.
      void onLocationReady(int left, int top, int right, int bottom);
   }

   /**
    * Called when either close control is tapped.
    */
   public interface CloseListener {
      void onClose();
   }
}
