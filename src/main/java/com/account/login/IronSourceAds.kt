/*
 * Wraps the IronSource and LevelPlay ad SDKs behind one process-wide object. init reads the app
 * key from config, checks that the IronSource class can be loaded, sets the initialized flag, and
 * registers an impression listener that can forward revenue to Adjust. It then starts LevelPlay
 * with rewarded, interstitial and banner as legacy formats, and starts the ad-quality SDK. Every
 * load, show and lifecycle method returns silently until init has passed the class check, so init
 * must run first. The nested wrapper classes sit between the SDK and the caller's listener: they
 * log (rewarded only), forward each event, and drop events when the caller passed no listener.
 */
package com.account.login

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import com.torrora.android.sdk.IronSourceManager
import com.torrora.android.sdk.SDKImpl
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

object IronSourceAds
{
    // Set only by init, after a non-empty app key and a successful class lookup; nothing here
    // resets it. It shows that the SDK class exists, not that LevelPlay init succeeded, because it
    // is set before LevelPlay.init runs and InitListener ignores the outcome.
    private var initialized = false;
    // Runs once per impression through the listener that init registers. Revenue goes to Adjust
    // only when data is non-null and the Adjust_Ad_Revenue config flag is true. The flag is read
    // again on every impression, using the context from SDKImpl.getInstance(), so it is not cached
    // from init.
    private fun trackImpressionRevenue(data: ImpressionData?)
    {
        logMessage("ImpressionDataListener")

        if (data != null && ConfigReader.getBoolean(SDKImpl.getInstance().getContext(), "Adjust_Ad_Revenue"))
        {
            val adjustAdRevenue = AdjustAdRevenue("ironsource_sdk")
            // The impression's revenue is reported with a fixed USD currency, and network, unit
            // and placement are copied over unchanged.
            adjustAdRevenue.setRevenue(data.revenue, "USD")
            adjustAdRevenue.setAdRevenueNetwork(data.adNetwork)
            adjustAdRevenue.setAdRevenueUnit(data.adUnit)
            adjustAdRevenue.setAdRevenuePlacement(data.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }

    private fun logMessage(message: String)
    {
        Log.d("GSIronSource", message);
    }

    // Shows with the default placement; unlike showInterstitial, no readiness check is made here
    // before calling the SDK.
    fun showRewardedVideo()
    {
        if (!initialized)
        {
            return;
        }
        IronSource.showRewardedVideo();
    }

    // Lifecycle forwarding; it does nothing until init has set initialized.
    fun onResume(activity: Activity)
    {
        if (!initialized)
        {
            return;
        }
        IronSource.onResume(activity);
    }

    // The placement name is passed to the SDK without an emptiness or capping check.
    fun showPlacementRewardedVideo(placementName: String)
    {
        if (!initialized)
        {
            return;
        }
        IronSource.showRewardedVideo(placementName)
    }

    fun loadRewardedVideo()
    {
        if (!initialized)
        {
            return;
        }
        IronSource.loadRewardedVideo();
    }

    fun onPause(activity: Activity)
    {
        if (!initialized)
        {
            return;
        }
        IronSource.onPause(activity);
    }

    // interstitialAd is meant to be the instance handed out through loadInterstitial's
    // createdListener. With an empty placement the ad shows whenever it is ready. With a named
    // placement, the placement must also not be capped. For example, a ready ad with a capped
    // placement shows nothing and only logs.
    fun showInterstitial(
        activity: Activity,
        interstitialAd: LevelPlayInterstitialAd,
        placementName: String)
    {
        if (!initialized)
        {
            return;
        }

        var ready = false
        // TextUtils.isEmpty treats "" as empty, so an empty name takes the no-placement branch.
        if (TextUtils.isEmpty(placementName))
        {
            if (interstitialAd.isAdReady())
            {
                ready = true
                interstitialAd.showAd(activity)
            }
        }
        else
        {
            if (interstitialAd.isAdReady() && !LevelPlayInterstitialAd.isPlacementCapped(placementName))
            {
                ready = true
                interstitialAd.showAd(activity, placementName)
            }
        }

        // ready only records whether showAd was called; any failure during display arrives later
        // through the interstitial listener as onAdDisplayFailed.
        if (!ready)
        {
            logMessage("Interstitial ad is not ready")
        }
    }

    // Each call builds a new banner view and adds it to rootView; this method keeps no reference
    // to it afterwards.
    fun loadBanner(
        activity: Activity,
        adUnitId: String,
        rootView: ViewGroup,
        bannerSize: LevelPlayAdSize,
        listener: LevelPlayBannerAdViewListener?,
        placementName: String?)
    {
        if (!initialized)
        {
            return;
        }

        val bannerView: LevelPlayBannerAdView =
            LevelPlayBannerAdView(activity, adUnitId)

        bannerView.setAdSize(bannerSize);

        // A null or empty placementName leaves the view without a placement set.
        if (!TextUtils.isEmpty(placementName))
        {
            bannerView.setPlacementName(placementName)
        }

        // listener may be null; the wrapper then swallows every banner event.
        bannerView.setBannerListener(BannerListenerWrapper(listener))
        rootView.addView(bannerView)
        // The view is already attached to rootView when the load starts.
        bannerView.loadAd()
    }

    // Nothing here guards against repeated calls; each call repeats every step, including
    // registering another impression listener.
    fun init(context: Context)
    {
        val appKey = ConfigReader.getString(context, "IronSource_AppKey");
        // A missing or empty key returns before initialized is set, so every other gated method
        // stays a no-op.
        if (TextUtils.isEmpty(appKey))
        {
            return;
        }
        try
        {
            // Probes the classpath for the IronSource SDK. If the class is absent, the exception
            // is caught, a log line is written and init returns with initialized still false.
            Class.forName("com.ironsource.mediationsdk.IronSource");
            initialized = true;
        }
        catch (ex: Exception)
        {
            Log.d("GSIronSource", "no irons");
            return;
        }

        IronSource.addImpressionDataListener { impressionData -> trackImpressionRevenue(impressionData) }
        val legacyAdFormats =
            listOf(
                LevelPlay.AdFormat.REWARDED,
                LevelPlay.AdFormat.INTERSTITIAL,
                LevelPlay.AdFormat.BANNER
                                                                 )

        val initRequest: LevelPlayInitRequest =
            LevelPlayInitRequest.Builder(appKey!!).withLegacyAdFormats(legacyAdFormats).build()

        logMessage("init ironSource SDK with appKey: " + appKey)
        // InitListener ignores both results, so no state here changes when this init succeeds or
        // fails.
        LevelPlay.init(context, initRequest, InitListener())

        // Test mode comes from the ISAdQuality_TestMode config flag, and the ad-quality SDK uses
        // the same app key as LevelPlay.
        val adQualityConfig =
            ISAdQualityConfig.Builder().setAdQualityInitListener(AdQualityListener())
                .setTestMode(ConfigReader.getBoolean(context, "ISAdQuality_TestMode")).build()

        IronSourceAdQuality.getInstance()
            .initialize(context, appKey, adQualityConfig)
    }

    // Not gated by initialized. Each call installs a fresh wrapper around listener, which may be
    // null.
    fun setRewardedVideoListener(listener: LevelPlayRewardedVideoListener?)
    {
        IronSource.setLevelPlayRewardedVideoListener(RewardedListenerWrapper(listener))
    }

    fun setRewardedVideoManualListener(listener: LevelPlayRewardedVideoManualListener?)
    {
        // Same as setRewardedVideoListener, but for the manual-load rewarded listener, which
        // receives onAdReady and onAdLoadFailed instead of availability changes.
        IronSource.setLevelPlayRewardedVideoManualListener(RewardedManualListenerWrapper(listener))
    }

    // Creates a new ad object on every call. It is handed to createdListener before the listener
    // is attached and loading starts, so the caller holds the instance it must later pass to
    // showInterstitial.
    fun loadInterstitial(
        adUnitId: String,
        listener: LevelPlayInterstitialAdListener,
        createdListener: IronSourceManager.InterstitialAdCreatedListener)
    {
        if (!initialized)
        {
            return;
        }
        val interstitialAd = LevelPlayInterstitialAd(adUnitId)
        createdListener.onCreated(interstitialAd)

        interstitialAd.setListener(InterstitialListenerWrapper(listener))
        interstitialAd.loadAd()
    }

    // Both callbacks are empty, so the init outcome is not recorded or logged.
    class InitListener : LevelPlayInitListener
    {
        override fun onInitSuccess(levelPlayConfiguration: LevelPlayConfiguration)
        {
        }

        override fun onInitFailed(levelPlayInitError: LevelPlayInitError)
        {
        }
    }

    // Each override first runs the interface's default method where one is called via super, then
    // forwards to wrapped. When wrapped is null, the event goes no further.
    class BannerListenerWrapper(private val wrapped: LevelPlayBannerAdViewListener?) :
        LevelPlayBannerAdViewListener
    {
        override fun onAdLoaded(levelPlayAdInfo: LevelPlayAdInfo)
        {
            if (wrapped != null)
            {
                wrapped!!.onAdLoaded(levelPlayAdInfo)
            }
        }

        override fun onAdLoadFailed(levelPlayAdError: LevelPlayAdError)
        {
            if (wrapped != null)
            {
                wrapped!!.onAdLoadFailed(levelPlayAdError)
            }
        }

        override fun onAdDisplayed(levelPlayAdInfo: LevelPlayAdInfo)
        {
            // Triggered when ad is displayed on top of the screen.
            super.onAdDisplayed(levelPlayAdInfo)
            if (wrapped != null)
            {
                wrapped!!.onAdDisplayed(levelPlayAdInfo)
            }
        }

        override fun onAdDisplayFailed(
            levelPlayAdInfo: LevelPlayAdInfo,
            levelPlayAdError: LevelPlayAdError
                                      )
        {
            // Triggered on SDK failing to show the ad.
            super.onAdDisplayFailed(levelPlayAdInfo, levelPlayAdError)
            if (wrapped != null)
            {
                wrapped!!.onAdDisplayFailed(levelPlayAdInfo, levelPlayAdError)
            }
        }

        override fun onAdClicked(levelPlayAdInfo: LevelPlayAdInfo)
        {
            // Triggered when a click on the ad is registered.
            super.onAdClicked(levelPlayAdInfo)
            if (wrapped != null)
            {
                wrapped!!.onAdClicked(levelPlayAdInfo)
            }
        }

        override fun onAdExpanded(levelPlayAdInfo: LevelPlayAdInfo)
        {
            // Triggered when a presented ad goes full screen.
            super.onAdExpanded(levelPlayAdInfo)
            if (wrapped != null)
            {
                wrapped!!.onAdExpanded(levelPlayAdInfo)
            }
        }

        override fun onAdCollapsed(levelPlayAdInfo: LevelPlayAdInfo)
        {
            // Triggered when a full screen ad has been collapsed.
            super.onAdCollapsed(levelPlayAdInfo)
            if (wrapped != null)
            {
                wrapped!!.onAdCollapsed(levelPlayAdInfo)
            }
        }

        override fun onAdLeftApplication(levelPlayAdInfo: LevelPlayAdInfo)
        {
            super.onAdLeftApplication(levelPlayAdInfo)
            if (wrapped != null)
            {
                wrapped!!.onAdLeftApplication(levelPlayAdInfo)
            }
        }
    }

    // Only logs the ad-quality init result; the outcome does not affect initialized or any other
    // state.
    class AdQualityListener : ISAdQualityInitListener
    {
        override fun adQualitySdkInitSuccess()
        {
            Log.d("GSIronSource", "adQualitySdkInitSuccess")
        }

        override fun adQualitySdkInitFailed(
            initError: ISAdQualityInitError?,
            message: String?)
        {
            Log.d("GSIronSource", "adQualitySdkInitFailed " + initError + " message: " + message)
        }
    }

    // Logs every manual rewarded event under the GSIronSource tag, then forwards it unchanged if a
    // listener was supplied.
    class RewardedManualListenerWrapper(private val wrapped: LevelPlayRewardedVideoManualListener?) :
        LevelPlayRewardedVideoManualListener
    {
        override fun onAdReady(adInfo: AdInfo)
        {
            logMessage("RewardedManualListener onAdReady $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdReady(adInfo)
            }
        }

        override fun onAdLoadFailed(ironSourceError: IronSourceError)
        {
            logMessage("RewardedManualListener onAdLoadFailed $ironSourceError")
            if (wrapped != null)
            {
                wrapped!!.onAdLoadFailed(ironSourceError)
            }
        }

        override fun onAdOpened(adInfo: AdInfo)
        {
            logMessage("RewardedManualListener onAdOpened $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdOpened(adInfo)
            }
        }

        override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo)
        {
            logMessage("RewardedManualListener onAdShowFailed $ironSourceError $adInfo")

            if (wrapped != null)
            {
                wrapped!!.onAdShowFailed(ironSourceError, adInfo)
            }
        }

        override fun onAdClicked(placement: Placement, adInfo: AdInfo)
        {
            logMessage("RewardedManualListener onAdClicked $placement $adInfo")

            if (wrapped != null)
            {
                wrapped!!.onAdClicked(placement, adInfo)
            }
        }

        override fun onAdRewarded(placement: Placement, adInfo: AdInfo)
        {
            logMessage("RewardedManualListener onAdRewarded $placement $adInfo")

            if (wrapped != null)
            {
                wrapped!!.onAdRewarded(placement, adInfo)
            }
        }

        override fun onAdClosed(adInfo: AdInfo)
        {
            logMessage("RewardedManualListener onAdClosed $adInfo")

            if (wrapped != null)
            {
                wrapped!!.onAdClosed(adInfo)
            }
        }
    }

    // Forwards every interstitial event unchanged. Unlike the other wrappers, it takes a non-null
    // listener and does not log.
    class InterstitialListenerWrapper(private val wrapped: LevelPlayInterstitialAdListener) :
        LevelPlayInterstitialAdListener
    {

        override fun onAdLoaded(adInfo: LevelPlayAdInfo)
        {
            wrapped!!.onAdLoaded(adInfo)
        }

        override fun onAdLoadFailed(adError: LevelPlayAdError)
        {
            wrapped!!.onAdLoadFailed(adError)
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo)
        {
            wrapped!!.onAdDisplayed(adInfo)
        }

        override fun onAdDisplayFailed(adError: LevelPlayAdError, adInfo: LevelPlayAdInfo)
        {
            super.onAdDisplayFailed(adError, adInfo)
            wrapped!!.onAdDisplayFailed(adError, adInfo)
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo)
        {
            super.onAdClicked(adInfo)
            wrapped!!.onAdClicked(adInfo)
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo)
        {
            super.onAdInfoChanged(adInfo)
            wrapped!!.onAdInfoChanged(adInfo)
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo)
        {
            super.onAdClosed(adInfo)
            wrapped!!.onAdClosed(adInfo)
        }

    }

    // Logs every rewarded event, then forwards it with its nullable arguments exactly as received;
    // a null wrapped listener means events are only logged.
    class RewardedListenerWrapper(private val wrapped: LevelPlayRewardedVideoListener?) :
        LevelPlayRewardedVideoListener
    {

        override fun onAdAvailable(adInfo: AdInfo?)
        {
            logMessage("RewardedListener onAdAvailable $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdAvailable(adInfo)
            }
        }

        override fun onAdUnavailable()
        {
            logMessage("RewardedListener onAdUnavailable")
            if (wrapped != null)
            {
                wrapped!!.onAdUnavailable()
            }
        }

        override fun onAdOpened(adInfo: AdInfo?)
        {
            logMessage("RewardedListener onAdOpened $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdOpened(adInfo)
            }
        }

        override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?)
        {
            logMessage("RewardedListener onAdShowFailed $error $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdShowFailed(error, adInfo)
            }
        }

        override fun onAdClicked(placement: Placement?, adInfo: AdInfo?)
        {
            logMessage("RewardedListener onAdClicked $placement $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdClicked(placement, adInfo)
            }
        }

        override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?)
        {
            logMessage("RewardedListener onAdRewarded $placement $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdRewarded(placement, adInfo)
            }
        }

        override fun onAdClosed(adInfo: AdInfo?)
        {
            logMessage("RewardedListener onAdClosed $adInfo")
            if (wrapped != null)
            {
                wrapped!!.onAdClosed(adInfo)
            }
        }
    }
}
