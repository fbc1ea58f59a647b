package com.elveren.videocompressor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.Handler;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppItem;
import unnamed.Function0;
import unnamed.GlideRequestBuilder;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Lazies;
import unnamed.Lazy;
import unnamed.RandomHolder;
import unnamed.RequestManagers;
import unnamed.StringsHelper;

@SuppressLint("Registered")
public class BaseApplication extends Application
{
    /**
     * fact.txt is read on the first getValue call, not when the application starts.
     */
    public final Lazy facts = Lazies.Factory.lazy(new FactLoader());

    public final Lazy mainHandler = Lazies.Factory.lazy(HandlerFactory.INSTANCE);

    public final String randomFact()
    {
        // The index is drawn from 0 to size - 1 of the loaded list, so each call may return a
        // different fact.
        return (String) ((List) facts.getValue()).get(RandomHolder.DEFAULT.nextInt(((List) facts.getValue()).size()));
    }

    public final Handler getMainHandler()
    {
        return (Handler) mainHandler.getValue();
    }

    public AppConfig remoteConfig;

    /**
     * Rebuilds remoteConfig from the stored JSON string. Any exception, such as a missing "app"
     * array, leaves remoteConfig null, so readers must treat null as no config.
     */
    public void loadConfig() {
        remoteConfig = new AppConfig();
        try {
            String config = RequestManagers.getPrefs(this).getConfig();

            JSONObject obj = new JSONObject(config);

            // getJSONArray throws when "app" is absent, which sends control to the catch below.
            JSONArray jArray = obj.getJSONArray("app");

            ArrayList<AppItem> items = new ArrayList<>();

            for (int i = 0, size = jArray.length(); i < size; i++)
            {
                JSONObject oneObject = jArray.getJSONObject(i);

                AppItem item = new AppItem();
                // Each key that is missing falls back to an empty string rather than failing the
                // whole item.
                item.setName(oneObject.optString("n", ""));
                item.setDescription(oneObject.optString("d", ""));
                item.setIcon(oneObject.optString("i", ""));
                item.setBannerUrl(oneObject.optString("bu", ""));
                oneObject.optString("vu", "");
                item.setPackageName(oneObject.optString("p", ""));
                item.setCtaText(oneObject.optString("ctat", ""));
                item.setCta(oneObject.optString("cta", ""));
                items.add(item);
            }

            if (remoteConfig != null)
                remoteConfig.setApps(items);

            if (remoteConfig != null)
                obj.optInt("c");

            if (remoteConfig != null)
                obj.optBoolean("R");

            if (remoteConfig != null)
                obj.optInt("ratio");

            if (remoteConfig != null)
                obj.optInt("rc");

            // "rus" defaults to 25 when absent. HomeActivity uses this value as the run-count
            // interval for the rate prompt.
            if (remoteConfig != null)
                remoteConfig.setRateInterval(obj.optInt("rus", 25));

        }
        catch (Exception e) {
            // Null rather than a partly filled config, so a half-parsed list is never exposed.
            remoteConfig = null;
        }
    }

    public final Lazy glideRequests = Lazies.Factory.lazy(new GlideRequestsProvider());

    private final class FactLoader extends Lambda implements Function0<List<? extends String>>
    {
        @Override
        public final List<String> invoke() {
            AssetManager assets = BaseApplication.this.getAssets();

            Intrinsics.checkExpressionValueIsNotNull(assets, "assets");
            String asset = "fact.txt";

            String facts;

            try {
                InputStream is = assets.open(asset);
                Intrinsics.checkExpressionValueIsNotNull(is, "open(filePath)");
                // The buffer is sized from available() and filled by one read call. The bytes are
                // decoded with the platform default charset.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                Charset forName = Charset.defaultCharset();
                Intrinsics.checkExpressionValueIsNotNull(forName, "Charset.defaultCharset()");
                facts = new String(buffer, forName);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // A missing or unreadable asset becomes an empty string, which is then split like
                // any other text.
                facts = "";
            }

            // Facts in the asset are separated by ';'.
            List<String> split = StringsHelper.split(facts, new String[]{";"}, false, 0, 6);

            return split;
        }

        FactLoader() {
            // 0 is the arity: invoke takes no arguments.
            super(0);
        }
    }

    private final class GlideRequestsProvider extends Lambda implements Function0<GlideRequestBuilder> {

        GlideRequestsProvider() {
            super(0);
        }

        @Override
        public GlideRequestBuilder invoke() {
            // Requests are bound to the application rather than to an activity.
            return RequestManagers.withApp(BaseApplication.this);
        }
    }
}
