/*
 * Shows a shuffled list of YouTube video ids for one of six categories picked from a spinner,
 * opens the tapped video in YouTubeActivity, and puts an interstitial ad between actions according
 * to a persisted action counter. Each spinner change, refresh or video tap adds one to the counter
 * in this activity's preferences. When the counter reaches the threshold from getAdCondition and
 * an ad is loaded, the ad is shown. The ad listener's onAdOpened clears the counter and updates
 * the per-period show count and bonus, and onAdClosed opens the tapped video unless the ad came
 * from a list action. The threshold grows while ads keep showing within a period of adPeriodHour
 * hours, and falls back to its base once the period lapses.
 */
package com.jalritix.funnyvideos;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.flipkart.youtubeview.activity.YouTubeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Acts as the adapter's click listener, so taps on list rows arrive in onItemClick with the row
 * position.
 */
public class MainActivity extends Activity implements VideoAdapter.ItemClickListener {
    /**
     * Replaced with a new instance on every refresh in setRecycleView.
     */
    VideoAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds the ids currently listed. After refreshList it is a fixed-size view over one category
     * array, so videoPos indexes it in the order the rows are shown.
     */
    List<String> videoIds = new ArrayList<>();
    /**
     * The category arrays are filled by setItems, and categories holds the spinner labels.
     */
    String[] funnyVideos ,funnyFails,prankVideos,tiktokfailVideos,funnyAnimals,omgVideos,categories;
    /**
     * Position of the last tapped row, kept so openVideo can still run later from onAdClosed after
     * an ad.
     */
    int videoPos = 0;

    /**
     * One interstitial is reused for every show. It is reloaded via newAdRequest after closing, or
     * when a show is wanted but nothing is loaded.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Preferences private to this activity. They keep the action count, period start time, show
     * count in the period and threshold bonus across launches.
     */
    SharedPreferences sharedPreferences;
    /**
     * Base number of actions before an ad; getAdCondition adds the bonus to it. With bonus 0, the
     * second counted action triggers an ad.
     */
    int adShowDefaultCount = 2;
    /**
     * Length of an ad period in hours, added to the stored start time in isInPeriod.
     */
    int adPeriodHour = 4;
    /**
     * Spinner position of the category being listed. It starts at 0, so onCreate lists the first
     * category.
     */
    int selectedCategoryIndex = 0;

