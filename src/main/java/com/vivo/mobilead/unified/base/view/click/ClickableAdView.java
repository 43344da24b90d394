package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.ClickBaseView;
import com.vivo.mobilead.util.SystemUtil;

public class ClickableAdView extends ClickBaseView implements S2View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{25}, 40);

    
    private String decodedText2 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 216);

    
    private String decodedText3 = StringDecoder.decode(new byte[]{19}, 38);


    public ClickableAdView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            handleClick(this.clickTarget);
            AdConfig adConfig = new AdConfig();
            try {
                adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, true, ApiConfig.ClickArea.DEFAULT).setClickType(1).setClickValue(-1.0d).setClickValue(-1.0d).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                SystemUtil.attachClickInfo(view, adConfig);
            } catch (Throwable e) {
            }

            this.clickListener.onClick(view, adConfig);
        }
    }


    public ClickableAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClickableAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);


    }
}
