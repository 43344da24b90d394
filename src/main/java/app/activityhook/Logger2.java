/*
 * Declares a facade of natively implemented operations: every method is native, and the only Java
 * code is the class initializer that calls _0OBvqiqv.classes2Init0 with a fixed argument. The
 * class has no fields, so it keeps no Java state between calls. Four methods are instance methods
 * that need a Logger2 object, and all others are static. Many names are overloaded, so the Java
 * compiler picks each variant from the static argument types, and a native method invoked with no
 * bound implementation throws UnsatisfiedLinkError.
 */
package app.activityhook;

import android.support.util._0OBvqiqv;

import java.util.HashMap;

import app.component.registry.BoxCallback;

/**
 * Has no fields and no declared constructor, so the implicit public no-argument constructor
 * supplies the instances that the four instance methods need.
 */
public class Logger2 {
    // registers the native implementations of this class
    static {
        // Class initialization runs this exactly once, on the first static call or first
        // instantiation, so it always precedes any native method of Logger2.
        _0OBvqiqv.classes2Init0(260);
    }

    /**
     * Returns a primitive boolean, so unlike the String-returning methods here its result can
     * never be null.
     */
    public static native boolean checkHasCutout();

    public static native int getMarketType();

    /**
     * Instance method: the native side receives this Logger2 object, whereas each static method
     * receives only the class, and a call through a null reference throws NullPointerException
     * first.
     */
    public native void checkAndShowDialogIfBlacklist();

    public static native boolean isPatch();

    /**
     * The callback reference goes straight to native code; Logger2 has no field to hold it, so
     * nothing in this class's Java code keeps it reachable.
     */
    public native void registerBoxCallback(BoxCallback callback);

    public native void showCdKeyDialog(String title);

    /**
     * Takes two Strings in title, message order; swapping them still compiles because both
     * parameters share a type.
     */
    public native void showTipDialog(String title, String message);

    /**
     * TJBonus overloads split on the first parameter: a String selects this four-argument form,
     * while TJBonus(3, 1) widens 3 to 3.0 and selects the two-argument double form.
     */
    public static native void TJBonus(String medal, int count, double bonus, int reason);

    public static native void TJBonus(double medal, int count);

    public static native void closeAutoPos(String key);

    public static native void openAutoPos(String key);

    public static native void getAccountLevel();

    /**
     * The two 12-parameter gameSystemQuery overloads differ only at the ninth argument, String
     * extra versus HashMap extras, so a literal null there is ambiguous and will not compile
     * without a cast.
     */
    public static native void gameSystemQuery(String action, String gameId, String userId, String token, int type, int level, int score, int rank, String extra, String sign,
                                       String channel, String version);

    public static native void gameSystemQuery(String action, String gameId, String userId, String token, int type, int level, int score, int rank, HashMap<String, String> extras,
                                       String sign, String channel, String version);

    /**
     * A single-String call always binds here, since no other one-argument gameSystemQuery overload
     * exists.
     */
    public static native void gameSystemQuery(String query);

    /**
     * The gameSystemReport pair differs only in the fifth argument, so pass (String) null or
     * (HashMap<String, String>) null when that value is absent, or the call is ambiguous.
     */
    public static native void gameSystemReport(String action, int type, int level, int score, String extra, String sign, String channel);

    public static native void gameSystemReport(String action, int type, int level, int score, HashMap<String, String> extras, String sign, String channel);

    public static native void gameSystemBind(String action, String gameId, String userId, String token, String extra, int type);

    /**
     * Like gameSystemQuery, the gameSystemLogin pair is told apart only by the eighth argument,
     * String extra against HashMap extras.
     */
    public static native void gameSystemLogin(String action, String gameId, String userId, int type, int level, int score, int rank, String extra, String sign, String channel,
                                       String version);

    public static native void gameSystemLogin(String action, String gameId, String userId, int type, int level, int score, int rank, HashMap<String, String> extras, String sign,
                                       String channel, String version);

    public static native String nativeGetConfigString();

    /**
     * setHideAdFlag and getHideAdFlag both use int, so any 32-bit value can be passed, and this
     * class applies no range check before the native call.
     */
    public static native void setHideAdFlag(int flag);

    public static native int getHideAdFlag();

    public static native void initGameConfig(int type);

    public static native boolean isExistModule(String module);

    /**
     * share(null) matches both this HashMap form and share(String) and fails to compile; a typed
     * variable or a cast picks one.
     */
    public static native void share(HashMap<String, String> params);

