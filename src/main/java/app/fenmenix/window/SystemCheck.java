package app.fenmenix.window;

import android.support.util._0OBvqiqv;

/**
 * Unlike the vendor checks in DisplayInfo, these take no Context. The static block below runs
 * before any of them.
 */
public class SystemCheck {

    static {
        _0OBvqiqv.classes2Init0(878);
    }

     /**
     * 判断系统是否为OPPO
     * @return 是否为OPPO系统
     */
    public static native boolean isOppo();

     /**
     * 获取系统属性值
     * @param propertyKey 属性键
     * @return 属性值
     */
    public static native String getSystemProperty(String propertyKey);

     /**
     * 判断系统是否为魅族(Flyme)
     * @return 是否为魅族系统
     */
    public static native boolean isMeizu();

     /**
     * 判断系统是否为小米(MIUI)
     * @return 是否为小米系统
     */
    public static native boolean isXiaomi();



}