    /**
     * Builds the category labels and sets up ads and their listener. It starts loading an ad only
     * if none is loaded or in flight, then fills the arrays, binds the spinner and lists the first
     * category.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order here is the spinner position used as selectedCategoryIndex, and it must match
        // the cases in refreshList (0 funny videos … 5 omg).
        categories = new String[] {
                getResources().getString( R.string.cat_funnyvideos),
                getResources().getString( R.string.cat_funnyfails),
                getResources().getString( R.string.cat_failtiktok),
                getResources().getString( R.string.cat_prankvideos),
                getResources().getString( R.string.cat_funnyanimals),
                getResources().getString( R.string.cat_omg)};

        // Must be set before any ad callback or counted action reads or writes the counters.
        sharedPreferences=getPreferences(MODE_PRIVATE);

        // initialize Ads
        MobileAds.initialize(this, getResources().getString( R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(this);
        // The unit id comes from resources, like the app id passed to MobileAds.initialize above.
        mInterstitialAd.setAdUnitId(getResources().getString( R.string.admob_ads_interstitial));
        // The listener ties the ad lifecycle to the counters: opening resets and updates them, and
        // closing continues to the video and reloads.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v("GK",  "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is only logged and nothing retries here. A later action, or the
                // delayed check in onItemClick, requests again.
                Log.v("GK",  "onAdFailedToLoad withErrorCode"+ Integer.toString(errorCode));
            }

            @Override
            public void onAdOpened() {
                Log.v("GK",  "onAdOpened");
                // Order matters here. The counter is cleared so the next ad needs a full threshold
                // of new actions. countShowAdInPeriod must run before setAdCondition, because
                // setAdCondition reads the updated show count, and on a lapsed period it stores a
                // new start time. That new time would make countShowAdInPeriod count into the new
                // period instead of resetting to 0.
                cleanActionCounter();
                countShowAdInPeriod();
                setAdCondition();
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                Log.v("GK",  "onAdLeftApplication");
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                Log.v("GK",  "onAdClosed");
                // A tap from onItemClick leaves the flag false, so the chosen video opens once the
                // ad closes. Spinner and refresh actions set it true because no row was tapped.
                if (!doNotOpenVideoAfterAdClosed)
                {
                    openVideo();
                }
                // Reset so that a later ad shown from a tap is not blocked by an earlier list
                // action.
                doNotOpenVideoAfterAdClosed = false;

                // A shown interstitial is spent, so a fresh one is requested for the next time the
                // threshold is reached.
                if (!mInterstitialAd.isLoaded()) {
                    Log.v("GK", "onAdClosed - ad not yet loaded request again!");
                    newAdRequest();
                }
            }
            // Code to be executed when when the interstitial ad is closed.
        });

        Log.v("GK",  "Page onCreate isAdLoaded:"+ Boolean.toString(mInterstitialAd.isLoaded()) +
                " isLoading:"+ Boolean.toString(mInterstitialAd.isLoading())
                );
        // Requests only when nothing is loaded or already loading, so no second load is started
        // alongside one in flight.
        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            Log.v("GK",  "Page onCreate newAddReqeuest");
            newAdRequest();
        }

        // setItems must come before refreshList, which reads the arrays. The spinner listener is
        // bound before the first list is built.
        setItems();
        setSpinner();
        refreshList();
    }

    /**
     * Fills the spinner with the category labels, using list_cats for the closed view and the
     * platform dropdown item for the open list. A new pick counts as an action and relists.
     */
    private void setSpinner(){
        Spinner spiContent = findViewById(R.id.spiContent);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>( this, R.layout.list_cats, categories);

        adapterSpinner
                .setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        spiContent.setAdapter(adapterSpinner);
        spiContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // what to do when selects a value ..
                // The spinner also reports its first selection at layout, with no pick by the user;
                // onCreate has already listed that category, so only a new pick counts.
                if (position == selectedCategoryIndex) return;
                // Stored before refreshList, which switches on this index.
                selectedCategoryIndex = position;
                // The ad check runs before relisting. If an ad shows, the list is still rebuilt
                // underneath it, and no video follows when it closes.
                showAdsIfNeeded();
                refreshList();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

    }

    /**
     * The View parameter matches the signature Android uses for click handlers declared in XML. It
     * reshuffles the current category and counts as one ad action.
     */
    public void refresh(View view) {
        showAdsIfNeeded();
        refreshList();
    }