    public static native void share(String content);

    public static native void setAccountId(String accountId);

    public static native void applicationExit();

    public static native void setAuthForceClose(boolean forceClose);

    /**
     * First of seventeen orderPay overloads; with one argument the compiler chooses among the
     * HashMap, int and String forms, and orderPay(null) is ambiguous between HashMap and String.
     */
    public static native void orderPay(HashMap<String, String> params);

    /**
     * Two-argument orderPay forms are (String, String), (int, HashMap), (int, int), (int, String),
     * (boolean, String) and (String, int), so orderPay(5, null) is ambiguous between the HashMap
     * and String second parameters.
     */
    public static native void orderPay(String payId, String extra);

    public static native void closeAccount();

    public static native void setLogFlag(boolean enabled);

    /**
     * TJPayAndBuy(6, "gem", 1, 0.5, 2) picks this double form, widening 6 to 6.0; mixing a String
     * cash with a double price matches neither overload and fails to compile.
     */
    public static native void TJPayAndBuy(double cash, String item, int count, double price, int source);

    public static native void TJPayAndBuy(String cash, String item, int count, String price, int source);

    /**
     * The TJEventValue pair differs only in its second parameter, so a null label must be cast to
     * String or HashMap to compile.
     */
    public static native void TJEventValue(String eventId, HashMap<String, String> values, int value);

    public static native void TJEventValue(String eventId, String label, int value);

    public static native void TJBuy(String item, int count, double price);

    public static native void TJUse(String item, int count, double price);

    /**
     * TJPay(6, 0, 1) resolves to this double form with cash 6.0 and coin 0.0; the String form is
     * chosen only when both amounts are Strings.
     */
    public static native void TJPay(double cash, double coin, int source);

    public static native void TJPay(String cash, String coin, int source);

    public static native void upLoadFile(String path, String target);

    /**
     * TJCustomEvent(id) binds to the one-argument form, while TJCustomEvent(id, null) is ambiguous
     * between this HashMap form and the String form.
     */
    public static native void TJCustomEvent(String eventId, HashMap<String, String> params);

    public static native void TJCustomEvent(String eventId, String label);

    public static native void TJCustomEvent(String eventId);

    public static native void TJProfileSignOff();

    public static native void TJProfileSignIn(String accountId, String accountName);

    public static native void TJPayCharge(String orderId, int amount, int payType);

    public static native void setPayZfbFirst();

    public static native void setPayWxFirst();

    public static native void TJChargeResult(String result);

    /**
     * Written native static rather than static native; modifier order has no effect in Java.
     */
    public native static int getNetState();

    public static native void finishLevel(String level, String extra);

    public static native void ohayooSetInitCallback();

    public static native void ohayooGetAbConfig(String key);


    public static native void getCashConfig();

    public static native void netCashEnterWallet();

    public static native void netCashWXLogin(String openId, String accessToken, String nickname, String avatar);

    public static native void netCashLogin();

    public static native void netCashGetUserInfo(String userId, String token);

    public static native void netCashBindAL(String account);

    /**
     * amount is a float, so a literal such as 1.5 must be written 1.5f or the call will not
     * compile, while an int such as 2 widens to 2.0f.
     */
    public static native void netCashWithDrawCoins(String id, int coins, float amount);

    public static native void netCashGetWithDrawConfig();

    public static native void netCashGetPigglyInfo();

    public static native void netCashGetPiggly();

    public static native void netCashGetCoins();

    /**
     * The netCashLimitWithdraw pair differs by the leading String id; netCashLimitWithdraw(1,
     * 2.5f) selects the two-argument form.
     */
    public static native void netCashLimitWithdraw(String id, int type, float amount);

    public static native void netCashLimitWithdraw(int type, float amount);

    /**
     * Same split as netCashLimitWithdraw: a leading String id selects this three-argument form,
     * and without it the call binds to the (int, float) form.
     */
    public static native void netCashWithdraw(String id, int type, float amount);

    public static native void netCashWithdraw(int type, float amount);

    public static native int openZfbDp();

    public static native void netCashBindWX(String openId, String accessToken, String nickname, String avatar);

    public static native void openQuestionH5(String url);


    public static native void getQuestionWinConfig();

    public static native int getQuestionResState();

    public static native int getSurveyResState();

    public static native void getSurveyWinConfig();

