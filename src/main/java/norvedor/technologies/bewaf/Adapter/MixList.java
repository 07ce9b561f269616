/*
 * Holds remote settings as plain Strings. The constructor takes a long positional list and keeps
 * 26 of its 62 values in final fields, and each getter returns its field as stored. Nothing is
 * parsed, checked or defaulted here, so a null or empty argument comes back unchanged, and any
 * conversion is left to whoever reads the value.
 */
package norvedor.technologies.bewaf.Adapter;

/**
 * The app's remote settings: the first entry of getAllMixData.php's "allMixDataList". The
 * constructor takes every key in the order SplashActivity reads them; only the values the app
 * reads are kept, in fields named after their keys.
 */
public class MixList {
    /**
     * Every field is final and set once in the constructor, so an instance never changes; new
     * settings need a new MixList. The fields follow the order of their parameters, which makes a
     * constructor call easy to check against them.
     */
    private final String TopMessagesMessage, TopMessageText, TopMessageValue;
    private final String AdmobAdLayout, AdmobAppClose, AdmobAppodealid;
    private final String AdmobBannerid, AdmobDatabaseUse, AdmobDownloadButtonShowOrNot;
    private final String AdmobForPathFirebaseUseOrNot, AdmobInterstitialid, AdmobMovieParts;
    private final String AdmobNativeid, AdmobPathUrl, AdmobPlayerSuggestionList;
    private final String AppMobSuggestionList, AdmobUrlPath, AdmobVideoid;
    private final String AdmobWebSeriesSeason, AppCloseImageUrl, AppCloseText;
    private final String DownloadOtherApkFileApkUrl, DownloadOtherApkFileAppName, DownloadOtherApkFileText;
    private final String DownloadOtherApkFileValue, OnlyLatestListValue;

    /**
     * All 62 parameters are Strings, so a call that swaps or skips an argument still compiles and
     * silently puts a value into the wrong field; callers must match this order exactly. Kept are
     * positions 17 to 37 (TopMessagesMessage through AppCloseText), 51 to 54 and 59. The other 36
     * values, among them id, AppName, every FinalAppClose, ShareBox, AppVersion and
     * NewInstructionDialogBox value, AppCloseValue and ShowRatingBoxValue, only hold their places
     * and are dropped.
     */
    public MixList(String id, String AppName, String AppSize, String AppSizeUrl,
            String FinalAppCloseAnyText, String FinalAppCloseAppName, String FinalAppCloseButtonText,
            String FinalAppCloseContact, String FinalAppCloseDownloadLink, String FinalAppCloseDownloadLocation,
            String FinalAppCloseDownloadThroughButtonLink, String FinalAppCloseFlag, String FinalAppCloseSubTitle,
            String FinalAppCloseTitle, String ShareBoxApkFileName, String ShareBoxValue,
            String TopMessagesMessage, String TopMessageText, String TopMessageValue,
            String AdmobAdLayout, String AdmobAppClose, String AdmobAppodealid,
            String AdmobBannerid, String AdmobDatabaseUse, String AdmobDownloadButtonShowOrNot,
            String AdmobForPathFirebaseUseOrNot, String AdmobInterstitialid, String AdmobMovieParts,
            String AdmobNativeid, String AdmobPathUrl, String AdmobPlayerSuggestionList,
            String AppMobSuggestionList, String AdmobUrlPath, String AdmobVideoid,
            String AdmobWebSeriesSeason, String AppCloseImageUrl, String AppCloseText,
            String AppCloseValue, String AppDownloadLinklink, String AppDownloadLinkShowOrNot,
            String AppVersionAppName, String AppVersionBackButtonPress, String AppVersionFlag,
            String AppVersionImageUrl, String AppVersionPlayStoreUpdateShow, String AppVersionShowDialogBoxOrNot,
            String AppVersionSize, String AppVersionText, String AppVersionUrl,
            String AppVersionValue, String DownloadOtherApkFileApkUrl, String DownloadOtherApkFileAppName,
            String DownloadOtherApkFileText, String DownloadOtherApkFileValue, String NavigationSliderPosterImageUrl,
            String NewInstructionDialogBoxImageUrl, String NewInstructionDialogBoxText, String NewInstructionDialogBoxValue,
            String OnlyLatestListValue, String ShareImageImageUrl, String ShareImageShareText,
            String ShowRatingBoxValue) {
        // Only references are stored, each exactly as passed.
        this.TopMessagesMessage = TopMessagesMessage;
        this.TopMessageText = TopMessageText;
        this.TopMessageValue = TopMessageValue;
        this.AdmobAdLayout = AdmobAdLayout;
        this.AdmobAppClose = AdmobAppClose;
        this.AdmobAppodealid = AdmobAppodealid;
        this.AdmobBannerid = AdmobBannerid;
        this.AdmobDatabaseUse = AdmobDatabaseUse;
        this.AdmobDownloadButtonShowOrNot = AdmobDownloadButtonShowOrNot;
        this.AdmobForPathFirebaseUseOrNot = AdmobForPathFirebaseUseOrNot;
        this.AdmobInterstitialid = AdmobInterstitialid;
        this.AdmobMovieParts = AdmobMovieParts;
        this.AdmobNativeid = AdmobNativeid;
        this.AdmobPathUrl = AdmobPathUrl;
        this.AdmobPlayerSuggestionList = AdmobPlayerSuggestionList;
        this.AppMobSuggestionList = AppMobSuggestionList;
        this.AdmobUrlPath = AdmobUrlPath;
        this.AdmobVideoid = AdmobVideoid;
        this.AdmobWebSeriesSeason = AdmobWebSeriesSeason;
        this.AppCloseImageUrl = AppCloseImageUrl;
        this.AppCloseText = AppCloseText;
        this.DownloadOtherApkFileApkUrl = DownloadOtherApkFileApkUrl;
        this.DownloadOtherApkFileAppName = DownloadOtherApkFileAppName;
        this.DownloadOtherApkFileText = DownloadOtherApkFileText;
        this.DownloadOtherApkFileValue = DownloadOtherApkFileValue;
        this.OnlyLatestListValue = OnlyLatestListValue;
    }