    /**
     * Fills each category with YouTube video ids that are later passed to the player as "videoId";
     * some ids appear in more than one category. refreshList shuffles these arrays in place, so
     * after first use their order is not the order written here.
     */
    private void setItems()
    {
        funnyVideos =  new String [] {
                "68ORjuHT1og",
                "iBtHprjqbFo",
                "35yd_H5oQ6U",
                "EMZ9OZhpl-Q",
                "zvbt6TANVhY",
                "B-bk0_hsuPg",
                "NqEt67WbGIA",
                "sAky2InUsEU",
                "37gYZzd5lWk",
                "b8Hav9Ivkyc",
                "A1xvHxVZ28g",
                "4r82vogLUj0",
                "sDvXQWZAQYc",
                "i-CsGQkI5gk",
                "-uKOHJLs-mo",
                "tyGeVUhHTbI",
                "A55qPiEZfDo",
                "cvYFpdufv2I",
                "d4S6bowyQms",
                "EUnrFZt0nlM",
                "-KyfFf5VDQM",
                "YIMLrkBQhZU",
                "JQ9975jNFqw",
                "Rjbfbl30We4",
                "74PfPT2RIyM",
                "9iSFOSu0O3E",
                "U7zb7qnZBvs",
                "qfFP73J04Mg",
                "JNN3H6xLbWQ",
                "1iVM9l0wOqg",
                "ZE2oeW62Itg",
                "iCIT3FIThsA",
                "E32cy7n9dH4",
                "37gYZzd5lWk",
                "7SFTTFcnQ8A",
                "-JfFv-ynm-w",
                "W_qXElgKJG4",
                "cp4Gvu--_D4",
                "TRJoTkPc6ig",
                "conXF7t4jFU",
                "BNCoaKE4S7M",
                "81szj1vpEu8",
                "Gm9XNyERe6Q",
                "VIhWM90SO20",
                "ekG7DewmJdo",
                "6vFjYH0WtdE",
                "K1jdnmU_LHE",
                "yNf1fv68YQs",
                "LxEpnthfcSI",
                "0dqm4uZBWVw",
                "MytfhzcSF-Y",
                "n9ApRjtwwTU",
                "yfUflij74P4",
                "vM5dAxVsugw",
                "n3or3TUuEIk",
                "16k-yhcRNk8",
                "YWJa2kewPzk",
                "M3gCPZ1e9ik",
                "uUluz2ooC98",
                "q3950sDH6l8",
                "QBDItKSZ94Q",
                "tWaoqpQXIWo",
                "yelu3TsWa2A",
                "dOwjT0HJ0KM",
                "DcEvKj6xRCc",
                "_HgvtzNt8TY",
                "bV_EUMba534",
                "0QILij2Dc-Q",
                "CKrhne6Bank",
                "WfZbqTivyN8",
                "WfZbqTivyN8",
                "G2Xy2leYDVg",
                "owEkZi7NCfQ",
                "9PewfYAzMNs",
                "Zwb9XRkMXS4",
                "EwIt11evPfY",
                "t_4hZKceHAU",
                "Qg0KJCBw0nc",
                "aB1psgIysBM",
                "2aK8hy50fS4",
                "wqKkLNwHmUY",
                "AsM5IQ1zw4M",
                "Sl1aNcYwHKk",
                "JlCC8e_Uk2o",
                "pVqEGSg0mDo",
                "hkIS27DyKKg",
                "8p-fLLqxmaI",
                "EfzMtLE5b7g",
                "a7cZRqylsKc",
                "YCreUCh3_EQ",
                "b-V549kpdMQ",
                "kZGPDnXGi-I",
                "yPWAfjvVtEM",
                "LVk6vmIxWlI",
                "39b2tE1FAK0",
                "olc32QbcnB8",
                "YPvbelO5RRg",
                "aQaJwYCT1aQ",
                "h5zsFCqwxqA",
                "UaYUN3fILO4"};

        funnyFails = new String[]{
                "iI4-9su8E0M",
                "B-bk0_hsuPg",
                "sAky2InUsEU",
                "W_qXElgKJG4",
                "yelu3TsWa2A",
                "dVh0FP87t4g",
                "9QnztJpFM3I",
                "EDvvFCrrkJQ",
                "DAgn7cWvEiM",
                "phunrDASU2A",
                "imHUmZeAaqQ",
                "5Ypl6N4biH0",
                "DcEvKj6xRCc",
                "h9S_FNKCvys",
                "eHl7jMIFDpU",
                "P2qOZDuiYlM",
                "iBtHprjqbFo",
                "a7IfqxQc0SE",
                "MCA6BvBG1Ik",
                "DmYhuQ0NQg8",
                "gwm3QPTBwgg",
                "Wbwj7JSOcAs",
                "GFy7qJUr8Sg",
                "Or-VQfgKjBk",
                "Or9UAf1nJo8",
                "owEkZi7NCfQ",
                "_--TjD1TV7o",
                "GLHDYuNsY6M",
                "9PewfYAzMNs",
                "Qg0KJCBw0nc",
                "r4t39_vn0z8",
                "LP2A00ZWVDA",
                "_fLBnDo7wVA",
                "2aK8hy50fS4",
                "abDb0imYLiE",
                "E6aMBYTH3wM",
                "qEIeMP60NQU",
                "OJ8FzxyvOoU",
                "P6wn7S6hJqY",
                "IRScD-c6_Ew",
                "jbpAE430AnY",
                "VEXNJZK26mo",
                "HMVzw9oHtRM",
                "ag8nVPxrorQ",
                "WSRCVKDnhwU",
                "j9j-DVlN814",
                "div0JbYJVVk",
                "e1v5bG0Tk_E",
                "Uw0IvUv-I60",
                "yKQ9RwTgveQ",
                "wqKkLNwHmUY",
                "AsM5IQ1zw4M",
                "Sl1aNcYwHKk",
                "JlCC8e_Uk2o",
                "pVqEGSg0mDo",
                "hkIS27DyKKg",
                "8p-fLLqxmaI",
                "EfzMtLE5b7g",
                "a7cZRqylsKc",
                "YCreUCh3_EQ",
                "xCZsDJQF784",
                "NfiISKrzQw4",
                "pvtqrKYGt5I",
                "73X4mip8z-Y",
                "90_YryGM80o",
                "J0Eo-6N0-nU",
                "3KfeqziiYIw",
                "nVyfefR2-m8",
                "PpeOy5RO54Q",
                "86AlLbCVI8A"};

        funnyAnimals = new String[]{
                "cvYFpdufv2I",
                "9iSFOSu0O3E",
                "qfFP73J04Mg",
                "bG6MPnhzlo0",
                "Wbwj7JSOcAs",
                "yD6RThPz5Ws",
                "aB1psgIysBM",
                "tyOFXMZdTAI",
                "FBFYV7y_D-E",
                "DYj9kmyaEWE",
                "NOhyduxTOGo",
                "hQ3mpVOVv9s",
                "W5IJcsp0QHI",
                "SlYhG1H9MqA",
                "MR6PWSydDGU",
                "z_9_tzUthrg",
                "RBFH2CgaUsk",
                "8fspq-Ow-A8",
                "_wFbiy_LIH8",
                "kVSRk6qvAGo",
                "_5KXE5-HOmo",
                "mqaopgOEix8",
                "_wFbiy_LIH8",
                "1SqlXFOvEKM",
                "PPx4vaq6pRk",
                "A6hrw6KGdtM",
                "J_iOhnZl5as",
                "nXntiXb1fmg",
                "qc_VLyxUqbk",
                "f5lM0-xbXFQ",
                "QpNXHJGfGYo",
                "_Fnt7Mjl_98",
                "ac5gJUo_cvk",
                "NkTxZJZv_uM",
                "KEEwX3tszn8",
                "UVeCunJkuDQ",
                "cXmscjras9o",
                "5CUC9DxxQOQ",
                "X25EMIbo8nk",
                "C9OMAX91oyw",
                "NsFuG26VzW0",
                "E7IlG_tTU3k",
                "tussa6KKCZU",
                "jAgamDKjlqA",
                "2eQ3D4mjTow",
                "MiRAp-XSfTo",
                "uQtmUYJ98rk",
                "QkxKrwvVdrs",
                "QkxKrwvVdrs",
                "N0swMxSTxWc",
                "Qy2DXMMWSaQ",
                "gvA5CcNw0iA",
                "JUOgh50kYys",
                "JOh_biU_HBY",
                "kdyLNvQg_J8",
                "2rdGVxaA59c",
                "EQ1HKCYJM5U",
                "O00C_z856mg",
                "TkX9TDtJ_vk",
                "ndQ1G-X2dBM",
                "40VhvrfRTwU",
                "inLkf2Ss1kU",
                "g48h3Zy2o0Q",
                "NrUANOHQsbA",
                "WcJAdKww1yE",
                "9fYm6FtXKsQ",
                "zQI_UfUQInE",
                "rCp3caPUX6Q",
                "qUa1HtX-3uc",
                "8qruCSXRrKg"
        };

        prankVideos =  new String [] {
                "zvbt6TANVhY",
                "sDvXQWZAQYc",
                "tyGeVUhHTbI",
                "d4S6bowyQms",
                "EUnrFZt0nlM",
                "dGCnKDndYWg",
                "0nV9j7FmcfE",
                "epjbfHtvW0o",
                "nV_MLOTboIc",
                "dTzGqgzmNyU",
                "FsIXuShbTvw",
                "tqx5JDvasYc",
                "ioCh41HA9Uk",
                "jv1jtzwD4og",
                "GNZ3UCGjHo8",
                "MmBQzG7v4UQ",
                "TeN41mFLr1A",
                "-KyfFf5VDQM",
                "YIMLrkBQhZU",
                "JQ9975jNFqw",
                "cFhUDvHlFyk",
                "QGTwHVhCp3o",
                "0iN1UisqcVs",
                "0m7iqvyyF4Q",
                "JiC0sX4x1K8",
                "RpVwxgvImC8",
                "LK3cRXjUOl0",
                "0ivx6qQbZhs",
                "ZhgXbjLPGkU",
                "fpsW72eVAtQ",
                "RcLkyLdBNos",
                "fateieKm-Ek",
                "N9ds1JrHbcI",
                "2D-N9WRGe5w",
                "6gu2YZrLSe8",
                "ZE2oeW62Itg",
                "BotLPHWadTY",
                "fDXFQ9VNOC0",
                "cp4Gvu--_D4",
                "pJfNAxlrPxU",
                "BNCoaKE4S7M",
                "81szj1vpEu8",
                "LxEpnthfcSI",
                "0dqm4uZBWVw",
                "MytfhzcSF-Y",
                "KT1pWo0WZJE",
                "j_CbtnUnM5g",
                "fBJJg70UKS4",
                "K-9czqr7rmM",
                "bgqm3KjEq34",
                "3pPtJnX_flc",
                "JvlQ5iVE2pY",
                "3YAvHqTu_Is",
                "6htNTSmEt0Q",
                "HtgXBplj-fQ",
                "umaDPrubtR8",
                "RAwK50ZOUUo",
                "lV_bq2z0TWA",
                "es2krnRZ2Ko",
                "mbcnfDhY6vY",
                "z-V5GHZ9DeI",
                "21E0nuN01rI",
                "sMM4ztq2_vg",
                "9U6rhV4aJvw",
                "njWtnJwdHWQ",
                "Flx83GB6u3E",
                "Q3WtoLS3DPA",
                "q3950sDH6l8",
                "QBDItKSZ94Q",
                "vIORrlZsyH8",

        };


        tiktokfailVideos =  new String[]{
                "wanin0DNYuI",
                "Fvx0rUGxtOA",
                "ETY8tTYtBB8",
                "eribxpDGb30",
                "H11cinh1vYQ",
                "zT2gjnBcM7o",
                "NLvURe4NIrw",
                "xETWNwanbBc",
                "Nt9Ye1TNuLU",
                "N_buGPLV_Ps",
                "gCiHVey_D0o",
                "Oglv0PXyrwE",
                "2ckfH54WkiU",
                "FH6AZ7MrXNM",
                "1z-T84bxRAg",
                "ixtgjqbKm8E",
                "LAlJKm8yqQQ",
                "XSYthPBAb18",
                "gSqR2-Kfq-E",
                "FVSL2qIzVLI",
                "r9qeV9qX8mU",
                "pc7zCNKl5OE",
                "fK5qcvTWrw0",
                "swDvLNbb3-A",
                "hS_mGC7Uaf8",
                "UuR_qmAS4o0",
                "ytQfBeQZ2aI",
                "CBarj-Wy0j0",
                "0QgiFfoE3Dk",
                "hO4Otl58hIc",
                "dW52tYDtdhM",
                "Q4nEf_FOtBk",
                "0-jekMJCoJs",
                "t46q2XTs71o",
                "zd6UwDsAOqY",
                "TBpeMr4rpGY",
                "C9VgM61MxBA",
                "ilzfIW2Xa5M",
                "AnRywZWopyA",
                "dRQSm-wL7mw",
                "BH5i4xnq85g",
                "dubKYpAj78k",
                "NRLzX-JqV-8",
                "h6lfgu2PSR8",
                "VO0Yy61PRfM",
                "HAYmSZFl544",
                "HVYR0-QD3M8",
                "5I1kPnpQHJM",
                "daUR_kTd4W0",
                "Qo3clGjE5Tk",
                "4VEURzhAdJI",
                "hJBgbxWf3Kc",
                "WondpgKDgQg",
                "lQw6QKCl9TY",
                "sR-GQ8KY67E",
                "0xB7aOHz-XM",
                "ra4O0tbSJcI",
                "5K999D2njoo",
                "BZz61HqJ0M0",
                "FczeK-2wEdY",
                "XYKKFNxw0ng",
                "EJvFS7BtvnA",
                "8HY3X6VhKco",
                "SBnolu7SAHg",
                "t8OoGWl0Ye0",
                "2Yuozkp3fz4",
                "ZsDDDXTHnsk",
                "QV-Z_hJo_B0",
                "_BSA6ea5AY4",
                "xmzHcv2vu1M"
        };

        omgVideos =  new String[] {
                "lqlrru1V69E",
                "7qUJHAS7I5Y",
                "xvxc_f9otiE",
                "84iKYcZ5KUg",
                "OXmpFLZysec",
                "EEM5yCGzrn0",
                "vylMLrox-Ds",
                "AguUewSmsNU",
                "EeyT-cCwYZY",
                "SW7Nk7IZ5xo",
                "-tIi78msUd4",
                "s-vOeBg7DlA",
                "MdSxm6ObXac",
                "znrjq0LFJgg",
                "6MQI0Y8WmAM",
                "mKfuHkgLGv0",
                "hoIWtgQ3Wz4",
                "9xhr-paZv2k",
                "9kPkTncSxCM",
                "xuNXVBhSkbk",
                "cDxe6NZsVtQ",
                "nu4F2u9SJTM",
                "-DEPDfN8ZYk",
                "Sdt6Wd11FeA",
                "RHGNZMomOro",
                "1ISSLNwK7s4",
                "ZnIhoRrNjt8",
                "bB6BOKMvehI",
                "8nrPs1OU90U",
                "SrvHxWP1uCM",
                "m4ypwj8spTk",
                "t5s7RAJ7v-4",
                "Dl6CjuodVD0",
                "Y8h6g7KWIYU",
                "wEP-U1ibyh8",
                "mtWDLLtxoHY",
                "shHnSj3A_d0",
                "NKcCTK6IGP4",
                "3SHQh6uvrSg",
                "uQl-r3pqnnQ",
                "koEvcfgtr-Q",
                "X2bMMoTFNoo",
                "tfTWatpWAm0",
                "1H2Ubb74ZDA",
                "5c-o241VDAQ",
                "_sTGQcBaS_k",
                "bs6YJLYC7OI",
                "tjRvTgskAcY",
                "Z2WQFu8M0xs",
                "fPNyH5mYLO0",
                "GuYeWPe4w-Q",
                "oVrg44nrI3M",
                "mzE8jmL0Sxs",
                "OEbEykfN1zM",
                "NECXEJGifUQ",
                "494dUevcqJM",
                "udxri7ioJUw",
                "II3G5XwsTPs",
                "a9VrCl6kUcQ",
                "YM8HH-hehlE"
        };
    }