    public static native void getGameNoticeConfig();

    public static native void getSurveyVerForNet();

    public static native void getMailConfig(String key);

    public static native int getVideoLimitOpenNum();

    public static native void getBlackConfig(String key);

    public static native void getLoginNoticeConfig();

    public native static void updateADCfg();

    public static native void getIntegralData();

    public native static String getUpdateInfo();

    public static native String getAutoNodeInfo();

    public static native int getDefaultPayType();

    public static native void showYXDebugDialog();

    public static native boolean identityCardVerification(String idCard);

    public static native void setKeyEnable(boolean enabled);

    public static native void sumbitRankData(String rankId, int score, int level, int time, int extra);

    public static native void rankListUserData(String rankId, String extra);

    public static native void upScoreUserData(String rankId, String data);

    public static native void wordFilterUpdate();

    public static native void updateOrderStateV3(String orderId);

    public static native void updateWxInfoUserData(String openId, String nickname, String avatar, String extra);

    public static native void getOrderData(String orderId);

    public static native void getAccountInfo();

    public static native void useCDKey(String code);

    public static native void orderPay(String payId, int price, String name, String desc, int count, String userData, String extra, String sign, String channel);

    /**
     * Eight-argument form with a String payId; appending a channel String selects the
     * nine-argument overload above instead.
     */
    public static native void orderPay(String payId, int price, String name, String desc, int count, String userData, String extra, String sign);

    public static native void orderPay(int payId, int price, String name, String desc, int count, String userData, String extra, String sign);

    /**
     * orderPay(1, 2, 3, "u") binds to this (int, int, int, String) form and orderPay(1, 2, "u") to
     * the three-argument one, so inserting payType changes the target.
     */
    public static native void orderPay(int payId, int price, int payType, String userData);

    public static native void orderPay(String payId, int price, int payType, String userData);

    /**
     * orderPayWithType repeats the four-argument shapes of orderPay under a separate name, so the
     * two groups never compete in overload resolution.
     */
    public static native void orderPayWithType(int payId, int price, int payType, String userData);

    public static native void orderPayWithType(String payId, int price, int payType, String userData);

    public static native void orderPay(int payId, int price, String userData);

    public static native void orderPay(String payId, int price, String userData);

    public static native void orderPay(int payId, HashMap<String, String> params);

    public static native void orderPay(int payId, int price);

    public static native void orderPay(int payId, String userData);

    public native static String getSubChannel();

    public static native void orderPay(int payId);

    public static native void orderPay(String payId);

    /**
     * The only orderPay whose first parameter is boolean, so orderPay(true, "x") cannot bind to
     * any other overload.
     */
    public static native void orderPay(boolean flag, String payId);

    public static native void requestPermissions(String permissions);

    public static native boolean grantedPermission(String permission);

    public static native int getButtonType(int type);

    public static native void showToast(String message);

    public static native void shockPhone();

    /**
     * duration is a long, so an int argument such as 500 widens to 500L, and a literal beyond
     * Integer.MAX_VALUE needs an L suffix to compile.
     */
    public static native void shockPhoneTime(long duration);

    public static native void openWxCustomer(String corpId, String url);

    public static native void openUrl(String url);

    public static native void openActivityWeb(String url, String title);

    public static native boolean openNotificationSettings();

    public static native boolean isAdReady(String adKey);


    public static native String getConfigVigameValue(String key);

    public static native void getDhmInfo(String code);

    public static native void openIntegralActivity();

    public static native void openNewIntegralActivity(String url);

    /**
     * delay is a long while id and type are ints; the HashMap is passed as a reference, so the
     * native side gets the caller's map object.
     */
    public static native void notifyNotification(int id, String message, long delay, int type, HashMap<String, String> extras);

    public static native void replenishmentPayOrder();

    public static native void reportUserGameInfo(String userId, String name, int level, String server, String role, String guild, int vip, int power, String extra);

    public static native void checkOrderId(String orderId);

    public static native void openRank();

    public static native void hideUpdateWin();

    public static native void downloadApp(String url);

    public static native void updateOrderState(String orderId);

    public static native void getOrderDataV3(String orderId);

    public static native void getUnshippedOrderListInThread();

    public static native String getUnshippedOrderList();

    public static native void openMarketPlus(String packageName, String extra);

    public static native void getLostOrderDataV3();

    public static native String getSignature();