    /**
     * The three TopMessage getters return positions 17 to 19 as given, with no default.
     */
    public String getTopMessagesMessage() {
        return TopMessagesMessage;
    }

    public String getTopMessageText() {
        return TopMessageText;
    }

    public String getTopMessageValue() {
        return TopMessageValue;
    }

    /**
     * These sixteen getters return positions 20 to 35, from AdmobAdLayout to AdmobWebSeriesSeason,
     * in that same order.
     */
    public String getAdmobAdLayout() {
        return AdmobAdLayout;
    }

    public String getAdmobAppClose() {
        return AdmobAppClose;
    }

    public String getAdmobAppodealid() {
        return AdmobAppodealid;
    }

    public String getAdmobBannerid() {
        return AdmobBannerid;
    }

    public String getAdmobDatabaseUse() {
        return AdmobDatabaseUse;
    }

    public String getAdmobDownloadButtonShowOrNot() {
        return AdmobDownloadButtonShowOrNot;
    }

    public String getAdmobForPathFirebaseUseOrNot() {
        return AdmobForPathFirebaseUseOrNot;
    }

    public String getAdmobInterstitialid() {
        return AdmobInterstitialid;
    }

    public String getAdmobMovieParts() {
        return AdmobMovieParts;
    }

    public String getAdmobNativeid() {
        return AdmobNativeid;
    }

    public String getAdmobPathUrl() {
        return AdmobPathUrl;
    }

    public String getAdmobPlayerSuggestionList() {
        return AdmobPlayerSuggestionList;
    }

    public String getAppMobSuggestionList() {
        return AppMobSuggestionList;
    }

    public String getAdmobUrlPath() {
        return AdmobUrlPath;
    }

    public String getAdmobVideoid() {
        return AdmobVideoid;
    }

    public String getAdmobWebSeriesSeason() {
        return AdmobWebSeriesSeason;
    }

    /**
     * AppCloseImageUrl and AppCloseText come from positions 36 and 37. AppCloseValue, next in the
     * list, has no field.
     */
    public String getAppCloseImageUrl() {
        return AppCloseImageUrl;
    }

    public String getAppCloseText() {
        return AppCloseText;
    }

    /**
     * The four DownloadOtherApkFile getters return positions 51 to 54.
     */
    public String getDownloadOtherApkFileApkUrl() {
        return DownloadOtherApkFileApkUrl;
    }

    public String getDownloadOtherApkFileAppName() {
        return DownloadOtherApkFileAppName;
    }

    public String getDownloadOtherApkFileText() {
        return DownloadOtherApkFileText;
    }

    public String getDownloadOtherApkFileValue() {
        return DownloadOtherApkFileValue;
    }

    /**
     * Of the list's last eight values, only OnlyLatestListValue, at position 59, is kept.
     */
    public String getOnlyLatestListValue() {
        return OnlyLatestListValue;
    }
}
