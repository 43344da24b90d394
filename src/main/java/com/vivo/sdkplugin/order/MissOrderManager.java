/*
 * Collects order records from the local service or the server, turns them into OrderResultInfo
 * objects, reports and caches their trans numbers, and passes them to the event handler.
 * queryOrders only sends a command, while fetchMissOrders sends an HTTP request whose parser feeds
 * the response into processOrderResults. hasCachedTransNo checks given numbers against that cache,
 * and sendCompleteOrder and reportOrders send joined numbers back through a command or a request.
 * The cache is the only shared state; only processOrderResults fills it, so hasCachedTransNo
 * returns false until a non-empty batch has been processed.
 */
package com.vivo.sdkplugin.order;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.report.ReportInfoBuilder;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 事件回调
     */
    private MissOrderEventHandler eventHandler;

    /**
     * 缓存已发送的订单列表
     */
    private final List<String> cachedTransNos = new ArrayList<>();

    /**
     * Both arguments are stored as given. Context must be non-null before any method that calls
     * context.getPackageName. A null eventHandler makes processOrderResults do nothing at all.
     */
    public MissOrderManager(Context context, MissOrderEventHandler eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    /**
     * 拼接所有非空订单号（最多取前100个）
     */
    private String joinTransNos(List<String> transNos) {
        // Returns null rather than an empty string for a null or empty list, and an all-blank list
        // yields an empty string, so callers check the result with TextUtils.isEmpty, which covers
        // both.
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        // Only the first 100 entries are looked at, and blank ones among them are skipped, so a
        // list of 150 with 3 blanks in the first 100 yields 97 joined numbers.
        int len = Math.min(transNos.size(), 100);
        StringBuffer joinTransNos = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (!TextUtils.isEmpty(transNos.get(i))) {
                // The separator goes before every appended number but the first, so ["a", "", "b"]
                // gives a, separator, b with no doubled separator for the skipped blank.
                if (joinTransNos.length() > 0) {
                    joinTransNos.append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 187));
                }
                joinTransNos.append(transNos.get(i));
            }
        }
        return joinTransNos.toString();
    }

    /**
     * 判断传入的 transNos 中，是否有在缓存列表中
     *
     * @return true 表示有在缓存列表中
     */
    public boolean hasCachedTransNo(List<String> transNos) {
        // An empty cache or a null or empty input counts as no match without comparing anything.
        if (cachedTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        boolean disjoint;
        try {
            // 返回 true 表示两个 collection 没有交集
            disjoint = Collections.disjoint(transNos, cachedTransNos);
        } catch (Exception e) {
            // Any exception from the comparison is logged and treated as no match.
            LOG.e(StringDecoder.decode(new byte[]{}, 229), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 123), e);
            return false;
        }
        return !disjoint;
    }

    /**
     * 发送订单完成命令
     */
    public void sendCompleteOrder(List<String> transNos) {
        // Nothing is sent when the list is null, empty or all blank, since the joined string is
        // then null or empty.
        String trans = joinTransNos(transNos);
        if (!TextUtils.isEmpty(trans)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(trans);
            // The command is addressed with the host app's package name.
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * 缓存已发送过的本地订单号
     */
    public void cacheTransNos(List<String> transNos) {
        // A null list leaves the cache untouched; any other list replaces the whole cache, so an
        // empty list clears it.
        if(transNos != null) {
            try {
                cachedTransNos.clear();
                cachedTransNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 28), e);
            }
        }
    }

    /**
     * 上报订单给服务器（无回调）
     *
     * @param transNos   订单号
     * @param openId     开放ID
     */
    public void reportOrders(List<String> transNos, String openId) {
        // Same early exit as sendCompleteOrder: no request is built without at least one non-blank
        // number in the first 100.
        String trans = joinTransNos(transNos);
        if (TextUtils.isEmpty(trans)) {
            return;
        }
        //先设置基本参数
        HashMap<String, String> content = new HashMap<String, String>();
        ReportInfoBuilder.fillDeviceIds(content, context);
        String pkgVerName = Helpers.formatPackageVersion(context);
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 155), pkgVerName);
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 53), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 5));
        String pkgName = context.getPackageName();
        content.put(StringDecoder.decode(new byte[]{}, 168), pkgName);
        // The IMEI is read only below API level 29; on newer systems that field is left out of the
        // request.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 209), imei);
        }
        String deviceModel = Device.getProductName();
        content.put(StringDecoder.decode(new byte[]{}, 104), deviceModel);
        // 订单号
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 102), trans);
        // 插件Appkey
        PluginInfo pluginInfo = PluginRegistry.getInstance().getCallback(Constants.PLUGIN_ID);
        // The plugin key is added only when the registry has an entry for Constants.PLUGIN_ID;
        // otherwise the field is absent.
        if (pluginInfo != null) {
            String pluginAppKey = pluginInfo.getKey();
            content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 209), pluginAppKey);
        }
        // 开放ID
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 101), openId);

        // Both callbacks only log and the parser returns an empty DataResult, so the caller learns
        // nothing of the outcome.
        Downloader.request(Constants.REPORT_ORDER_URL, content, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError exceptionData) {
                LOG.d(StringDecoder.decode(new byte[]{}, 128), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 218));
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResponse) {
                LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 209));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject data) {
                return new DataResult();
            }
        });
    }

    /**
     * 查询本地缺失订单
     */
    public void queryOrders() {
        // Only sends the command; no reply is handled in this method.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),command);
    }

    /**
     * 获取缺失订单
     *
     * @param openId     开放ID
     * @param sysOrderNo 系统订单号
     */
    public void fetchMissOrders(String openId, String sysOrderNo) {
        //先设置基本参数
        HashMap<String, String> content = new HashMap<String, String>();
        // Builds the same kind of base fields as reportOrders, but the key comes from the login
        // session rather than the plugin registry, and sysOrderNo is sent instead of joined trans
        // numbers.
        ReportInfoBuilder.fillDeviceIds(content, context);
        String pkgVerName = Helpers.formatPackageVersion(context);
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 27), pkgVerName);
        content.put(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 134));
        String pkgName = context.getPackageName();
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 168), pkgName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 60), imei);
        }
        String deviceModel = Device.getProductName();
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 61), deviceModel);
        //插件Appkey
        PluginInfo pluginInfo = LoginSession.getInstance().getLoginInfo();
        if (pluginInfo != null) {
            String pluginAppKey = pluginInfo.getKey();
            content.put(StringDecoder.decode(new byte[]{}, 62), pluginAppKey);
        }
        content.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 210), sysOrderNo);

        // Here the work happens in the parser: the order list in the response is serialized again
        // and passed to processOrderResults, and null is returned as the parse result.
        Downloader.request(Constants.MISS_ORDER_URL, content, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError exceptionData) {
                LOG.d(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 232));
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResponse) {
                LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 15), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 55));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject data) throws JSONException {
                // A JSONException thrown here leaves parseData and is handed back to Downloader
                // rather than caught in this method.
                JSONArray orderList = data.getJSONArray(StringDecoder.decode(new byte[]{}, 32));
                if (orderList == null) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 237), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 66));
                } else {
                    processOrderResults(orderList.toString());
                }
                return null;
            }
        });
    }

    /**
     * 处理本地订单查询后的结果
     *
     * @param orderJsonArr 本地订单的JSONArray
     */
    public void processOrderResults(String orderJsonArr) {
        // Null or empty input is ignored, and with no eventHandler the input is not even parsed,
        // so nothing is reported or cached.
        if (TextUtils.isEmpty(orderJsonArr)) {
            return;
        }
        if (eventHandler != null) {
            try {
                List<OrderResultInfo> orderResultInfos = new ArrayList<>();
                List<String> transNos = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(orderJsonArr);
                // 用于统计的订单号
                StringBuilder reportTransNos = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A missing key throws a JSONException, caught below, which drops the whole
                    // batch; an element that is not an object throws a ClassCastException, which
                    // is not caught here.
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    // 本地订单号
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .cpOrderNumber(obj.getString(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 76)))
                            .transNo(obj.getString(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 179)))
                            .build();
                    orderResultInfos.add(orderResultInfo);
                    transNos.add(orderResultInfo.getTransNo());
                    // The report string uses a third field of each object, with the separator only
                    // between elements, so three elements give value, separator, value, separator,
                    // value.
                    reportTransNos.append(obj.getString(StringDecoder.decode(new byte[]{}, 142)));
                    if (i < jsonArray.length() -1) {
                        reportTransNos.append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 41));
                    }
                }
                // An array with no elements ends here, so the cache keeps its earlier contents and
                // the handler is not called.
                if (orderResultInfos.isEmpty()) {
                    return;
                }
                // 统计本地订单
                String dataName = StringDecoder.decode(new byte[]{}, 233);
                // Reporting, caching and the handler call run in this order; the cache is replaced
                // before process runs, so hasCachedTransNo already sees the new numbers during
                // that call.
                PayReporter.reportEvent(context, dataName, new String[]{reportTransNos.toString()});
                // 缓存本地订单编号
                cacheTransNos(transNos);
                eventHandler.process(orderResultInfos);
            } catch (JSONException e) {
                String msg = e.getMessage();
                // A parse failure is only logged; the earlier cache and handler state are left
                // unchanged.
                LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 118), msg);
            }
        }
    }
}
