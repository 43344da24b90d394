/*
 * Turns a tap on this view into an AdConfig and hands it to the registered click listener. The
 * AdConfig carries the inherited touch-down and touch-up coordinates, is marked as a button-area
 * click, and holds the clicked view.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class AdClickTrackView extends ClickableView implements S3View {
   private String label = StringDecoder.decode(new byte[]{15}, 60);
   private String tag = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 161);
   private String note = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 228);

   public AdClickTrackView(Context context) {
      super(context);
   }

   @Override
   public void onClick(View view) {
      // The false flag is passed straight to AdConfig.create, while AdClickView passes true in the
      // same position.
      AdConfig adConfig = AdConfig.create(this.downX, this.downY, this.upX, this.upY, false,
            ClickArea.BUTTON).setView(view);
      // Click info is attached before the listener runs, so the listener receives the finished
      // config.
      SystemUtil.attachClickInfo(view, adConfig);
      AdClickListener listener = this.clickListener;
      // With no listener set, the config is still built but then dropped.
      if (listener != null) {
         listener.onClick(view, adConfig);
      }

   }
}
