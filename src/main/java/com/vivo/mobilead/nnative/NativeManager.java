package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/** Tells the click reports which kind of ad view was clicked and whether the SDK's own view handles the jump. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The kind of the clicked ad view ("1" to "15"), or "0" for a view that is not one of the SDK's. */
    public String getArea(View view) {
        return String.valueOf(kindOf(view));
    }

    /** "1" when the clicked view is one of the SDK's ad views, which open the ad themselves, else "0". */
    public String handlerJump(View view) {
        return kindOf(view) == 0 ? "0" : "1";
    }

    private static int kindOf(View view) {
        if (view instanceof S1View) return 1;
        if (view instanceof S2View) return 2;
        if (view instanceof S3View) return 3;
        if (view instanceof S4View) return 4;
        if (view instanceof S5View) return 5;
        if (view instanceof S7View) return 7;
        if (view instanceof S8View) return 8;
        if (view instanceof S9View) return 9;
        if (view instanceof S14View) return 14;
        if (view instanceof S15View) return 15;
        return 0;
    }
}
