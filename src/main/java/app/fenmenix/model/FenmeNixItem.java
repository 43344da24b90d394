package app.fenmenix.model;

import android.support.util._0OBvqiqv;

import androidx.annotation.NonNull;

/**
 * 广告数据模型类 - 用于表示单个广告信息项的Java Bean
 * 包含广告的信息：位置、状态、标识符、类型、时间戳
 */
public class FenmeNixItem {

    static {
        // Runs once when the class is initialized, so it always precedes the first call to any
        // native method below.
        _0OBvqiqv.classes2Init0(93);
    }

    /**
     * The fields further down are public, so they can also be written directly without going
     * through these setters.
     */
    public native void setPos(String pos);

    public native void setStatue(String statue);

    public native void setSid(String sid);

    public native void setType(String type);

    public native void setTime(long time);

    /**
     * 广告位置
     */
    public String pos;

    /**
     * 广告状态
     */
    public String statue;

    /**
     * 广告会话ID
     */
    public String sid;

    /**
     * 广告类型
     */
    public String type;

    /**
     * 广告时间戳
     */
    public long time;

    /**
     * Annotated NonNull, so callers rely on a non-null result even when some fields are still
     * null.
     */
    @NonNull
    @Override
    public native String toString();

    /**
     * 构建器类 - 用于链式调用构建FloatAdItem对象
     */
    public static class ItemBuilder {
        /**
         * 广告位置
         */
        public String pos;

        /**
         * 广告会话ID
         */
        public String sid;

        /**
         * 广告状态
         */
        public String statue;

        /**
         * 广告类型
         */
        public String type;

        /**
         * 广告时间戳
         */
        public long time;

        static {
            // Runs when ItemBuilder is first used, separately from the outer class's initializer.
            // Loading one class does not initialize the other.
            _0OBvqiqv.classes2Init0(94);
        }

        /**
         * 设置广告时间戳
         * @param time 时间戳
         * @return 构建器实例，支持链式调用
         */
        public native ItemBuilder withTime(long time);


        /**
         * 设置广告位置
         * @param pos 广告位置
         * @return 构建器实例，支持链式调用
         */
        public native ItemBuilder withPos(String pos);

        /**
         * 设置广告状态
         * @param statue 广告状态
         * @return 构建器实例，支持链式调用
         */
        public native ItemBuilder withStatue(String statue);

        /**
         * 设置广告会话ID
         * @param sid 广告会话ID
         * @return 构建器实例，支持链式调用
         */
        public native ItemBuilder withSid(String sid);

        /**
         * 设置广告类型
         * @param type 广告类型
         * @return 构建器实例，支持链式调用
         */
        public native ItemBuilder withType(String type);

        /**
         * 构建FloatAdItem对象 - 将构建器中设置的值创建成FloatAdItem对象
         *
         * @return 构建好的FloatAdItem对象
         */
        public native FenmeNixItem build();

        /**
         * 解析字符串
         * @param str 要解析的字符串
         * @return 解析后的字符串
         */
        public final native String resolve(String str);
    }

}
