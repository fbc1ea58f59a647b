/*
 * Turns a parsed JSONArray into a single future. An empty array yields an immediate EmptyData(3).
 * Otherwise, entries go to ItemParser.parseItem together with the stored request context and
 * request data. When the configured maxItems is above 1, the result is a list future with exactly
 * maxItems slots; otherwise only the first entry is parsed and its future is returned.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

import com.google.common.base.Functions;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Maps a JSONArray of items to a single ListenableFuture.
 */
public final class JsonArrayMapper implements AsyncFunction {

    
    public final ItemParser parser;

    public final RequestContext requestContext;

    public final AdRequestData requestInfo;

    public JsonArrayMapper(ItemParser itemParser, RequestContext requestContext, AdRequestData requestInfo) {
        this.parser = itemParser;
        this.requestContext = requestContext;
        this.requestInfo = requestInfo;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        try {
            ListenableFuture asyncResult;
            ItemParser parser = this.parser;
            RequestContext requestContext = this.requestContext;
            AdRequestData requestInfo = this.requestInfo;
            JSONArray json = (JSONArray) input;
            int length = json.length();
            if (length == 0) {
                asyncResult = Futures.immediateFuture(new EmptyData(3));
            } else if (requestContext.config.settings.maxItems > 1) {
                int length2 = json.length();
            
                // Reserves on the parser's limiter only as many slots as there are entries to
                // parse. For example, 5 entries with maxItems 3 reserves 3, and 2 entries with
                // maxItems 4 reserves 2.
                parser.limiter.reserve(Math.min(length2, requestContext.config.settings.maxItems));
                ArrayList arrayList = new ArrayList(requestContext.config.settings.maxItems);
                // Pads the list up to maxItems. With 2 entries and maxItems 4, slots 0 and 1 hold
                // parse futures and slots 2 and 3 hold immediate EmptyData(3), so allAsList yields
                // a list of 4. The list future fails if any parse future fails.
                for (int i = 0; i < requestContext.config.settings.maxItems; i++) {
                    if (i < length2) {
                        arrayList.add(parser.parseItem(requestContext, requestInfo, json.getJSONObject(i)));
                    } else {
                        arrayList.add(Futures.immediateFuture(new EmptyData(3)));
                    }
                }
                asyncResult = Futures.allAsList(arrayList);
            } else {
                // The identity transform keeps the single parsed result but delivers its
                // completion through the parser's executor.
                asyncResult = Futures.transform(parser.parseItem(requestContext, requestInfo, json.getJSONObject(0)), Functions.identity(), parser.executor);
            }
            return asyncResult;
        } catch (Throwable thrown) {
            // A JSONException from getJSONObject, or anything the parser or limiter throws, leaves
            // apply as the same throwable rather than a wrapped one.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSON errors) unchanged through apply().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
