/*
 * A Callable that waits on each of its futures in turn and copies their results onto the
 * NativeAdData taken from adDataFuture. The ad JSON supplies mute reasons, the default mute reason
 * and the template id. The same object is returned after being filled in place. Each get() blocks
 * until its future is done. A failed future ends the call with ExecutionException, leaving adData
 * partly filled.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeAdAssembler implements Callable {
   public final AdLoaderContext adLoaderContext;
   public final ListenableFuture adDataFuture;
   public final ListenableFuture assetsFuture;
   public final ListenableFuture contentFuture;
   public final ListenableFuture mediaContentFuture;
   public final ListenableFuture adChoicesInfoFuture;
   public final JSONObject adJson;
   public final ListenableFuture firstAd;
   public final ListenableFuture extrasFuture;
   public final ListenableFuture secondAd;
   public final ListenableFuture customAd;
   public final ListenableFuture allAssetsFuture;

   public NativeAdAssembler(AdLoaderContext adLoaderContext, ListenableFuture adDataFuture, ListenableFuture assetsFuture, ListenableFuture contentFuture, ListenableFuture mediaContentFuture, ListenableFuture adChoicesInfoFuture, JSONObject adJson, ListenableFuture firstAd, ListenableFuture extrasFuture, ListenableFuture secondAd, ListenableFuture customAd, ListenableFuture allAssetsFuture) {
      this.adLoaderContext = adLoaderContext;
      this.adDataFuture = adDataFuture;
      this.assetsFuture = assetsFuture;
      this.contentFuture = contentFuture;
      this.mediaContentFuture = mediaContentFuture;
      this.adChoicesInfoFuture = adChoicesInfoFuture;
      this.adJson = adJson;
      this.firstAd = firstAd;
      this.extrasFuture = extrasFuture;
      this.secondAd = secondAd;
      this.customAd = customAd;
      this.allAssetsFuture = allAssetsFuture;
   }

   @Override
   public final Object call() throws InterruptedException, ExecutionException {
      AdLoaderContext adLoaderContext = this.adLoaderContext;
      Future adDataFuture = this.adDataFuture;
      Future assetsFuture = this.assetsFuture;
      Future contentFuture = this.contentFuture;
      Future mediaContentFuture = this.mediaContentFuture;
      Future adChoicesInfoFuture = this.adChoicesInfoFuture;
      JSONObject adJson = this.adJson;
      Future firstAd = this.firstAd;
      Future extrasFuture = this.extrasFuture;
      Future secondAd = this.secondAd;
      ListenableFuture customAd = this.customAd;
      Future allAssetsFuture = this.allAssetsFuture;
      BooleanFlag loggingFlag = AdFlags.assetLoadingLogEnabled;
      // When the asset-logging flag is on, the loading-end event is recorded before any future is
      // waited on.
      if ((Boolean) FlagProvider.instance.reader.get(loggingFlag)) {
         RenderingLogger logger = (RenderingLogger) adLoaderContext.logger;
         String eventName = RenderingEvent.RENDERING_NATIVE_ASSETS_LOADING_END.label();
         LogHelper.record(EventBus.instance.clock, logger, eventName);
      }

      NativeAdData adData = (NativeAdData) adDataFuture.get();
      List assets = (List) assetsFuture.get();
      // Each field is written under its own lock on adData, so a reader that locks adData sees
      // either the old or the new value of a field. It does not see the whole set as one update.
      synchronized (adData) {
         adData.assetList = assets;
      }
      MediaContent content = (MediaContent) contentFuture.get();
      synchronized (adData) {
         adData.content = content;
      }
      MediaContent mediaContent = (MediaContent) mediaContentFuture.get();
      synchronized (adData) {
         adData.mediaContent = mediaContent;
      }
      AdChoicesInfo adChoicesInfo = (AdChoicesInfo) adChoicesInfoFuture.get();
      synchronized (adData) {
         adData.adChoicesInfo = adChoicesInfo;
      }

      JSONObject mute = adJson.optJSONObject("mute");
      FrozenList muteReasons;
      // A missing mute object, or a missing or empty reasons array, gives the shared empty list.
      if (mute == null) {
         FrozenListCursor cursor = FrozenList.SHARED_CURSOR;
         muteReasons = ArrayFrozenList.EMPTY;
      } else {
         JSONArray reasons = mute.optJSONArray("reasons");
         if (reasons != null && reasons.length() > 0) {
            ArrayList reasonList = new ArrayList<>();
            for (int index = 0; index < reasons.length(); index++) {
               // Reasons that fail to parse are dropped; for example, three entries with one
               // unparseable yield a two-element list.
               MuteReason reason = MuteReasonParser.parse(reasons.optJSONObject(index));
               if (reason != null) {
                  reasonList.add(reason);
               }
            }
            muteReasons = FrozenList.copyOf(reasonList);
         } else {
            FrozenListCursor cursor = FrozenList.SHARED_CURSOR;
            muteReasons = ArrayFrozenList.EMPTY;
         }
      }
      synchronized (adData) {
         adData.muteReasons = muteReasons;
      }

      // The default reason is read on its own. Mute or default_reason being absent stores null,
      // replacing any earlier value.
      JSONObject muteAgain = adJson.optJSONObject("mute");
      JSONObject defaultReasonJson;
      MuteReason defaultReason;
      if (muteAgain != null && (defaultReasonJson = muteAgain.optJSONObject("default_reason")) != null) {
         defaultReason = MuteReasonParser.parse(defaultReasonJson);
      } else {
         defaultReason = null;
      }
      synchronized (adData) {
         adData.defaultMuteReason = defaultReason;
      }

      AdViewHolder first = (AdViewHolder) firstAd.get();
      // A null first ad leaves firstAd, firstAdView and controller as they were.
      if (first != null) {
         synchronized (adData) {
            adData.firstAd = first;
         }
         View view = first.getView();
         synchronized (adData) {
            adData.firstAdView = view;
         }
         AdController controller = first.getController();
         synchronized (adData) {
            adData.controller = controller;
         }
      }

      // The Bundle is merged into the existing extras; keys it shares with them take its values.
      adData.getExtras().putAll((Bundle) extrasFuture.get());

      AdViewHolder second = (AdViewHolder) secondAd.get();
      if (second != null) {
         synchronized (adData) {
            adData.secondAd = second;
         }
         View view = second.getView();
         synchronized (adData) {
            adData.secondAdView = view;
         }
      }

      BooleanFlag customAdFlag = AdFlags.lazyCustomAdEnabled;
      // optInt gives 0 when template_id is missing, so the lazy path runs for that case whenever
      // the flag is on. On the lazy path, customAd is stored unawaited and a fresh collector is
      // attached. Otherwise the call blocks on customAd here.
      if ((Boolean) FlagProvider.instance.reader.get(customAdFlag) && adJson.optInt("template_id") != 3) {
         synchronized (adData) {
            adData.customAdFuture = customAd;
         }
         ResponseCollector collector = new ResponseCollector();
         synchronized (adData) {
            adData.customAdCollector = collector;
         }
      } else {
         AdViewHolder custom = (AdViewHolder) customAd.get();
         if (custom != null) {
            synchronized (adData) {
               adData.customAd = custom;
            }
         }
      }

      // Updates are applied in list order, so a later update for the same name overrides an
      // earlier one.
      for (AssetUpdate update : (List<AssetUpdate>) allAssetsFuture.get()) {
         int type = update.type;
         String name = update.name;
         // Type 1 carries a string and is stored through putStringAsset. Every other type goes
         // into customAssets.
         if (type != 1) {
            // Non-text assets are stored in the map, a null asset removes the entry
            NativeAsset asset = update.asset;
            synchronized (adData) {
               AssetMap customAssets = adData.customAssets;
               if (asset == null) {
                  customAssets.remove(name);
               } else {
                  customAssets.put(name, asset);
               }
            }
            continue;
         }
         adData.putStringAsset(name, update.stringValue);
      }

      return adData;
   }
}
