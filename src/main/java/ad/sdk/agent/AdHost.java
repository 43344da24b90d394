/*
 * Container contract that adds a parent ViewGroup accessor to AdContainer and redeclares its
 * activity and view-adding methods.
 */
package ad.sdk.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 广告容器接口
 */
public interface AdHost extends AdContainer {

    @Override
    Activity getActivity();

    ViewGroup getParent();

    @Override
    void addADView(View view, String placement);
}