    /**
     * Returns a primitive long, so the full 64-bit range is available and the result cannot be
     * null.
     */
    public static native long getElapsedRealtime();

    public static native String getDnid();

    public static native String getLsn();

    public static native String getCLsn();

    public static native void openMiniProgram(String appId, String path);

    public static native String getPkgName();

    public static native String getRedPacketSwitch();

    public static native void setDebug(boolean debug);

    public static native String getOpenGLVersion();


    public static native String getUuid();

    public static native String getOaid();

    public static native String getIp();

    public static native int getIsHarmonyOs();

    public static native String getAppName();

    public static native String getVerName();

    public static native int getCurBatteryLev();

    public static native String getCity();

    public static native void getProdouctDataV3();

    public static native void getLostOrderData();

    public static native boolean getAuditSwitch();

    public static native boolean getConsumeOrderSwitch();

    public static native void setConsumeOrderSwitch(boolean switchState);

    public static native boolean getKeyEnable();

    public static native void setCommonParameter(String val);

    public static native String getCustomSwitch(String val);

    public static native String consumePayOrder(String orderId);

    /**
     * setGameSystemUrl is overloaded with and without secret, and a one-String call binds to the
     * single-parameter form further down.
     */
    public static native void setGameSystemUrl(String url, String secret);

    public static native String getHostUrl(String val, String city);

    public static native String getRemoteUrl(String val, String city);

    public static native void setDomainType(int val);

    public static native void getUserInfo(int val);

    public static native void loginAndGetUserInfo(int val);

    public static native void login(int val);

    public static native int openDeepLink(String url);

    public static native void pullLaunchAppList(String val);

    public static native void setALiYunUpData(String val);

    public static native void setTrackArtifact(String val);

    public static native void getProdouctData();

    public static native void setGameName(String val);

    public static native void setSceneName(String val);

    public static native void onPageStart(String val);

    public static native void onPageEnd(String val);

    public static native void getUserSysInfo(String val);

    public static native void reportIntegral(String val);

    public static native void getReportUserData();

    public static native void setTjParameter(String val);

    public static native void setNodeInfo(String val);

    public static native void reportUserData(String val);

    public static native void openNewIntegralActivityV3(String val);

    public static native void getVerForNet();

    public static native void getChatList();

    public static native void netCashQuickAward(int val, String awardId, int count);

    public static native void getHbGroupMsg(int val, String groupId);

    public static native void inviteShare();

    public static native void inviteVisit();

    public static native void inviteGetRankInfo();

    public static native void openInnerUrl(String url);

    public static native void showMsgAD(String adKey, String extra);

    public static native void closeMSGAD(String adKey);

    /**
     * openYsAd has this five-int form and a four-int form below, so adding or dropping the last
     * int switches which native method is called.
     */
    public static native void openYsAd(String adKey, int x, int y, int width, int height, int type);

    public static native int getBannerHeight(String adKey);

    public static native void exposure(String adKey, String extra);

    public static native String wordFilter(String strVal);

    public static native boolean isMoreGameBtn();

    public native static String getAppid();

    public native static String getPrjid();

    public native static String getAppKey();

    public native static String getChannel();

    public static native boolean isSupportExit();

    public native static String getImei();

    public native static String getAndroidId();

    public native static String getWifiSSID();

    public native static String getImsi();

    public native static String getLanguage();

    public native static String getCountry();

    public native static void openDB();

    public static native String getAssetsFileData(String val);

    public static native int authState();

    public static native void contentLayoutMoveUp();

    public static native String getLaunchOption();

    public static native boolean isBillingPointExist(String val);

    public static native String getNativeData(String val);

    public static native void openAuth();

    public static native void openActivityPage();

    public static native void openActivityNotice();

    public static native void gameHolidays();

    /**
     * cashMoney mixes int, String and float parameters; amount is a float, so decimal literals
     * need the f suffix.
     */
    public static native void cashMoney(int id, String userId, String account, float amount, int type);
    public static native void pvpAdReport(int type);
    public static native void pvpLogin(String userId, String token, String name);
    public static native void pvpBindWX(String openId, String nickname, String avatar);
    public static native void pvpReceiveAward(String awardId);
    public static native void pvpGameStart(String gameId);
    public static native void pvpTicketReport(int type, int count);
    /**
     * page and size are plain ints passed as given; no Java check rejects zero or negative values.
     */
    public static native void pvpWithDrawList(int page, int size);
    public static native void pvpWithDraw(String id);

