package com.lanrotia.did_lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.lanrotia.did_lib.service.AgencyConnHandler;
import com.lanrotia.did_lib.service.AssistHandler;
import com.lanrotia.did_lib.service.TodoHandler;
import com.lanrotia.did_lib.utils.AppUtils;
import com.lanrotia.did_lib.utils.ContextUtil;
import com.lanrotia.did_lib.utils.SPUtils;
import com.lanrotia.did_lib.utils.greendao.GreenDaoUtil;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringUtils;

public class InitApp {

    /**
     * Setup runs in a fixed order: helpers, logging, database and HTTP client come before the
     * preference read. The delayed network tasks are therefore scheduled only after all of that
     * setup has returned.
     */
    public static void initSdk(Application app) {
        ContextUtil.init(app);
        AppUtils.init(app);
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .tag("brop-did-sdk-2.0")
                .build();
        // isLoggable always returns false, so this adapter prints nothing for any Logger call made
        // through it.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
        GreenDaoUtil.getInstance().initGreenDao(app.getApplicationContext());
        initOkGo(app);
        String myDID = SPUtils.getString("sp_did_ea");
        // isNotEmpty treats null and "" alike, so the background tasks are scheduled only when a
        // non-empty value is stored.
        if (StringUtils.isNotEmpty(myDID)) {
            // Each call gets a fresh new-thread worker. The connection fires after 2 s and the
            // caching after 4 s, so caching starts 2 s later without waiting for the connection to
            // finish.
            Schedulers.newThread().createWorker().schedule(() -> AgencyConnHandler.getInstance().connectWS(), 2, TimeUnit.SECONDS);
            Schedulers.newThread().createWorker().schedule(() -> AssistHandler.getInstance().cacheDefs(), 4, TimeUnit.SECONDS);
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        getAvailMemory(app);
        getTotalMemory(app);
        Logger.d("initSdk done...");
    }

    /**
     * Only onActivityStarted does any work. Every activity start, including coming back from the
     * background, calls pushTodo.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.i(InitApp.class.getSimpleName(), "onActivityStarted");
            TodoHandler.getInstance().pushTodo();
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Builds the one shared OkHttpClient and hands it to OkGo, so these timeouts and the retry
     * count apply to every OkGo request.
     */
    private static void initOkGo(Application app) {
        //构建OkHttpClient
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("okgo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);  //log打印级别，决定了log显示的详细程度
        // 60 * 1000L gives 60,000 ms, which is 60 s for both reads and writes; connecting is
        // capped at 10 s.
        builder.readTimeout(60 * 1000L, TimeUnit.MILLISECONDS);//全局的读取超时时间
        builder.writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS);//全局的写入超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS);    //全局的连接超时时间

        // The verifier does not decide anything itself; it delegates each hostname check to
        // HttpsURLConnection's default verifier.
        builder.hostnameVerifier(new SafeHostnameVerifier());  //使用系统默认的证书与主机名校验
        // With a retry count of 1, a timed-out request is sent at most twice: the original plus
        // one retry.
        OkGo.getInstance().init(app)                                  //必须调用初始化
                .setOkHttpClient(builder.build())                     //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)                     //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)                                     //全局统一缓存时间，单位毫秒，不使用缓存可以不传
                .setRetryCount(1);                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0

    }

    private static void getAvailMemory(Application context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // formatFileSize turns the raw byte count into a readable size string for the log.
        String availMem = Formatter.formatFileSize(context.getBaseContext(), mi.availMem);// 将获取的内存大小规格化
        String threshold = Formatter.formatFileSize(context.getBaseContext(), mi.threshold);

        Logger.i("系统剩余内存:" + availMem);
        Logger.i("系统是否处于低内存运行：" + mi.lowMemory);
        Logger.i("当系统剩余内存低于 [" + threshold + "] 时就看成低内存运行");
    }

    private static void getTotalMemory(Application context) {// 获取总运行内存

        long totalMemory = 0L;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小
            // The line is split on runs of whitespace. For example "MemTotal:  3891200 kB" gives
            // fields ["MemTotal:", "3891200", "kB"], so fields[1] holds the kB figure.
            String[] fields = firstLine.split("\\s+");
            for (String field : fields) {
                Log.i(firstLine, field + "\t");
            }
            // Continuing the example, 3891200 × 1024 = 3,984,588,800 bytes.
            totalMemory = Long.parseLong(fields[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            reader.close();

        } catch (IOException e) {
            // On an IOException totalMemory stays 0, and that zero is still formatted and logged
            // below.
            Logger.e("", e);
        }

        Logger.i("手机总内存: %s", Formatter.formatFileSize(context.getBaseContext(), totalMemory));
    }

    private static class SafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


}
