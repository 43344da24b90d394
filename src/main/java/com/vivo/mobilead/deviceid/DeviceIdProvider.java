/*
 * A lazily created singleton that supplies the device's OAID and VAID identifiers and an id state
 * code. When the manufacturer check passes, each getter reads its value straight from DeviceInfo.
 * Otherwise the getter calls initIds, which tries VivoIdHelper on a matching brand, then the
 * MdidSdkHelper listener, then IdLoader. Those sources write into the oaid and vaid fields, some
 * through callbacks that may fire after initIds returns. Because of this, a getter can return null
 * or empty at first and a filled value on a later call. The getters and getState read the context
 * set through setContext.
 */
package com.vivo.mobilead.deviceid;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.cache2.DeviceInfo;
import com.vivo.mobilead.support.device.IdCallback;
import com.vivo.mobilead.support.device.IdLoader;
import com.vivo.mobilead.identity.vivo.VivoIdHelper;

import com.vivo.mobilead.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdProvider {
    private Context context;
    /**
     * -1 means not yet determined; getState replaces it with 0, 1 or 2 only when the manufacturer
     * check passes, so elsewhere it stays -1 and the check repeats on each call.
     */
    private int state = -1;
    private String oaid;
    private String vaid;
    //设备id是否加载完毕
    private boolean idLoaded;
    /**
     * Set before any lookup and never cleared, so once initIds has started, later calls return at
     * once and a failed lookup is not retried; volatile makes the flag visible across threads.
     */
    private volatile boolean initStarted = false;
    private static volatile DeviceIdProvider instance;

    /**
     * IdLoader reports through this callback; a success overwrites oaid, possibly after initIds
     * has already returned.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onIdLoaded(String s) {
            idLoaded = true;
            oaid = s;
        }

        @Override
        public void onIdFailed(Exception e) {
            // Failure only clears idLoaded and leaves any oaid already set by an earlier source.
            idLoaded = false;
        }
    };

    private DeviceIdProvider(){

    }

    /**
     * Exact, case-insensitive comparison of Build.BRAND with one fixed name; only initIds uses it,
     * to decide whether to try VivoIdHelper first.
     */
    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        if ( Base64CipherKt.decode(new byte[]{}, 162).equalsIgnoreCase(brand) ) {
            return true;
        }
        return false;
    }

    //是否判断是否满足系统厂商条件
    private static boolean isTargetManufacturer() {
        // A looser match than isTargetBrand: the lowercased manufacturer passes if it contains one
        // name or starts with another, and null or empty fails.
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 74)) ||
                manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 152))) {
            return true;
        }
        return false;
    }

    public int getState() {
        if (state == -1) {
            if (isTargetManufacturer()) {
                state = detectState(context);
            }
        }

        return state;
    }

    /**
     * Maps the stored state string to 1 or 0 for its two recognised values and to 2 for anything
     * else, including null or an exception from DeviceInfo.
     */
    private int detectState(Context context) {
        try {
            String value = DeviceInfo.getIdState(context);
            if (StringDecoder.decode(new byte[]{}, 133).equals(value)) {
                return 1;
            } else if (StringDecoder.decode(new byte[]{}, 39).equals(value)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e) {
            return 2;
        }
    }

    public void setContext(Context context) {
        if (context == null) {
            return;
        }

        // A context whose getApplicationContext is null is ignored and the earlier one is kept.
        if (context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * Double-checked locking; the volatile instance field lets threads that skip the lock see a
     * fully built object.
     */
    public static DeviceIdProvider getInstance(){
        if (instance==null){
            synchronized (DeviceIdProvider.class){
                if (instance==null){
                    instance =new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    public String getVaid() {
        // A null or empty vaid triggers a refresh on every call; on other devices the refresh only
        // starts initIds, whose results land later, so this call can still return empty.
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceInfo.getVaid(context);
            } else {
                initIds(context);
            }
        }
        return vaid;
    }

    public String getOaid() {
        // Same pattern as getVaid, but for oaid, which IdLoader's callback can also fill.
        if ( TextUtils.isEmpty( oaid ) ) {
            if ( isTargetManufacturer() ) {
                oaid = DeviceInfo.getOaid( context );
            } else {
                initIds( context );
            }
        }
        return oaid;
    }

    public void initIds(Context context) {
        if (initStarted) {
            return;
        }

        try {
            initStarted = true;
            //6.0 (API 23) 不获取
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }
            //判断是否是特定的brand
            if (isTargetBrand()) {
                // Probing with Class.forName first turns a missing helper library into a Throwable
                // swallowed here; a non-empty oaid from this source ends initIds without trying
                // the others.
                try {
                    //检查所需的类是否存在
                    Class.forName( Base64CipherKt.decode(new byte[]{}, 100) );
                    //类存在时读取oaid
                    oaid = VivoIdHelper.getOaid( context );
                } catch (Throwable t) {

                }
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            try {
                // The MdidSdkHelper call runs only if all three probed classes exist; any missing
                // one is logged and execution still continues to IdLoader.
                Class.forName( Base64CipherKt.decode(new byte[]{}, 107) );
                Class.forName( Base64CipherKt.decode(new byte[]{}, 243) );
                Class.forName( Base64CipherKt.decode(new byte[]{}, 19) );

                //获取指定设备信息,InitSdk表示获取设备信息
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                                new Class[]{IIdentifierListener.class},
                                new InvocationHandler() {
                                    // Ids are copied only from an IdSupplier argument, and errors
                                    // thrown by the supplier are ignored, keeping any earlier
                                    // field values.
                                    private void handleSupplier(Object supplier) {
                                        if (supplier instanceof IdSupplier) {
                                            IdSupplier idSupplier = (IdSupplier) supplier;
                                            try {
                                                oaid = idSupplier.getOAID();
                                                vaid = idSupplier.getVAID();
                                            } catch (Throwable ignored) {
                                            }
                                        }
                                    }
                                    //ref为代理对象，method为被调用的方法，values为调用参数。
                                    @Override
                                    public Object invoke(Object ref, Method method, Object[] values) throws Throwable {
                                        // The supplier is taken as the only argument of a
                                        // one-argument callback or the second of a two-argument
                                        // one, so both listener signatures are handled; each call
                                        // returns null.
                                        if (values != null) {
                                            if (values.length == 1) {
                                                handleSupplier(values[0]);
                                            } else if (values.length == 2) {
                                                handleSupplier(values[1]);
                                            }
                                        }
                                        return null;
                                    }
                                }
                        ));
            } catch (Throwable e) {
                LogUtil.log( StringDecoder.decode(new byte[]{}, 208), Base64CipherKt.decode(new byte[]{}, 30));
            }

            // IdLoader runs whether or not the MdidSdkHelper attempt succeeded, and its callback
            // may later overwrite an oaid set by the listener.
            IdLoader.load(context, callback);
        } catch (Exception ignored) {
        }
    }
}