    public static native void inviteLogin();
    public static native void openUserAgreement();
    public static native void openPrivacyPolicy();
    public static native void inviteWithDraw(int id, float amount);
    public static native void inviteADReport(int type);
    public static native void invitePassReport(int level);
    public static native void closeAd(String adKey);
    public static native void getWeChatInfo(int type);

    public static native String getDefaultFeeInfo();
    /**
     * getDefaultFeeItem(null) binds to this String form, because null cannot convert to the int
     * overload that follows.
     */
    public static native String getDefaultFeeItem(String id);
    public static native String getDefaultFeeItem(int id);
    /**
     * Same String and int split as getDefaultFeeItem, applied here to the second parameter of
     * getFeeItemByTypeAndId.
     */
    public static native String getFeeItemByTypeAndId(int type, String id);
    public static native String getFeeItemByTypeAndId(int type, int id);
    public static native String getFeeInfoByType(int type);

    public static native String getTasksActvitys();

    public static native void openQuestionnaire(String url);

    public static native void openExitGame();

    public static native void setGameSystemUrl(String url);

    public static native boolean isSupportSocialAgent(int type);

    public static native void getInviteInfo();

    public static native void inviteBindWX(String openId, String accessToken, String nickname, String avatar);

    public static native boolean isAdBeOpenInLevel(String adKey, int level);

    public static native boolean isAdTypeExist(String adType);

    public static native int getMusicVolume();

    /**
     * openFeedback has zero-, one- and two-String forms, chosen by argument count alone.
     */
    public static native void openFeedback();

    public static native String getXyxConfigString();

    public static native void xyxAdClickExposure(boolean clicked, String adKey);

    public static native boolean CDKeyIsSupport();

    public static native void OpenWebGLGame(String url);

    public static native void certification(String name, String idCard);

    public static native void d(String tag, String message);

    public static native void failLevel(String level, String reason);

    public static native String getAdPositionParam(String adKey, String key);

    public static native String getBuyChannel();

    public static native String getBuyUserId();

    public static native int getChargeStatus();

    public static native String getConfigValue(String key);

    public static native int getGiftCtrlFlagUse(int type);

    public static native void getInviteDevoteList(int page, int size);

    public static native void getInviteDrawList(int page, int size);

    public static native String getScreenSafeRect();

    public static native boolean isPayReady();

    public static native void kafkaReport(int type, String data);

    /**
     * Puts a float amount among six Strings, so the amount needs an f suffix when given as a
     * decimal literal.
     */
    public static native void netCashAliWithDraw(String account, String name, String id, float amount, String extra, String sign,
            String channel);

    public static native void netCashAwardCoins(int coins);

    public static native void netCashCustomWithDraw(String id, float amount);

    public static native void netCashGetNewWithDraw(String id, String type, float amount);

    public static native void netCashGetRecordRequire(String id);

    public static native void netCashGetRequireWithDraw(String id, String type, float amount);

    /**
     * openAd(adKey) and the five-argument form below differ by four trailing ints, and omitting
     * all four selects this one.
     */
    public static native void openAd(String adKey);

    public static native void openAd(String adKey, int x, int y, int width, int height);

    public static native void openAppraise();

    public static native void openClientCenter(String url, String title, boolean fullScreen);

    public static native void openDialogWeb(String url, String title);

    public static native void openFeedback(String content);

    public static native void openFeedback(String content, String contact);

    public static native void openMarket(String packageName);

    public static native void openMoreGame();

    public static native void openSurveyH5(String url);

    public static native void openUserAgreementByWeb();

    public static native void openUserAgreementNoCompany();

    public static native void openYsAd(String adKey, int x, int y, int width, int height);

    /**
     * A second nine-argument orderPay that differs from the earlier one only by an int payId
     * instead of a String; orderPay(null, 1, ...) resolves to the String form because null cannot
     * be an int.
     */
    public static native void orderPay(int payId, int price, String name, String desc, int count, String userData, String extra, String sign, String channel);

    /**
     * Completes the two-argument set: orderPay("7", 1) binds here, while orderPay(7, 1) binds to
     * the (int, int) form.
     */
    public static native void orderPay(String payId, int price);

    public static native boolean redeemEnable();

    public static native void reportAbTestAction(String action);

    public static native void reportBalance(int balance, int type);

    public static native void requestXyxConfig(String key);

    public static native void showPayFailDialog();

    public static native void startLevel(String level);

}