    /**
     * Picks the array for selectedCategoryIndex, shuffles it and rebuilds the RecyclerView. For
     * example, index 3 lists prankVideos in random order.
     */
    private void refreshList()
    {
        switch (selectedCategoryIndex)
        {
            case 1://funnyFails
                videoIds = Arrays.asList(funnyFails);
                break;
            case 2:// tiktokfailVideos
                videoIds = Arrays.asList(tiktokfailVideos);
                break;
            case 3://prankVideos
                videoIds = Arrays.asList(prankVideos);
                break;
            case 4://funnyAnimals
                videoIds = Arrays.asList(funnyAnimals);
                break;
            case 5://omgVideos
                videoIds = Arrays.asList(omgVideos);
                break;
            // Covers index 0 and any index outside 1 to 5.
            default:
                videoIds = Arrays.asList(funnyVideos);
                break;
        }

        // Arrays.asList gives a fixed-size list backed by the array, so shuffle permutes the
        // category array itself, and each refresh starts from the last shuffled order. Nothing can
        // be added to or removed from this list.
        Collections.shuffle(videoIds);
        // A new adapter is built because videoIds now refers to a different list object.
        setRecycleView();
    }
    /**
     * Runs only when the activity handles the change itself instead of being recreated. It reports
     * the new orientation in a toast and leaves the list untouched.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Toast.makeText(this,"landscape",Toast.LENGTH_SHORT).show();
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Toast.makeText(this,"portrait",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * On every refresh, looks up the list view and gives it a vertical linear layout. It also
     * gives the view a new adapter over videoIds, with this activity as the click listener.
     */
    public void setRecycleView(){
        recyclerView= findViewById(R.id.rv_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoAdapter(this,this,videoIds);
        // Clicks come back to onItemClick with the row position, which follows the order of
        // videoIds.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set by showAdsIfNeeded just before showing an ad, and read and cleared by onAdClosed. False
     * means closing an ad opens the video at videoPos.
     */
    boolean doNotOpenVideoAfterAdClosed = false;
    /**
     * Counts a list action the same way onItemClick counts a tap, but never opens a video. When
     * the threshold is reached and no ad is loaded, only a new request is made. The counter stays
     * at or above the threshold, so the next action tries again.
     */
    private void showAdsIfNeeded() {
        // count the action and show the ad if the condition is reached
        doNotOpenVideoAfterAdClosed = false;
        // Read, increment and commit all finish here, so the stored count is current before
        // getAdCondition runs. For example, a stored 1 becomes 2, and with base 2 and bonus 0, 2
        // >= 2 shows the ad.
        int actionCount = sharedPreferences.getInt("sp_actionCount",0);
        actionCount ++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("sp_actionCount", actionCount);
        editor.commit();

        // getAdCondition also clears the stored bonus when the period has lapsed.
        int adCondition = getAdCondition();
        boolean isAdLoaded = mInterstitialAd.isLoaded();

        Log.v("GK",  "action count is:"+ Integer.toString(actionCount) + " adCondition is:"+ Integer.toString(adCondition) + " isAdLoaded: "+ Boolean.toString(isAdLoaded));
        // Uses greater-or-equal, so a count left above the threshold by ads that never showed
        // still triggers on the next action.
        if ( actionCount >= adCondition){
            if (isAdLoaded) {
                // no video is opened after onAdClosed
                doNotOpenVideoAfterAdClosed = true;
                mInterstitialAd.show();
            } else {
                Log.v("GK", "failed to load ads even conditions are valid!");
                // isLoaded was already false above; the isLoading check keeps a load in flight
                // from being restarted.
                if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                    Log.v("GK", "Ad requesting before then video will opens.. Another action ads needs to be shoewed");
                    newAdRequest();
                }
            }
        }
    }
    /**
     * Counts the tap, then either shows a loaded ad or opens the video straight away. With an ad,
     * the video opens later in onAdClosed.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Saved first because openVideo may run later from onAdClosed rather than here.
        videoPos = position;

        // check condition if ads can be shown
        int actionCount = sharedPreferences.getInt("sp_actionCount",0);
        actionCount ++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("sp_actionCount", actionCount);
        editor.commit();

        int adCondition = getAdCondition();
        boolean isAdLoaded = mInterstitialAd.isLoaded();
        Log.v("GK",  "action count is:"+ Integer.toString(actionCount) + " adCondition is:"+ Integer.toString(adCondition) + " isAdLoaded: "+ Boolean.toString(isAdLoaded));
        if ( actionCount >= adCondition){
            if (isAdLoaded) {
                // doNotOpenVideoAfterAdClosed is not set here, so onAdClosed opens this tap's
                // video.
                mInterstitialAd.show();
            } else {
                Log.v("GK", "failed to load ads even conditions are valid!");
                if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                    Log.v("GK", "Ad requesting before then video will opens.. Another action ads needs to be shoewed");
                    newAdRequest();
                }
                // Opens the video without an ad. The counter stays at or above the threshold, so
                // the next action shows an ad if one has loaded by then.
                openVideo();
                // TODO: ASYNC is not good.But when ad not shown at first load, its will be available for second action
                // time based code
                final Handler handler = new Handler();
                // After 3000 ms, requests again only if no ad is loaded and none is loading, for
                // example after a failed load. The ad is not shown from here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("GK", "isAdLoaded:"+ Boolean.toString(mInterstitialAd.isLoaded()) +
                                " isLoading:"+ Boolean.toString(mInterstitialAd.isLoading()));
                        if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                            Log.v("GK", "still could not loaded ads so loadAd is calling");
                            newAdRequest();
                        }
                    }
                }, 3000);
            }
        } else {
            // Below the threshold, the video opens directly.
            openVideo();
        }
    }
    /**
     * Launches the YouTube player activity with an API key extra and the id at videoPos. videoPos
     * must index the current videoIds.
     */
    private void openVideo(){
        Intent intent = new Intent(this, YouTubeActivity.class);
        intent.putExtra("apiKey", "YOUTUBE_API_KEY");
        intent.putExtra("videoId", videoIds.get(videoPos));
        startActivity(intent);
    }

    /**
     * Builds a request that marks two test devices from resources, then starts loading. The result
     * arrives in the listener's onAdLoaded or onAdFailedToLoad.
     */
    private void newAdRequest(){
        Log.v("GK",  "newAddRequest");
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice( getResources().getString( R.string.admob_ads_testDeviceId));
        adRequest.addTestDevice( getResources().getString( R.string.admob_ads_testDeviceTabletId));
        mInterstitialAd.loadAd(adRequest.build());
    }

    /**
     * Returns true while now is before the stored start plus adPeriodHour hours. For example, with
     * a start of 10:00 and 4 hours, 13:59 gives true and 14:00 gives false. A stored 0 means no
     * period has started yet.
     */
    private boolean isInPeriod( ) {
        boolean isInPeriod;
        long adPeriodDateLong = sharedPreferences.getLong("sp_adsPeriodStartDate", 0);
        if (adPeriodDateLong > 0) {
            Date adPeriodStartDate = new Date(adPeriodDateLong);
            Calendar cal = Calendar.getInstance();
            cal.setTime(adPeriodStartDate);
            // Calendar.add carries into the next day, so a start at 22:00 ends at 02:00.
            cal.add(Calendar.HOUR_OF_DAY, adPeriodHour);
            Date compareDate = cal.getTime();
            Date now = new Date();
            isInPeriod = now.before(compareDate);
            Log.v("GK",  "isInPeriod:"+ Boolean.toString(isInPeriod)+ " now:"+now+"before compareDate:"+compareDate);
        } else {
            isInPeriod = false;
            Log.v("GK",  "isInPeriod:"+ Boolean.toString(isInPeriod) +" adPeriodDateLong is zero");
        }
        return  isInPeriod;
    }
    /**
     * Called from onAdOpened. It adds one to the show count inside the current period, or restarts
     * it at 0 when the period has lapsed or never started, so the first ad of a period counts as
     * 0.
     */
    private void countShowAdInPeriod( ) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int adsShowCountInPeriod  = sharedPreferences.getInt("sp_adsShowCountInPeriod",0);
        adsShowCountInPeriod = isInPeriod()?adsShowCountInPeriod+1:0;
        editor.putInt("sp_adsShowCountInPeriod", adsShowCountInPeriod);
        editor.commit();
    }
    /**
     * Called when an ad opens, so the next threshold is counted afresh from zero.
     */
    private void cleanActionCounter(){
        Log.v("GK","cleaning Action Count");

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("sp_actionCount", 0);
        editor.commit();
    }
    /**
     * Returns base plus bonus. Outside a period, the stored bonus is cleared first, so the
     * threshold falls back to adShowDefaultCount, which is 2.
     */
    private int getAdCondition() {
        if ( !isInPeriod()) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("sp_adsConditionBonus", 0);
            editor.commit();
        }
        int bonus = sharedPreferences.getInt("sp_adsConditionBonus",0 );
        Log.v("GK","ad bonus is:"+ Integer.toString(bonus));
        return adShowDefaultCount + bonus;
    }

    /**
     * Runs after countShowAdInPeriod on each ad open. Outside a period, it starts a new one at now
     * and writes bonus 0. Inside a period, the bonus grows by one whenever the show count is a
     * multiple of 3. For example, after a period starts at count 0, the next ads give counts 1, 2
     * and 3; at 3 the bonus becomes 1, so getAdCondition returns 3.
     */
    private void setAdCondition( ) {
        int adsShowCountInPeriod  = sharedPreferences.getInt("sp_adsShowCountInPeriod", 0);
        Log.v("GK","AdShowedInPeriod: "+ Integer.toString(adsShowCountInPeriod));
        int bonus = 0;

        // Checked before the start time is rewritten below, so the lapse is seen as it stood when
        // the ad opened.
        boolean newPeriod = !isInPeriod();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if ( newPeriod ) {
            Log.v("GK","cleaning ad condition bonus");
            Date now = new Date();
            editor.putLong("sp_adsPeriodStartDate", now.getTime());
        } else {
            bonus = sharedPreferences.getInt("sp_adsConditionBonus",0 );
            if (adsShowCountInPeriod % 3 == 0) {
                bonus = bonus + 1;
                Log.v("GK", "increased Ad Condition bonus:" + Integer.toString(bonus));
            } else {
                Log.v("GK", "not need to increase Ad Condition bonus: " + Integer.toString(bonus));
            }
        }
        // Written in both branches, which clears the bonus whenever a new period starts.
        editor.putInt("sp_adsConditionBonus", bonus);
        editor.commit();
    }
}
