package com.prilevel.tqc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.prilevel.tqc.BuildConfig;
import com.prilevel.tqc.R;
import com.prilevel.tqc.bean.AgreementBean;
import com.prilevel.tqc.bean.ComicListBean;
import com.prilevel.tqc.bean.ResultBean;
import com.prilevel.tqc.bean.ResultBean2;
import com.prilevel.tqc.bean.SystemInfoBean;
import com.prilevel.tqc.bean.UserInfoBean;
import com.prilevel.tqc.presenter.LoadingPresenter;
import com.prilevel.tqc.ui.dialog.AgreementDialog;
import com.prilevel.tqc.ui.tools.MyApp;
import com.prilevel.tqc.utils.EquipmentInfo;
import com.prilevel.tqc.utils.OpenAdsUtils;
import com.prilevel.tqc.utils.SpUtils;
import com.prilevel.tqc.utils.ToastUtil;
import com.windmill.sdk.WMNetworkInitListener;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;

import java.util.HashMap;
import java.util.Map;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

public class LoadingActivity extends Activity implements LoadingPresenter.LoadingView {
    private LoadingPresenter presenter;
    private OpenAdsUtils openAdsUtils;


    /**
     * This handler is bound to the looper of the thread that creates the activity. Message 1 is
     * posted once the token or the home list arrives, and it starts the system info request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getData();
            }
        }
    };
    /**
     * When false, the first ad event only sets it back to true, and the second one jumps. With the
     * initial true, every ad event jumps at once.
     */
    public boolean canJumpImmediately = true;
    /**
     * Several paths reach jumpMainActivity: ad failure, ad close, the risk result, and security
     * init or token failure. This flag lets only the first one start MainActivity and finish.
     */
    boolean jump = true;//记录跳转
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        presenter = new LoadingPresenter(this, this);
        openAdsUtils = new OpenAdsUtils();
        openAdsUtils.setAdsListener(new OpenAdsUtils.AdsListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                uploadAdInfo(adInfo);
            }

            @Override
            public void onSplashAdFailToPresent(WindMillError windMillError, String s) {
                jumpWhenCanClick();
            }

