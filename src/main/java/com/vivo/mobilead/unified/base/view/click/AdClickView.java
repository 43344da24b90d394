/*
 * Reports button clicks on this view along with its alpha and bounds. Of the S4View getters, only
 * the button alpha and bounds are read from this view; the ad and close getters return empty
 * strings or zero. On a click, onClick updates the click state and builds an AdConfig. That config
 * uses the recorded touch coordinates, -1.0 for distance and speed, click mode 1, and area and
 * jump values from the NativeManager singleton. It is then passed to the listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.listener.ClickHandler;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.view.ViewUtils;

public class AdClickView extends BaseClickView implements S4View, ClickHandler {
   private String label = StringDecoder.decode(new byte[]{119}, 70);
   private String tag = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 138);
   private String note = StringDecoder.decode(new byte[]{0}, 51);

   public AdClickView(Context context) {
      super(context);
   }

   /**
    * This view supplies no ad or close-button data, so these getters report empty values, and the
    * close alpha is 0.
    */
   @Override
   public String getAdAlpha() {
      return "";
   }

   @Override
   public String getAdCoordinate() {
      return "";
   }

   @Override
   public String getAdAreaCover() {
      return "";
   }

   @Override
   public int getCloseAlpha() {
      return 0;
   }

   @Override
   public String getCloseCoordinate() {
      return "";
   }

   @Override
   public String getCloseAreaCover() {
      return "";
   }

   @Override
   public String getBtnAlpha() {
      // The alpha percent from ViewUtils is sent as a string, like the other S4View values.
      return String.valueOf(ViewUtils.getAlphaPercent(this));
   }

   @Override
   public String getBtnCoordinate() {
      return ViewUtils.getViewBoundsString(this);
   }

   @Override
   public void onClick(View view) {
      // Without a listener the click is ignored entirely, and the click state is not updated
      // either.
      if (this.clickListener != null) {
         this.updateClickState(this.clickState);
         // This bare AdConfig is the fallback if any builder step throws, so a set listener is
         // called on every click.
         AdConfig adConfig = new AdConfig();

         try {
            AdConfig builder = AdConfig.create(this.downX, this.downY, this.upX, this.upY, true, ClickArea.BUTTON);
            Double defaultValue = -1.0;
            builder = builder.setDistance(defaultValue);
            defaultValue = -1.0;
            // NativeManager works out the area and the jump behaviour from the clicked view
            // itself.
            adConfig = builder.setSpeed(defaultValue).setClickMode(1).setArea(NativeManager.getInstance().getArea(view)).setJump(NativeManager.getInstance().handlerJump(view));
            SystemUtil.attachClickInfo(view, adConfig);
         } catch (Throwable ignored) {
            // the click is still reported with whatever info was gathered
         }

         this.clickListener.onClick(view, adConfig);
      }

   }
}
