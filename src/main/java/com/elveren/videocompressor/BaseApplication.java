/*
 * Application base holding app-wide helpers: a list of fact strings read from a bundled asset, a
 * Handler, a Glide RequestManager, and an ad configuration parsed from a JSON string kept in
 * AppPreferences. Each Lazy field runs its initializer only on its first getValue call and reuses
 * that result afterwards, so the asset read and Glide setup happen when first needed.
 * customAdResponse stays null until loadConfig runs; HomeActivity calls loadConfig and reads
 * rateInterval from the result.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.text.StringsKt;
import unnamed.AppPreferences;
import unnamed.CustomeAd;
import unnamed.CustomeAdResponse;

@SuppressLint("Registered")
public class BaseApplication extends Application
{
    /**
     * Filled by FactLoader on first access; the split list is cached for the life of the
     * application.
     */
    public final Lazy facts = LazyKt.lazy(new FactLoader());

    public final Lazy mainHandler = LazyKt.lazy(HandlerFactory.INSTANCE);

    public final String randomFact()
    {
        // Picks a uniform index in [0, size). The list is never empty, because splitting even an
        // empty string yields one element, so this never gets a zero bound.
        return (String) ((List) facts.getValue()).get(Random.Default.nextInt(((List) facts.getValue()).size()));
    }

    /**
     * HandlerFactory calls new Handler(), which binds to the Looper of the calling thread. The
     * first call here therefore fixes which thread every later post goes to, and it throws if that
     * thread has no Looper.
     */
    public final Handler getMainHandler()
    {
        return (Handler) mainHandler.getValue();
    }

    /**
     * Null before loadConfig runs and after any failed parse; callers such as HomeActivity
     * null-check it before reading rateInterval.
     */
    public CustomeAdResponse customAdResponse;

    /**
     * Rebuilds customAdResponse from the stored JSON string. Any exception, such as a missing "app"
     * array, leaves customAdResponse null, so readers must treat null as no config.
     */
    public void loadConfig() {
        // A fresh object replaces any earlier one on every call, and the catch below sets the
        // field to null, so no older config survives a failed parse.
        customAdResponse = new CustomeAdResponse();
        try {
            String config = AppPreferences.getPrefs(this).getConfig();

            // Malformed JSON throws here and ends in the catch, leaving customAdResponse null.
            JSONObject obj = new JSONObject(config);

            JSONArray apps = obj.getJSONArray("app");

            ArrayList<CustomeAd> items = new ArrayList<>();

            for (int i = 0, size = apps.length(); i < size; i++)
            {
                JSONObject appJson = apps.getJSONObject(i);

                CustomeAd item = new CustomeAd();
                // optString returns the given empty default when a key is absent, so an entry
                // missing some keys still produces a CustomeAd instead of aborting the loop.
                item.headline = appJson.optString("n", "");
                item.body = appJson.optString("d", "");
                item.iconUrl = appJson.optString("i", "");
                item.mediaUrl = appJson.optString("bu", "");
                appJson.optString("vu", "");
                item.packageName = appJson.optString("p", "");
                item.callToAction = appJson.optString("ctat", "");
                item.cta = appJson.optString("cta", "");
                items.add(item);
            }

            if (customAdResponse != null)
                customAdResponse.app = items;

            if (customAdResponse != null)
                obj.optInt("c");

            if (customAdResponse != null)
                obj.optBoolean("R");

            if (customAdResponse != null)
                obj.optInt("ratio");

            if (customAdResponse != null)
                obj.optInt("rc");

            // "rus" sets the launch interval HomeActivity uses for the rate prompt; when the key
            // is absent it falls back to 25, the same default HomeActivity uses.
            if (customAdResponse != null)
                customAdResponse.rateInterval = obj.optInt("rus", 25);

        }
        catch (Exception e) {
            customAdResponse = null;
        }
    }

    public final Lazy<RequestManager> glideRequests = LazyKt.lazy(new GlideRequestsProvider());

    private final class FactLoader extends Lambda<List<? extends String>> implements Function0<List<? extends String>>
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
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // The bytes are decoded with the platform default charset.
                Charset charset = Charset.defaultCharset();
                Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.defaultCharset()");
                facts = new String(buffer, charset);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // On any read failure the text becomes empty, so randomFact returns an empty
                // string.
                facts = "";
            }

            // Splits on every ';' with case-sensitive matching and no limit (0). For example,
            // "a;b;" gives ["a", "b", ""], so a trailing separator adds one empty fact.
            List<String> split = StringsKt.split(facts, new String[]{";"}, false, 0);

            return split;
        }

        FactLoader() {
            // Arity 0 matches Function0's no-argument invoke.
            super(0);
        }
    }

    private final class GlideRequestsProvider extends Lambda<RequestManager> implements Function0<RequestManager> {

        GlideRequestsProvider() {
            super(0);
        }

        @Override
        public RequestManager invoke() {
            // Passing the Application makes Glide return an application-scoped RequestManager that
            // is not tied to any Activity's lifecycle.
            return Glide.with(BaseApplication.this);
        }
    }
}