            @Override
            public void onSplashAdSuccessLoad(String s) {
                System.out.println("查找时间-显示广告：" + System.currentTimeMillis());
                openAdsUtils.play();
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                jumpWhenCanClick();
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                jumpWhenCanClick();
            }
        });
        //获取Token，判断token是否为空
        System.out.println("token:" + (SpUtils.getString(this, "TOKEN").equals("") ? "empty" : "set"));
        // An empty stored token means the token is fetched first; its success saves it and posts
        // message 1. With a token present, the home list is requested instead, which posts the
        // same message.
        if (SpUtils.getString(this, "TOKEN").equals("")) {
            presenter.getAgreement(1);
            presenter.getToken(EquipmentInfo.getUUID(),
                    android.os.Build.MANUFACTURER,
                    android.os.Build.MODEL, BuildConfig.CHANNEL);
        } else {
            presenter.getHomeSelectedList();
        }
        //检查本地是否有网络
        if (!isNetwork()) {
            ToastUtil.showMessage("网络未连接");
        }


    }

    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    private void jumpMainActivity() {
        if (jump) {
            jump = false;
            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void userTokenSuccess(ResultBean bean) {
        //保存Token
        SpUtils.putString(this, "TOKEN", bean.getData());
        Log.e("ContentValues", "返回数据:" + bean.getMessage());
        handler.sendEmptyMessage(1);
    }

    @Override
    public void homeSelectedList(ComicListBean bean) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void loadingInitialSystemInfo(SystemInfoBean bean) {

        // A null reply stops the startup chain here, so no user request or ad setup follows.
        if (bean == null) {
            return;
        }
        // System data is stored in MyApp before the user and ad-group requests go out, because
        // findUserInfo, getRisk and getAdGrouping read MyApp.systemInfoBean. The type codes 1, 2,
        // 4, 5 and 7 must match the branches in getAdGrouping.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("查找时间-系统数据加载完成：" + System.currentTimeMillis());
                //初始化广告
                initAds(bean.getData().getAd().getAppId());
                //获取系统参数
                MyApp.systemInfoBean = bean;
                MyApp.motivateNum = bean.getData().getAd().getMotivateNum();
                MyApp.motivateSum = bean.getData().getAd().getMotivateSum();

                //请求用户参数
                presenter.getFindUserInfo();
                //激励视频广告
                presenter.getAdGrouping(getPackageName(), BuildConfig.CHANNEL, "1");
                //启动广告过渡页
                presenter.getAdGrouping(getPackageName(), BuildConfig.CHANNEL, "2");
                //插屏广告
                presenter.getAdGrouping(getPackageName(), BuildConfig.CHANNEL, "4");
                //信息流广告
                presenter.getAdGrouping(getPackageName(), BuildConfig.CHANNEL, "5");
                //banner广告
                presenter.getAdGrouping(getPackageName(), BuildConfig.CHANNEL, "7");

            }
        });
    }


    @Override
    public void findUserInfo(UserInfoBean bean) {
        // Without user data the chain ends here, and neither the risk check nor the splash ad
        // starts.
        if (bean.getData() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("查找时间-请求用户数据完成：" + System.currentTimeMillis());
                MyApp.userInfoBean = bean;
                // ISNORISK caches the risk result across launches. 0 means it was never checked,
                // so the device check runs. 1 shows the splash ad. 2 goes straight to the main
                // screen. Any other value leaves this screen open with nothing pending.
                int noRisk = SpUtils.getInt(LoadingActivity.this, "ISNORISK", 0);
                if (noRisk == 0) {
                    initAliyunDevice();
                } else {
                    if (noRisk == 1) {
                        MyApp.isNoRisk = true;
                        openAdsUtils.openAds(LoadingActivity.this, MyApp.systemInfoBean.getData().getAd().getSplashAd(), MyApp.userInfoBean.getData().getId());
                    } else if (noRisk == 2) {
                        MyApp.isNoRisk = false;
                        jumpMainActivity();
                    }
                }
            }
        });
    }

    /**
     * 获取协议
     */
    @Override
    public void getAgreement(AgreementBean bean, int type) {
        if (bean.getData() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AgreementDialog agreementDialog = new AgreementDialog(LoadingActivity.this, bean.getData().getPrivacyPolicy());
                agreementDialog.setCancelable(false);
                agreementDialog.show();
            }
        });

    }

    @Override
    public void getAdGrouping(ResultBean2 bean, String adType) {
        if (bean == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Ad-group replies that arrive while system data is still null are dropped.
                if (MyApp.systemInfoBean != null) {
                    if (adType.equals("1")) {
                        //激励视频
                        initPlacementCustomMap(MyApp.systemInfoBean.getData().getAd().getRewardedVideoAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("2")) {
                        //开屏广告
                        initPlacementCustomMap(MyApp.systemInfoBean.getData().getAd().getSplashAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("4")) {
                        //插屏广告
                        initPlacementCustomMap(MyApp.systemInfoBean.getData().getAd().getInterstitialAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("5")) {
                        //信息流广告
                        initPlacementCustomMap(MyApp.systemInfoBean.getData().getAd().getFeedAd(), bean.getData().getGrouping().toString());
                    } else if (adType.equals("7")) {
                        //banner广告
                        initPlacementCustomMap(MyApp.systemInfoBean.getData().getAd().getBannerAd(), bean.getData().getGrouping().toString());
                    }
                }


            }
        });

    }

    @Override
    public void adInfo(ResultBean bean) {

    }

    @Override
    public void getRisk(ResultBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Boolean.valueOf is true only for the text "true", in any case. Null or any other
                // value counts as risk and stores 2, so later launches skip the ad without asking
                // again.
                MyApp.isNoRisk = Boolean.valueOf(bean.getData());
                Log.e("风险识别请求10", "" + MyApp.isNoRisk);
                System.out.println("查找时间-开始请求广告：" + System.currentTimeMillis());
                if (MyApp.isNoRisk) {
                    //无风险
                    SpUtils.putInt(LoadingActivity.this, "ISNORISK", 1);
                    openAdsUtils.openAds(LoadingActivity.this, MyApp.systemInfoBean.getData().getAd().getSplashAd(), MyApp.userInfoBean.getData().getId());
                } else {
                    SpUtils.putInt(LoadingActivity.this, "ISNORISK", 2);
                    //有风险
                    jumpMainActivity();
                }
            }
        });

    }

    @Override
    public void fail(int code, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 5003 and 5004 request a new token, whose success restarts the load. 5005 opens
                // the error screen. Other codes, and no answer (-1), go to the main screen.
                switch (code) {
                    case 5003:
                    case 5004:
                        //获取Token
                        presenter.getToken(EquipmentInfo.getUUID(),
                                android.os.Build.MANUFACTURER,
                                android.os.Build.MODEL, BuildConfig.CHANNEL);
                        break;
                    case 5005:
                        //跳转到错误界面
                        startActivity(new Intent(LoadingActivity.this, ErrorActivity.class));
                        finish();
                        break;
                    default:
                        jumpMainActivity();
                }
            }
        });

    }

    public void getData() {

        System.out.println("查找时间-加载系统数据：" + System.currentTimeMillis());
        presenter.loadingInitialSystemInfo(android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                getPackageName(), BuildConfig.CHANNEL);


    }
    /**
     * Converts every ad field to a string for upload. Null objects become "", numbers are
     * concatenated with "", and header bidding becomes "1" or "0". The argument order must match
     * presenter.adInfo.
     */
    private void uploadAdInfo(AdInfo adInfo) {
        String placementId = adInfo.getPlacementId() == null ? "" : adInfo.getPlacementId();
        String networkPlacementId = adInfo.getNetworkPlacementId() == null ? "" : adInfo.getNetworkPlacementId();
        String networkId = adInfo.getNetworkId() + "";
        String networkName = adInfo.getNetworkName() == null ? "" : adInfo.getNetworkName();
        String groupId = adInfo.getGroupId() == null ? "" : adInfo.getGroupId();
        String abFlag = adInfo.getAbFlag() + "";
        String loadPriority = adInfo.getLoadPriority() + "";
        String playPriority = adInfo.getPlayPriority() + "";
        String eCPM = adInfo.geteCPM() == null ? "" : adInfo.geteCPM();
        String currency = adInfo.getCurrency() == null ? "" : adInfo.getCurrency();
        String headerBidding = adInfo.isHeaderBidding() ? "1" : "0";
        String loadId = adInfo.getLoadId() == null ? "" : adInfo.getLoadId();
        String userId = adInfo.getUserId() == null ? "" : adInfo.getUserId();
        String adType = adInfo.getAdType() + "";
        String network_adType = adInfo.getNetwork_adType() + "";
        String scene = adInfo.getScene() == null ? "" : adInfo.getScene();
        String pecpm = adInfo.getPecpm() == null ? "" : adInfo.getPecpm();
        String options = adInfo.getOptions() == null ? "" : adInfo.getOptions().toString();
        String bidType = adInfo.getBidType() + "";
        String adSourceIndex = adInfo.getAdSourceIndex() + "";
        String channelObject = adInfo.getChannelObject() == null ? "" : adInfo.getChannelObject().toString();
        presenter.adInfo(placementId, networkPlacementId,
                networkId, networkName, groupId, abFlag, loadPriority, playPriority, eCPM,
                currency, headerBidding, loadId, userId, adType, network_adType, scene,
                pecpm, options, bidType, adSourceIndex, channelObject, BuildConfig.CHANNEL);

    }
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("查找时间-显示界面：" + System.currentTimeMillis());

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        openAdsUtils.destroy();
    }
    /**
     * 判断网络
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork(); // 获取活动的网络连接
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            // Only Wi-Fi or cellular transport counts. Any other transport reports no network,
            // even with internet capability.
            if (networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                // WiFi或者移动数据连接可用
                if (hasInternetConnection(cm)) {
                    return true;
                }
            }

        }

        return false;
    }

    public boolean hasInternetConnection(ConnectivityManager connectivityManager) {
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        return networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ;

    }

    private void initAds(String appId) {
        WindMillAd windMillAd = WindMillAd.sharedAds();
        windMillAd.setAdult(true);
        windMillAd.setPersonalizedAdvertisingOn(true);
        windMillAd.setDebugEnable(false);
        windMillAd.startWithAppId(this, appId);

        windMillAd.setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int networkId, Object initInstance) {
                Log.d("Sigmob", "----------onNetworkInitBefore----------" + networkId + " ---initInstance--- " + initInstance);
            }

            @Override
            public void onNetworkInitSuccess(int networkId) {
                Log.d("Sigmob", "----------onNetworkInitSuccess----------" + networkId);

            }

            @Override
            public void onNetworkInitFailed(int networkId, int errorCode, String msg) {
                Log.d("Sigmob", "----------onNetworkInitFailed----------" + networkId + ":" + errorCode + ":" + msg);

            }
        });
    }

    private void initAliyunDevice() {
        Log.e("风险识别请求0:", getResources().getString(R.string.aliyun_appkey));

        SecurityDevice.getInstance().initWithOptions(this, getResources().getString(R.string.aliyun_appkey), null, new SecurityInitListener(){

            @Override
            public void onInitFinish(int code) {
                Log.e("风险识别请求：" , code + "");
                // 10000 is the success code here and again for the token below. Any other code
                // skips the risk request and goes to the main screen.
                if(code == 10000) {
                    // 初始化成功

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits 2 s on a worker thread after a successful init before
                                // reading the device token. The delay adds directly to startup
                                // time.
                                Thread.sleep(2000);

                                SecurityToken securityToken = SecurityDevice.getInstance().getDeviceToken();
                                if(securityToken.code == 10000) {
                                    Log.e("风险识别请求1：" , MyApp.OAID);
                                    Log.e("风险识别请求2：" , "token received");
                                    System.out.println("查找时间-开始请求风险识别：" + System.currentTimeMillis());
                                    presenter.getRisk(MyApp.OAID, securityToken.token);
                                } else {
                                    jumpMainActivity();
                                }
                            } catch (InterruptedException e) {
                                // Interruption also falls back to the main screen before the
                                // exception is rethrown.
                                jumpMainActivity();
                                throw new RuntimeException(e);
                            }

                        }
                    }).start();

                } else {
                    jumpMainActivity();
                    // 初始化失败
                }
            }

        });
    }
    /**
     * Parses a grouping string in map-print form, such as "{a=1, b=2}". It cuts off the outer
     * characters, splits entries on commas, then trims each entry and splits it on "=". That example
     * gives the keys "a" and "b". An entry with no "=", or with
     * more than one, maps its first part to "". "{}" yields a single empty key with an empty
     * value.
     */
    private void initPlacementCustomMap(String adShowPlacement, String adGroupPlacement){
        Map<String, String> customPlacementInfo = new HashMap<>();
        String s = adGroupPlacement.substring(1,adGroupPlacement.length()-1);
        String[]  strings = s.split(",");

        for(int i=0;i<strings.length;i++){
            String[] strs = strings[i].trim().split("=");
            if(strs.length==2){
                customPlacementInfo.put(strs[0],strs[1]);
            }else{
                customPlacementInfo.put(strs[0],"");
            }
            Log.e("initPlacementCustomMap1",strs[0]);
        }
        Log.e("initPlacementCustomMap",customPlacementInfo.toString());
        WindMillAd.sharedAds().initPlacementCustomMap(adShowPlacement, customPlacementInfo);
    }
}
