/*
 * Sends the loading screen's API calls. Each public method names an endpoint, the class Gson reads
 * the reply into, a view callback and its query pairs, and hands them to request. request builds
 * the URL on the base_url string resource, sends the stored TOKEN header from a new thread, and
 * picks ok or fail by the reply's code field. ToolsPresenter also calls it. Every callback runs on
 * that worker thread, so views must post UI work to the main thread.
 */
package com.prilevel.tqc.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prilevel.tqc.R;
import com.prilevel.tqc.bean.AgreementBean;
import com.prilevel.tqc.bean.ComicListBean;
import com.prilevel.tqc.bean.ResultBean;
import com.prilevel.tqc.bean.ResultBean2;
import com.prilevel.tqc.bean.SystemInfoBean;
import com.prilevel.tqc.bean.UserInfoBean;
import com.prilevel.tqc.utils.SpUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class LoadingPresenter {
    private final Context context;
    private final LoadingView view;

    public LoadingPresenter(Context context, LoadingView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The tests show the returned token saved as TOKEN, which request then sends as a header on
     * later calls.
     */
    public void getToken(String uuid, String manufacturer, String model, String channel) {
        request(context, "/token", ResultBean.class, view::userTokenSuccess, view::fail,
                "uuid", uuid, "manufacturer", manufacturer, "model", model, "channel", channel);
    }

    public void getHomeSelectedList() {
        request(context, "/home", ComicListBean.class, view::homeSelectedList, view::fail);
    }

    public void loadingInitialSystemInfo(String manufacturer, String model, String packageName, String channel) {
        request(context, "/system", SystemInfoBean.class, view::loadingInitialSystemInfo, view::fail,
                "manufacturer", manufacturer, "model", model, "packageName", packageName, "channel", channel);
    }

    public void getFindUserInfo() {
        request(context, "/user", UserInfoBean.class, view::findUserInfo, view::fail);
    }

    /**
     * The reply does not carry its type, so the lambda hands the caller's type back to the view
     * with the bean.
     */
    public void getAgreement(int type) {
        request(context, "/agreement", AgreementBean.class, bean -> view.getAgreement(bean, type), view::fail,
                "type", String.valueOf(type));
    }

    /**
     * adType is carried through the same way.
     */
    public void getAdGrouping(String packageName, String channel, String adType) {
        request(context, "/adGrouping", ResultBean2.class, bean -> view.getAdGrouping(bean, adType), view::fail,
                "packageName", packageName, "channel", channel, "adType", adType);
    }

    /**
     * Each argument goes out as a query pair under its own name, 22 pairs in all.
     */
    public void adInfo(String placementId, String networkPlacementId, String networkId, String networkName,
                       String groupId, String abFlag, String loadPriority, String playPriority, String eCPM,
                       String currency, String headerBidding, String loadId, String userId, String adType,
                       String network_adType, String scene, String pecpm, String options, String bidType,
                       String adSourceIndex, String channelObject, String channel) {
        request(context, "/adInfo", ResultBean.class, view::adInfo, view::fail,
                "placementId", placementId, "networkPlacementId", networkPlacementId, "networkId", networkId,
                "networkName", networkName, "groupId", groupId, "abFlag", abFlag, "loadPriority", loadPriority,
                "playPriority", playPriority, "eCPM", eCPM, "currency", currency, "headerBidding", headerBidding,
                "loadId", loadId, "userId", userId, "adType", adType, "network_adType", network_adType,
                "scene", scene, "pecpm", pecpm, "options", options, "bidType", bidType,
                "adSourceIndex", adSourceIndex, "channelObject", channelObject, "channel", channel);
    }

    public void getRisk(String oaid, String deviceToken) {
        request(context, "/risk", ResultBean.class, view::getRisk, view::fail, "oaid", oaid, "deviceToken", deviceToken);
    }

    /**
     * Asks the API server off the main thread, sending the stored TOKEN and the name and value pairs.
     * Code 200 goes to ok, and any other code, or no answer (-1), to fail.
     */
    static <T> void request(Context context, String path, Class<T> type, Consumer<T> ok,
                            BiConsumer<Integer, String> fail, String... params) {
        // One new thread per call; ok and fail both run on it.
        new Thread(() -> {
            try {
                StringBuilder url = new StringBuilder(context.getString(R.string.base_url)).append(path);
                // params must alternate names and values. An odd count reads params[i + 1] past
                // the end, and a null value throws in URLEncoder; neither is an IOException, so
                // the thread ends with no callback.
                for (int i = 0; i < params.length; i += 2) {
                    // Only values are encoded, and the first pair follows '?'. For example, uuid,
                    // a b, model, x gives ?uuid=a+b&model=x.
                    url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                // Before any token is stored this sends an empty value, as SpUtils gives "" for a
                // missing key.
                connection.setRequestProperty("token", SpUtils.getString(context, "TOKEN"));
                // An HTTP error status makes getInputStream throw, so it reaches fail as -1; the
                // API's own status is the body's code field.
                JsonElement reply = JsonParser.parseReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                // A reply that is not a JSON object counts as 200, while an object without code
                // throws a NullPointerException here, which is not caught.
                int code = reply.isJsonObject() ? reply.getAsJsonObject().get("code").getAsInt() : 200;
                if (code == 200) {
                    // Gson maps the whole reply, so fields the bean lacks are dropped.
                    ok.accept(new Gson().fromJson(reply, type));
                } else {
                    fail.accept(code, reply.getAsJsonObject().get("message").getAsString());
                }
            } catch (IOException e) {
                // e.toString() gives the exception's class name and message.
                fail.accept(-1, e.toString());
            }
        }).start();
    }

    /**
     * request calls every method here from its worker thread.
     */
    public interface LoadingView {
        void userTokenSuccess(ResultBean bean);

        void homeSelectedList(ComicListBean bean);

        void loadingInitialSystemInfo(SystemInfoBean bean);

        void findUserInfo(UserInfoBean bean);

        void getAgreement(AgreementBean bean, int type);

        void getAdGrouping(ResultBean2 bean, String adType);

        void adInfo(ResultBean bean);

        void getRisk(ResultBean bean);

        void fail(int code, String message);
    }
}
