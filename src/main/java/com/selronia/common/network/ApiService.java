/*
 * Static entry points for three backend calls: each refreshes the shared HTTP headers, builds its
 * request with the given tag and parameters, and attaches a callback that reports to the caller's
 * adapter.
 */
package com.selronia.common.network;

import com.selronia.common.constant.Urls;
import com.selronia.common.device.UserSession;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.common.entity.ProductRetainEntity;
import com.lzy.okgo.OkGo;

import java.util.List;

public final class ApiService {
    /**
     * The same adapter is passed twice, once for start and finish events and once for the parsed
     * entity or error.
     */
    public static void searchAdvertising(String tag, int category, long pId, long sort, ResultCallbackAdapter<AdvertisingEntity> callback) {
        String url = Urls.apiUrl("/product/advertising/search");
        HttpClientConfig.updateHeaders();
        ((com.lzy.okgo.e.f) OkGo.b(url).a("category", category, new boolean[0]).a("pId", pId, new boolean[0])
                .a("sort", sort, new boolean[0]).a((Object) tag)).a(new AdvertisingCallback(AdvertisingEntity.class, callback, callback));
    }

    public static void fetchRetainProducts(String tag, String category, ResultCallbackAdapter<List<ProductRetainEntity>> callback) {
        // The account phone is read at call time and sent alongside the category.
        String mobilePhone = UserSession.getAccountPhone();
        String url = Urls.apiUrl("/product/retain");
        HttpClientConfig.updateHeaders();
        ((com.lzy.okgo.e.f) OkGo.b(url).a("category", category, new boolean[0]).a("mobilePhone", mobilePhone, new boolean[0])
                .a((Object) tag)).a(new ProductRetainCallback(ProductRetainEntity.class, callback, callback));
    }

    /**
     * Logout replies reach the adapter as raw strings, and LogoutCallback also clears the local
     * session.
     */
    public static void logout(String tag, ResultCallbackAdapter<String> callback) {
        String url = Urls.memberUrl("/user/logout");
        HttpClientConfig.updateHeaders();
        ((com.lzy.okgo.e.f) OkGo.b(url).a((Object) tag)).a(new LogoutCallback(callback));
    }
}
