/*
 * Hosts a WebView page that is opened either through the router, which injects the type, ext,
 * title and url fields from intent string extras, or through intent extras keyed by the EXTRA_
 * constants. In initViews it first rewrites the intent extras from the routed fields. It then
 * plants cookies from the EXTRA_COOKIE JSON, installs the chrome and view clients plus the
 * AndroidJs bridge, fills the [token] and [language] placeholders and loads the URL. The view
 * client sends custom and external schemes out of the WebView and closes the activity when a URL
 * in the finish list is reached. It also records navigations, page finishes and failures in the
 * shared EbkAppGlobal.webUrls list, which finish() empties. Params and its Builder form a
 * serializable set of launch options for this page.
 */
package com.ctrip.minotro.aphone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.LanguageType;
import com.Hotel.MinoTro.sender.model.SetBrowsePageRecordRequest;
import com.Hotel.MinoTro.sender.model.request.GetEbkUserInfoRequestType;
import com.Hotel.MinoTro.sender.model.request.main.UserBindPhoneRequestType;
import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.Hotel.MinoTro.sender.model.response.main.UserBindPhoneResponseType;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.common.app.EbkBaseActivity;
import com.android.common.app.annotation.EbkAddTitleBar;
import com.android.common.app.annotation.EbkContentViewRes;
import com.android.common.hui.utils.HUIDisplayHelper;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.util.ImageUtils;
import com.android.common.photo.utils.StringUtil;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.NetWorkUtils;
import com.android.common.utils.StatusBarUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.android.common.utils.view.ViewUtils;
import com.android.common.view.webkit.HWebChromeClient;
import com.android.common.view.webkit.HWebView;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ctrip.minotro.aphone.ui.settings.DebugSetting.DebugWebUrl;
import com.ctrip.minotro.common.api.ApiConstantValues;
import com.ctrip.minotro.common.model.view.EbkViewModel;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.JvmField;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/web/common")
@EbkAddTitleBar
@EbkContentViewRes(R.layout.activity_common_web)
public class WebActivity extends EbkBaseActivity<EbkViewModel> {
    /**
     * Intent extra keys read by this activity: title, start URL, explicit page code, cookie map as
     * JSON, the list of URLs that close the page, and whether closing reports RESULT_OK.
     */
    public static final String EXTRA_TITLE = "Extra_WebActivity_Title";
    public static final String EXTRA_URL = "Extra_WebActivity_URL";
    public static final String EXTRA_PAGECODE = "Extra_WebActivity_PageCode";
    public static final String EXTRA_COOKIE = "Extra_WebActivity_Cookie";
    public static final String EXTRA_URL4FINISH = "Extra_WebActivity_urlForFinish";
    public static final String EXTRA_BACK_RESULT_OK = "Extra_WebActivity_Back_Result_OK";
    /**
     * Values of the routed type field that switch initRouterParam, isNeedAddTitleBar, getPageCode
     * and the share bridge onto fixed article or redpack handling.
     */
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_REDPACK = "redpack";
    /**
     * Exact URL strings that end the activity when the page navigates to one. The list is filled
     * once in initPrepare and matched with contains in shouldOverrideUrlLoading, so a URL that
     * differs only by its query or a trailing slash does not match.
     */
    private final ArrayList<String> urlsForFinish = new ArrayList<>();
    /**
     * Holds the EXTRA_TITLE value, or a non-blank routed title. While it stays blank,
     * onReceivedTitle may take the title from the loaded page.
     */
    private String pageTitle;
    private String lastProgressUrl;// 加载进度条的编辑url
    /**
     * Read from EXTRA_BACK_RESULT_OK in onCreate; when true, every close that goes through
     * finish() sets RESULT_OK for the caller.
     */
    private boolean backResultOk;
    /**
     * Pending file-chooser callback handed over by HWebChromeClient. startFileChooser sets it, and
     * onActivityResult answers and clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * One-shot timer for the browse record. It is cleared when it fires while the activity is
     * alive, and in onDestroy.
     */
    private Timer browseRecordTimer;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.hWebView)
    HWebView mWebView;

    /**
     * The generated injector fills these fields and may leave them null. The checks below tolerate
     * null through the StringUtils helpers, constant-first equals calls and explicit url != null
     * tests.
     */
    @Autowired(name = "type")
    @JvmField
    String type = "";
    @Autowired(name = "ext")
    @JvmField
    String ext = "";
    @Autowired(name = "title")
    @JvmField
    String title = "";
    @Autowired(name = "url")
    @JvmField
    String url = "";

    private boolean pendingFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle = getExtras().getString(EXTRA_TITLE);
        if (!StringUtils.isNullOrWhiteSpace(title)) {//用户传递过来的title可以改变页面字段
            pageTitle = title;
        }
        backResultOk = getExtras().getBoolean(EXTRA_BACK_RESULT_OK, false);
        // Only a non-blank title is applied here, so the bar keeps its default text until
        // onReceivedTitle supplies one.
        if (!StringUtils.isNullOrWhiteSpace(pageTitle)) {
            setTitle(pageTitle);
        }
        try {
            // Gives the title view 32dp margins on each side, for example 96px each at density 3.
            // The cast assumes RelativeLayout params, and any exception here, such as one from a
            // missing title bar, is swallowed so the page still opens.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getTitleBar().getTitleBarTitleView().getLayoutParams();
            int dp2px = DensityUtils.dp2px(this, 32);
            layoutParams.setMargins(dp2px, 0, dp2px, 0);
            getTitleBar().getTitleBarTitleView().setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Hides the native title bar for the redpack type and when the routed url contains
     * isNavHidden=true, leaving the page to draw its own header. Only the routed url field is
     * checked here, not EXTRA_URL.
     */
    @Override
    protected boolean isNeedAddTitleBar() {
        //如果H5文章自己加了标题头了，那就不要用原生的了
        if (TYPE_REDPACK.equals(type)) {
            return false;
        }
        if (url != null && url.contains("isNavHidden=true")) {
            return false;
        }
        return super.isNeedAddTitleBar();
    }

    /**
     * Keeps the status bar translucent unless the routed url contains needImmersion=false; the
     * base class value is never consulted.
     */
    @Override
    protected Boolean needSetStatusBarTranslucent() {
        if (url != null && url.contains("needImmersion=false")) {
            return false;
        }
        return true;
    }


    /**
     * Schedules one browse-record request 10000 ms later. Only the article branch of
     * initRouterParam calls it.
     */
    public void timerForSetBrowsePageRecord() {
        browseRecordTimer = new Timer();
        browseRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the activity is finishing or destroyed when the timer fires, nothing is sent
                // and the timer is left for onDestroy to cancel.
                if (!isFinishingOrDestroyed()) {
                    // The request is posted to the main thread because TimerTask.run executes on
                    // the Timer's own background thread.
                    runOnUiThread(this::sendBrowseRecord);
                    // Cancels and drops the timer after its single run, so onDestroy finds nothing
                    // left to cancel.
                    Timer timer = browseRecordTimer;
                    if (null != timer) {
                        timer.cancel();
                    }
                    browseRecordTimer = null;
                }
            }

            private void sendBrowseRecord() {
                // Sends the record request and returns false from onSuccess without reading the
                // response.
                EbkSender.INSTANCE.setBrowsePageRecord(WebActivity.this, new SetBrowsePageRecordRequest(2), new EbkSenderCallback<EbkBaseResponse>() {
                    @Override
                    public boolean onSuccess(Context context, @NonNull EbkBaseResponse response) {
                        return false;
                    }
                });
            }
        }, 10000);
    }

    /**
     * Rewrites the intent extras from the routed fields before anything reads EXTRA_URL. initViews
     * calls it first, ahead of the cookie and load steps that depend on the URL it stores.
     */
    public void initRouterParam() {
        // A non-blank routed url overrides any EXTRA_URL already present. Intent.getExtras returns
        // a copy, so the changed bundle has to be put back with putExtras.
        if (!StringUtil.isEmptyOrNull(this.url)) {
            Bundle extras = getIntent().getExtras();
            extras.putString(EXTRA_URL, this.url);
            getIntent().putExtras(extras);
        }
        // Records the start URL with source "first" before the article and redpack branches
        // replace it, so for those types the entry holds the URL from before the override.
        DebugWebUrl debugWebUrl = new DebugWebUrl();
        debugWebUrl.url = getExtras().getString(EXTRA_URL);
        debugWebUrl.source = "first";
        EbkAppGlobal.webUrls.add(debugWebUrl);
        // An empty or absent type ends here and leaves the URL unchanged.
        if (StringUtils.isEmpty(type)) {
            return;
        }
        if (TYPE_ARTICLE.equals(type)) {
            Bundle extras = getIntent().getExtras();
            // Article pages get a fixed title and a URL built from ext as the id, plus the session
            // token. If reading the token throws, the URL carries an empty EBKToken.
            extras.putString(EXTRA_TITLE, getString(R.string.find_articleDetail_Title));

            String token = "";
            try {
                token = EbkSenderHandler.getSToken();
            } catch (Exception e) {
            }

            String baseUrl = "https://mobile.example/hotel-supplier-ebookingapp/Article?id=" + ext + "&isFromApp=true&EBKToken=" + token + "&isNeedSpecial=0&isFat=0";
            // In the test environment the host changes and isFat=1 is sent instead of 0.
            if (EbkSenderHandler.isTestEnv()) {
                baseUrl = "http://mobile-test.example/hotel-supplier-ebookingapp/Article?id=" + ext + "&isFromApp=true&EBKToken=" + token + "&isNeedSpecial=0&isFat=1";
            }
            extras.putString(EXTRA_URL, baseUrl);
            getIntent().putExtras(extras);
            // Only article pages start the browse-record timer.
            timerForSetBrowsePageRecord();
        }
        if (TYPE_REDPACK.equals(type)) {
            // Redpack pages get a fixed title and one of two fixed event URLs chosen by
            // environment; ext is not used.
            Bundle extras = getIntent().getExtras();
            extras.putString(EXTRA_TITLE, getString(R.string.red_pack_title));
            extras.putString(EXTRA_URL, EbkSenderHandler.isTestEnv() ? "https://events-test.example/events/shuqishanghuhongbaoyuy3h5?disable_webview_cache_key=1" :
                    "https://events.example/events/shuqishanghuhongbaoyuy3h5?disable_webview_cache_key=1");
            getIntent().putExtras(extras);
        }
    }

    /**
     * Chooses the page code. An explicit EXTRA_PAGECODE wins; otherwise a code is inferred from
     * two known URLs. The redpack type overrides both, and a blank result falls back to the base
     * class.
     */
    @Override
    public String getPageCode() {
        String pageCode = getExtras().getString(EXTRA_PAGECODE);
        String uri = getExtras().getString(EXTRA_URL);
        // 一些页面需要自动定制 pageCode，若已被自动定制，则使用自动定制的 pageCode
        if (StringUtils.isNullOrWhiteSpace(pageCode) && !StringUtils.isNullOrWhiteSpace(uri)) {
            final String qunar_supplier = ApiConstantValues.API_HOST + "QunarBill/QunarSupplierList.aspx";
            // The supplier list URL must equal the API host plus its path exactly. The withdrawal
            // page only needs to match its prefix, so a URL with a query string still matches.
            if (StringUtils.isEquals(uri, qunar_supplier)) {// 去哪儿供应商列表
                pageCode = getString(R.string.page_WebActivity_Qunar);
            } else if (uri.startsWith("https://finance.example/login")) {//酒店提现
                pageCode = getString(R.string.page_WebActivity_Withdraw);
            }
        }
        if (TYPE_REDPACK.equals(type)) {
            pageCode = getString(R.string.page_WebActivity_RedPacket);
        }
        // 最后，再判空。
        return StringUtils.isNullOrWhiteSpace(pageCode) ? super.getPageCode() : pageCode;
    }

    /**
     * Copies the EXTRA_URL4FINISH list into urlsForFinish. If the extra is absent the list stays
     * empty, and no URL will close the page.
     */
    @Override
    protected void initPrepare() {
        super.initPrepare();
        // url for finish
        final ArrayList<String> arrayList = getExtras().getStringArrayList(EXTRA_URL4FINISH);
        if (null != arrayList) {
            urlsForFinish.addAll(arrayList);
        }
    }

    @Override
    protected void registerListener() {
        super.registerListener();
    }

    /**
     * 从 URL 解析出主域名，并向该域名种下 Cookies
     */
    private void syncCookies(@SuppressWarnings("ConstantConditions") List<String> cookieList) {
        // Plants each cookie on a domain taken from EXTRA_URL, after wiping all existing WebView
        // cookies. An empty or null list returns before anything is wiped.
        if (null == cookieList || cookieList.isEmpty()) {
            return;
        }
        String stringUrl = getExtras().getString(EXTRA_URL);
        if (!StringUtils.isNullOrWhiteSpace(stringUrl)) {
            try {
                // For a host such as a.b.com.cn, the lazy prefix consumes "a." and group 1 is
                // b.com.cn, giving the cookie domain .b.com.cn. When nothing matches, the cookies
                // are set on the full URL string.
                Pattern pattern = Pattern.compile("(?i)^https?://(?:\\w+\\.)*?(\\w*\\.(?:com\\.cn|cn|com|net|org))[\\\\/]*");
                Matcher matcher = pattern.matcher(stringUrl);
                if (matcher.find()) {
                    String matchResult = matcher.group(1);
                    stringUrl = "." + matchResult;
                }
            } catch (Exception e) {
                Logger.d(e);
            }
        }
        // do sync
        CookieSyncManager.createInstance(this);
        // CookieSyncManager is created before use and synced after the writes. removeAllCookie
        // clears cookies for every site, not only for this domain.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        // Each entry is a name=value string produced by buildCookieList.
        for (String cookie : cookieList) {
            cookieManager.setCookie(stringUrl, cookie);
        }
        CookieSyncManager.getInstance().sync();
        Logger.d((Object) (stringUrl + ":::" + cookieManager.getCookie(stringUrl)));
    }

    /**
     * Removes only session cookies and syncs; unlike syncCookies, it keeps persistent cookies.
     */
    private void clearCookies() {
        // do sync
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 根据 {@value EXTRA_COOKIE} 输出待种的 List
     *
     * @return -
     */
    private List<String> buildCookieList() {
        // Turns the EXTRA_COOKIE JSON object into name=value strings. For example,
        // {"sid":"x1","":"y"} gives ["sid=x1"] because blank names are filtered out. When the
        // parse yields null or an empty map, the list is empty.
        List<String> cookies = new ArrayList<>();
        // create cookies
        String jsonStringMap = getExtras().getString(EXTRA_COOKIE);
        Map<String, String> cookieMap = JSONUtils.fromJson(jsonStringMap, new TypeToken<Map<String, String>>() {
        }.getType());
        if (null == cookieMap || cookieMap.isEmpty()) {
            return cookies;
        }
        Stream
                .of(cookieMap)
                .filter(WebActivity::isValidCookieEntry)
                .forEach(cke -> addCookieEntry(cookies, cke));
        return cookies;
    }

    /**
     * 有效的 Cookie ,应该是 key-value 对空的 entry 为和 key 为空的 key-value 对都被认为无效 Cookie
     *
     * @param cke input
     * @return -
     */
    private static boolean isValidCookieEntry(final Map.Entry<String, String> cke) {
        // Only the name is checked, so a blank value still produces a cookie such as "sid=".
        return null != cke && !StringUtils.isNullOrWhiteSpace(cke.getKey());
    }

    /**
     * 将接受的 {@link Map.Entry entry} 转换为可读的字符串 Cookie 内容并放入目标 {@link List list} 中
     *
     * @param list  the {@link List} that the Cookie record join in
     * @param entry the {@link Map.Entry} init Cookie
     */
    private static void addCookieEntry(List<String> list, Map.Entry<String, String> entry) {
        // Appends to the caller's list in place, joining name and value with = and applying no
        // encoding.
        List<String> tempList = list;
        tempList.add(entry.getKey() + "=" + entry.getValue());
    }

    /**
     * @param url input url
     * @return url host
     */
    private String extractHost(String url) {
        url = (url == null) ? "" : url;
        // trim
        url = url.replace("http://", "").replace("https://", "");
        int trimEnd = url.indexOf("/");
        if (trimEnd >= 0) {
            url = url.substring(0, trimEnd);
        }
        return url;
    }

    /**
     * Steps back through WebView history while any remains, and closes the activity only when none
     * is left. The back key, onBackPressed and the title-bar back button all use it.
     */
    private void goBackOrFinish() {
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Answers the pending file chooser. parseResult yields null when the picker is cancelled, and
     * uploadMessage is cleared so a later chooser starts fresh. Below Lollipop, every result only
     * shows a failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == HWebChromeClient.getREQUEST_SELECT_FILE()) {
                // A result that arrives with no pending callback is ignored.
                if (null == uploadMessage) {
                    return;
                }
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Order matters here: routed parameters are written into the extras first, then cookies are
     * planted for the final URL, then the clients and the bridge are installed, and only then is
     * the URL loaded.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initRouterParam();
        if (getTitleBar() != null) {
            // The back text becomes a close label that finishes at once, while the back button
            // walks web history through onBackPressed. The outer back view loses its listener, so
            // only these two respond.
            ViewUtils.setText(getTitleBar().getBackTextView(), R.string.close);
            ViewUtils.setVisibility(getTitleBar().getBackTextView(), View.VISIBLE);
            ViewUtils.setOnClickListener(getTitleBar().getTitleBarBackView(), null);
            ViewUtils.setOnClickListener(getTitleBar().getBackTextView(), v -> WebActivity.this.onCloseClicked(v));
            ViewUtils.setOnClickListener(getTitleBar().getBackButton(), v -> WebActivity.this.onBackClicked(v));
        }
        // sync cookie
        final List<String> cookies = buildCookieList();
        syncCookies(cookies);
        // config
        mWebView.setWebChromeClient(new HWebChromeClient((intent, callback) -> WebActivity.this.startFileChooser(intent, callback)) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Remembers the URL behind the latest progress event and drives the progress bar,
                // which onPageStarted resets and onPageFinished hides.
                WebActivity.this.lastProgressUrl = view.getUrl();
                Logger.d("lastProgressChangedUrl=%s\nTitle=%s", WebActivity.this.lastProgressUrl, view.getTitle());
                if (null != mProgress) {
                    mProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d((Object) title);
                // A page title replaces the bar title only when no title was supplied and the page
                // title does not contain the host of EXTRA_URL. This skips titles that merely
                // repeat the address.
                final String host = WebActivity.this.extractHost(getExtras().getString(EXTRA_URL));
                if (StringUtils.isNullOrWhiteSpace(pageTitle)
                        && !StringUtils.isNullOrWhiteSpace(title)
                        && !title.contains(host)) {
                    setTitle(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String _url) {
                Logger.d((Object) _url);
                DebugWebUrl debugWebUrl = new DebugWebUrl();
                debugWebUrl.url = _url;
                debugWebUrl.source = "redirect";
                EbkAppGlobal.webUrls.add(debugWebUrl);
                HashMap<String, String> extraHeaders = new HashMap<>();
                if (!urlsForFinish.contains(_url) && !"about://black".equalsIgnoreCase(_url)) {// 不等于空页面
                    // A URL with the scheme tested here is handed to the system as a view intent
                    // and is not loaded in the page.
                    if (Uri.parse(_url).getScheme().equals("ctrip")) {
                        WebActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_url)));
                        return true;
                    }
                    // A Referer header is attached to every non-blank URL that the WebView goes on
                    // to load itself.
                    if (!StringUtils.isNullOrWhiteSpace(_url)) {
                        // extra HTTP header
                        extraHeaders.put("Referer", "https://secure.example");
                    }
                    try {
                        // The weixin:, alipays:, mailto: and tel: schemes go to other apps through
                        // a view intent, and the app scheme tested next goes to SchemeFilter. If
                        // starting the intent throws, for example when no app handles it,
                        // returning false lets the WebView try the URL itself.
                        if (_url.startsWith("weixin:") || _url.startsWith("alipays:")
                                || _url.startsWith("mailto:") || _url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
                            WebActivity.this.startActivity(intent);
                            return true;
                        } else if (_url.startsWith("ctripebkms:")) {
                            SchemeFilter.INSTANCE.handleScheme(WebActivity.this, _url);
                            return true;
                        }
                    } catch (Exception e1) {
                        return false;
                    }
                    // Ordinary URLs are loaded by hand with the extra headers; returning true
                    // stops the default load so the page is not loaded twice.
                    view.loadUrl(_url, extraHeaders);
                    return true;
                } else {
                    // With backResultOk set, the caller receives RESULT_OK.
                    if (backResultOk) {
                        WebActivity.this.setResult(RESULT_OK);
                    }
                    WebActivity.this.finish();
                    return true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Only logs each resource URL and returns the default response, leaving requests
                // unchanged.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                Logger.d((Object) url);
                return response;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d((Object) url);
                // Shows the progress bar from zero at the start of each page load.
                if (null != mProgress) {
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setProgress(0);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d((Object) url);
                ViewUtils.setVisibility(mProgress, View.GONE);
                // Adds a "finish" entry only for a URL not already recorded, so URLs seen as
                // "first" or "redirect" are not listed twice.
                for (DebugWebUrl debugWebUrl : EbkAppGlobal.webUrls) {
                    if (url.equals(debugWebUrl.url)) {
                        return;
                    }
                }
                DebugWebUrl debugWebUrl = new DebugWebUrl();
                debugWebUrl.url = url;
                debugWebUrl.source = "finish";
                EbkAppGlobal.webUrls.add(debugWebUrl);
            }

            // Records each failed request with source "fail". This overload also reports failures
            // of subresources such as images, not just the main page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                DebugWebUrl debugWebUrl = new DebugWebUrl();
                debugWebUrl.url = request.getUrl().toString();
                debugWebUrl.source = "fail";
                EbkAppGlobal.webUrls.add(debugWebUrl);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load that hit the certificate error instead of proceeding
                // with it.
                handler.cancel();
            }

        });
        // Exposes the bridge to page scripts as window.AndroidJs; any page loaded in this WebView
        // can reach the methods marked @JavascriptInterface.
        mWebView.addJavascriptInterface(new AndroidJs(this, mWebView), "AndroidJs");
        // load url
        String stringUrl = getExtras().getString(EXTRA_URL);
        //处理跳转页面如果带有[token]无法正确解析的bug
        try {
            // When the placeholders arrive escaped, as %5Btoken%5D, the whole URL is decoded so
            // the literal [token] and [language] checks below can find them. This also decodes
            // every other escape in the URL.
            if (stringUrl.contains("%5Btoken%5D") || stringUrl.contains("%5Blanguage%5D")) {
                stringUrl = URLDecoder.decode(stringUrl, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The token is URL-encoded before substitution so it stays a single query value; if
        // encoding fails, the placeholder becomes empty.
        if (stringUrl.contains("[token]")) {
            String token = "";
            try {
                token = URLEncoder.encode(EbkSenderHandler.getSToken(), "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            stringUrl = stringUrl.replace("[token]", token);
        }
        // The language code follows the current LanguageType, for example English gives en_US. Any
        // type not listed keeps zh_CN.
        if (stringUrl.contains("[language]")) {
            String language = "zh_CN";
            LanguageType languageType = EbkSenderHandler.getLanguageType();
            if (languageType.equals(LanguageType.Chinese)) {
                language = "zh_CN";
            }
            if (languageType.equals(LanguageType.English)) {
                language = "en_US";
            }
            if (languageType.equals(LanguageType.Japanese)) {
                language = "ja_JP";
            }
            if (languageType.equals(LanguageType.Korean)) {
                language = "ko_KR";
            }
            if (languageType.equals(LanguageType.Thai)) {
                language = "th_TH";
            }
            if (languageType.equals(LanguageType.Vietnamese)) {
                language = "vi_VN";
            }
            stringUrl = stringUrl.replace("[language]", language);
        }
        mWebView.loadUrl(stringUrl);

    }

    /**
     * Closes the page directly, skipping web history.
     */
    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Sends the title-bar back button through onBackPressed and so through goBackOrFinish.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Stores the chooser callback before launching, so onActivityResult can match the result by
     * the same request code.
     */
    private void startFileChooser(Intent intent, ValueCallback v) {
        uploadMessage = (ValueCallback<Uri[]>) v;
        startActivityForResult(intent, HWebChromeClient.getREQUEST_SELECT_FILE());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed whenever the WebView exists, even when the press only finishes
        // the activity.
        if (null != mWebView && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every close path runs through here. It applies RESULT_OK when requested and empties the
     * shared EbkAppGlobal.webUrls list, so the next page starts a new record.
     */
    @Override
    public void finish() {
        if (backResultOk) {
            this.setResult(RESULT_OK);
        }
        EbkAppGlobal.webUrls.clear();
        super.finish();
    }

    /**
     * Replaces the default behaviour so that back first moves through web history.
     */
    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Forwards the activity lifecycle, so the WebView pauses and resumes along with it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWebView) mWebView.onPause();
    }

    /**
     * The WebView is detached from its parent before it is stopped and destroyed, and the field is
     * nulled so later null checks skip it. The browse timer is cancelled so no record is sent
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWebView) {
            final ViewParent parent = mWebView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (null != browseRecordTimer) {
            browseRecordTimer.cancel();
            browseRecordTimer = null;
        }
        EbkLanguage.updateContextLanguage(getApplicationContext(), "");
        EbkLanguage.updateContextLanguage(this, "");
        EbkLanguage.saveLanguageSetting(false);
    }

    /**
     * 该页面，认为随时都可能是登录状态
     */
    @Override
    protected final boolean hasLoginRecord() {
        // Final, so subclasses keep reporting a login record for this page.
        return true;
    }

    /**
     * 跳转该Activity，默认不自动拦截跳转登录页面的跳转
     */
    @Override
    protected final boolean needLogin() {
        // Final, so subclasses of this page are likewise not redirected to login automatically.
        return false;
    }

    /**
     * Bridge object that page scripts call. Its methods run on a WebView background thread, so
     * several of them post their UI and WebView work through runOnUiThread. Replies go back by
     * loading a javascript: URL that calls the callback name the page passed in.
     */
    class AndroidJs {
        private final EbkBaseActivity activity;
        private final HWebView webView;

        public AndroidJs(EbkBaseActivity activity, HWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @JavascriptInterface
        public void ebkBackAndCloseStatus(final String json) {
            runOnUiThread(() -> applyTitleBarStatus(json));
        }

        /**
         * All three keys are read before anything changes, so a missing key throws JSONException
         * and nothing is applied. For
         * {"closeBtnStatus":"true","backBtnStatus":"false","loginOutBtnStatus":""}, the close
         * label is hidden, the back button is shown and the menu is left alone.
         */
        private void applyTitleBarStatus(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String backBtnStatus = jsonObject.getString("closeBtnStatus");
                String backStatus = jsonObject.getString("backBtnStatus");
                String loginOutStatus = jsonObject.getString("loginOutBtnStatus");
                if (!StringUtils.isEmpty(backBtnStatus)) {
                    boolean closeBtnStatus = Boolean.parseBoolean(backBtnStatus);
                    ViewUtils.setVisibility(getTitleBar().getTitleBarBackView(), View.VISIBLE);
                    ViewUtils.setVisibility(getTitleBar().getBackTextView(), closeBtnStatus ? View.INVISIBLE : View.VISIBLE);
                }

                if (!StringUtils.isEmpty(backStatus)) {
                    boolean closeBtnStatus = Boolean.parseBoolean(backStatus);
                    ViewUtils.setVisibility(getTitleBar().getTitleBarBackView(), View.VISIBLE);
                    ViewUtils.setVisibility(getTitleBar().getBackButton(), closeBtnStatus ? View.INVISIBLE : View.VISIBLE);
                }

                if (!StringUtils.isEmpty(loginOutStatus)) {
                    boolean clogoutBtnStatus = Boolean.parseBoolean(loginOutStatus);
                    ViewUtils.setVisibility(getTitleBar().getTitleBarMenuView(), clogoutBtnStatus ? View.INVISIBLE : View.VISIBLE);
                    ViewUtils.setVisibility(getTitleBar().getMenuTextView(), clogoutBtnStatus ? View.INVISIBLE : View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void ebkClearCToken(final String json) {
            runOnUiThread(() -> clearCToken(json));
        }

        /**
         * callBackName is read first, so if it is missing nothing is cleared. Otherwise the stored
         * token and mobile are set to null, and callBackName(1) is called.
         */
        private void clearCToken(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String callBackName = jsonObject.getString("callBackName");
                Storage.setCToken(this.activity, null);
                Storage.setCMobile(this.activity, null);
                if (!StringUtils.isEmpty(callBackName)) {
                    webView.loadUrl("javascript:" + callBackName + "(1)");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 用于获取本地存储中的C层Token
         */
        @JavascriptInterface
        public void ebkGetCToken(final String json) {
            runOnUiThread(() -> sendCToken(json));
        }

        /**
         * 用于获取本地存储中的C层Token
         */
        private void sendCToken(String json) {
            // Replies with callBackName('{...}') carrying cToken and cMobile. org.json drops a key
            // whose value is null, so a value that is not stored is absent from the reply. The
            // JSON sits inside single quotes in the script.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String callBackName = jsonObject.getString("callBackName");
                JSONObject temp = new JSONObject();
                String cToken = Storage.getCToken(this.activity);
                String cMobile = Storage.getCMobile(this.activity);
                temp.put("cToken", cToken);
                temp.put("cMobile", cMobile);
                if (!StringUtils.isEmpty(callBackName)) {
                    webView.loadUrl("javascript:" + callBackName + "('" + temp.toString() + "')");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 用于将C层Token保存到本地存储
         */
        @JavascriptInterface
        public void ebkSetCToken(final String json) {
            runOnUiThread(() -> saveCToken(json));
        }

        /**
         * 用于将C层Token保存到本地存储
         */
        private void saveCToken(String json) {
            // cToken, cMobile and callBackName must all be present, or nothing is stored. After
            // storing, callBackName(1) confirms the save.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String cToken = jsonObject.getString("cToken");
                String cMobile = jsonObject.getString("cMobile");
                String callBackName = jsonObject.getString("callBackName");
                Storage.setCToken(this.activity, cToken);
                Storage.setCMobile(this.activity, cMobile);
                if (!StringUtils.isEmpty(callBackName)) {
                    webView.loadUrl("javascript:" + callBackName + "(1)");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void ebkGetDeviceId(final String json) {
            runOnUiThread(() -> sendDeviceId(json));
        }

        /**
         * Replies with callBackName('{"deviceID":...}') using the stored device id.
         */
        private void sendDeviceId(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String callBackName = jsonObject.getString("callBackName");
                JSONObject temp = new JSONObject();
                String cToken = Storage.getDeviceId();
                temp.put("deviceID", cToken);
                if (!StringUtils.isEmpty(callBackName)) {
                    webView.loadUrl("javascript:" + callBackName + "('" + temp.toString() + "')");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void ebkShare(String json) {
            runOnUiThread(() -> shareFromPage(json));
        }

        /**
         * Every key is optional and defaults to empty. Without an ebkShareIcon, the bundled square
         * logo bitmap is shared instead of an icon URL.
         */
        private void shareFromPage(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String ebkShareTitle = "";
                if (jsonObject.has("ebkShareTitle")) {
                    ebkShareTitle = jsonObject.getString("ebkShareTitle");
                }
                String ebkShareDesc = "";
                if (jsonObject.has("ebkShareDesc")) {
                    ebkShareDesc = jsonObject.getString("ebkShareDesc");
                }
                String ebkShareUrl = "";
                if (jsonObject.has("ebkShareUrl")) {
                    ebkShareUrl = jsonObject.getString("ebkShareUrl");
                }
                String ebkShareIcon = "";
                if (jsonObject.has("ebkShareIcon")) {
                    ebkShareIcon = jsonObject.getString("ebkShareIcon");
                }
                String ebkShareResultListener = "";
                if (jsonObject.has("ebkShareResultListener")) {
                    ebkShareResultListener = jsonObject.getString("ebkShareResultListener");
                }
                CTShareModel shareModel;
                if (StringUtils.isEmpty(ebkShareIcon)) {
                    Bitmap bitmap = BitmapFactory.decodeResource(WebActivity.this.getResources(), R.mipmap.logo_square);
                    shareModel = new CTShareModel(ebkShareTitle, ebkShareDesc, ebkShareUrl, bitmap);
                } else {
                    shareModel = new CTShareModel(ebkShareTitle, ebkShareDesc, ebkShareUrl, ebkShareIcon);
                }
                CTShare ctShare = new CTShare(WebActivity.this.getActivity(), "");
                final String finalResultListener = ebkShareResultListener;
                // The same model serves every share type on the three channels ORed into the mask.
                // A named ebkShareResultListener is called with the numeric share status.
                ctShare.doCustomShare(new CTShare.CTShareDataSourceListener() {
                            @Override
                            public CTShareModel getShareModel(CTShare.CTShareType type) {
                                return shareModel;
                            }
                        }, new CTShare.CTShareResultListener() {
                            @Override
                            public void onShareResultBlock(CTShare.CTShareResult status, CTShare.CTShareType type, String errorMessage) {
                                if (!StringUtils.isEmpty(finalResultListener)) {
                                    webView.loadUrl("javascript:" + finalResultListener + "(" + status.getValue() + ")");
                                }
                            }
                        }, CTShare.CTShareType.CTShareTypeWeixinFriend.getValue() | CTShare.CTShareType.CTShareTypeWeixinCircle.getValue() | CTShare.CTShareType.CTShareTypeCopy.getValue()
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void share() {
            runOnUiThread(this::sharePage);
        }

        /**
         * For article pages the shared link is EXTRA_URL cut at the first &, so
         * "...Article?id=42&isFromApp=true&EBKToken=t" becomes "...Article?id=42" and the token is
         * not shared. The routed title and a fixed description go with it.
         */
        private void sharePage() {
            if (TYPE_ARTICLE.equals(WebActivity.this.type)) {
                String url = getExtras().getString(EXTRA_URL);
                if (TYPE_ARTICLE.equals(WebActivity.this.type)) {
                    int index = url.indexOf("&");
                    url = url.substring(0, index);
                }
                Bitmap bitmap = BitmapFactory.decodeResource(WebActivity.this.getResources(), R.mipmap.logo_square);
                final CTShareModel shareModel;
                shareModel = new CTShareModel(WebActivity.this.title, "您的移动智能酒店管理专家，让酒店生意更简单", url, bitmap);
                CTShare ctShare = new CTShare(WebActivity.this.getActivity(), "");
                ctShare.doCustomShare(new CTShare.CTShareDataSourceListener() {
                            @Override
                            public CTShareModel getShareModel(CTShare.CTShareType type) {
                                return shareModel;
                            }
                        }, new CTShare.CTShareResultListener() {
                            @Override
                            public void onShareResultBlock(CTShare.CTShareResult status, CTShare.CTShareType type, String errorMessage) {

                            }
                        }, CTShare.CTShareType.CTShareTypeWeixinFriend.getValue() | CTShare.CTShareType.CTShareTypeWeixinCircle.getValue() | CTShare.CTShareType.CTShareTypeCopy.getValue()
                );
            } else if (WebActivity.TYPE_REDPACK.equals(WebActivity.this.type)) {
                // Redpack shares send only the bundled image, with a null title, text and link, on
                // two channels.
                String url = null;
                String title = null;
                String content = null;
                Bitmap bitmap = BitmapFactory.decodeResource(WebActivity.this.getResources(), R.drawable.hby_tcx);
                final CTShareModel shareModel = new CTShareModel(title, content, url, bitmap);
                CTShare ctShare = new CTShare(WebActivity.this.getActivity(), "");
                ctShare.doCustomShare(new CTShare.CTShareDataSourceListener() {
                            @Override
                            public CTShareModel getShareModel(CTShare.CTShareType type) {
                                return shareModel;
                            }
                        }, new CTShare.CTShareResultListener() {
                            @Override
                            public void onShareResultBlock(CTShare.CTShareResult status, CTShare.CTShareType type, String errorMessage) {

                            }
                        }, CTShare.CTShareType.CTShareTypeWeixinFriend.getValue() | CTShare.CTShareType.CTShareTypeWeixinCircle.getValue()
                );
            }
        }

        /**
         * Accepts only URIs that start with the prefix tested here and passes the remainder to
         * SchemeFilter, so the prefix followed by /x passes /x. Other input is ignored. It runs on
         * the bridge thread without posting.
         */
        @JavascriptInterface
        public void route(String uri) {
            if (uri != null && uri.startsWith("ctripebkms://wireless")) {
                uri = uri.substring("ctripebkms://wireless".length());
                SchemeFilter.INSTANCE.handleScheme(activity, uri);
            }
        }

        /**
         * Hands the URL to ImageUtils.loadImage without checking it.
         */
        @JavascriptInterface
        public void saveImg(String imageUrl) {
            ImageUtils.loadImage(activity, imageUrl);
        }

        /**
         * Drops everything up to the first comma, so "data:image/png;base64,AAAA" becomes "AAAA";
         * a bare base64 string passes unchanged.
         */
        @JavascriptInterface
        public void saveImgByBase64(String baseImage) {
            if (baseImage.contains(",")) {
                baseImage = baseImage.substring(baseImage.indexOf(",") + 1);
            }
            ImageUtils.saveImage(activity, baseImage);
        }

        /**
         * Finishes at once, skipping web history; finish() still applies RESULT_OK when requested.
         */
        @JavascriptInterface
        public void back() {
            WebActivity.this.finish();
        }

        /**
         * Returns the session token synchronously to the calling script.
         */
        @JavascriptInterface
        public String ebkToken() {
            return EbkSenderHandler.getSToken();
        }

        /**
         * Returns a JSON string of token, hotel, device, network, language and overseas fields. A
         * JSONException part-way through returns the keys that were put before it.
         */
        @JavascriptInterface
        public String ebkCommonInfo() {
            JSONObject json = new JSONObject();
            try {
                json.put("token", EbkSenderHandler.getSToken());
                json.put("masterHotelId", Storage.getMasterHotelId(EbkAppGlobal.getApplicationContext()));
                json.put("huid", Storage.getHuid());
                json.put("deviceType", "android");
                json.put("clientIP", NetWorkUtils.getIPAddress(true));
                json.put("langType", EbkSenderHandler.getLanguageType());
                json.put("appVersion", "1.0.1");
                json.put("isOverSea", EbkHotelInfoHelper.isOverseasHotel());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * Reads the url key, which is empty when absent, and passes it to SchemeFilter without the
         * prefix check that route applies. Any parse or handling exception is swallowed.
         */
        @JavascriptInterface
        public void ebkScheme(String param) {
            try {
                JSONObject paramObject = new JSONObject(param);
                String uri = paramObject.optString("url");
                SchemeFilter.INSTANCE.handleScheme(activity, uri);
            } catch (Exception e) {
            }
        }

        /**
         * Reports the status bar height to the page in dp rather than pixels.
         */
        @JavascriptInterface
        public int getStatusBarHeight() {
            return HUIDisplayHelper.pxToDp(StatusBarUtils.getStatusBarHeight(WebActivity.this.getActivity()));
        }

        @JavascriptInterface
        public void setStatusBarFontIconDark() {
            StatusBarUtils.setStatusBarFontIconDark(WebActivity.this.getActivity());
        }

        /**
         * Answers the page by calling its global bindPhone(number). A number cached under
         * EBK/bindPhone is sent at once. Otherwise the user's mobile is fetched and bound through
         * userBindPhone, and it is cached only when processStatus reports success, so a failed
         * bind is tried again on the next call.
         */
        @JavascriptInterface
        public void getBindPhone() {
            if (StringUtils.isEmptyOrNull(CTStorage.getInstance().get("EBK", "bindPhone", ""))) {
                EbkSender.INSTANCE.getEbkUserInfo(WebActivity.this.getApplicationContext(),
                        new GetEbkUserInfoRequestType(), new EbkSenderCallback<GetEbkUserInfoResponseType>() {
                            @Override
                            public boolean onSuccess(Context content, @NonNull final GetEbkUserInfoResponseType result) {
                                // Stops if the activity was destroyed while the first request was
                                // in flight.
                                if (isDestroy()) {
                                    return false;
                                }
                                if (result.userInfo != null && !StringUtils.isNullOrWhiteSpace(result.userInfo.mobile)) {
                                    final UserBindPhoneRequestType request = new UserBindPhoneRequestType();
                                    request.CellPhone = Long.valueOf(result.userInfo.mobile);
                                    request.processType = 2;
                                    EbkSender.INSTANCE.userBindPhone(WebActivity.this.getApplicationContext(),
                                            request,
                                            new EbkSenderCallback<UserBindPhoneResponseType>() {
                                                @Override
                                                public boolean onSuccess(Context content, @NonNull UserBindPhoneResponseType result) {
                                                    if (result.processStatus) {
                                                        // The number is inserted unquoted, as a numeric
                                                        // script argument.
                                                        mWebView.loadUrl("javascript:bindPhone(" + request.CellPhone + ")");
                                                        CTStorage.getInstance().set("EBK", "bindPhone", String.valueOf(request.CellPhone), -1);
                                                    }
                                                    return false;
                                                }
                                            });
                                }
                                return false;
                            }

                        });
            } else {
                final String bindPhone = CTStorage.getInstance().get("EBK", "bindPhone", "");
                runOnUiThread(() -> webView.loadUrl("javascript:bindPhone(" + bindPhone + ")"));
            }
        }

        /**
         * userName, path and miniprogramType are optional and default to empty, null and 0. The
         * request is sent only when isWXAppInstalled is true; otherwise a toast is shown.
         */
        @JavascriptInterface
        public void openWeChatMiniProgram(String param) {
            try {
                JSONObject paramObject = new JSONObject(param);
                String userName = "";
                if (paramObject.has("userName")) {
                    userName = paramObject.getString("userName");
                }
                String path = null;
                if (paramObject.has("path")) {
                    path = paramObject.getString("path");
                }
                int miniprogramType = 0;
                if (paramObject.has("miniprogramType")) {
                    miniprogramType = paramObject.getInt("miniprogramType");
                }
                IWXAPI api = null;
                String appId = "YOUR_WECHAT_APP_ID";
                api = WXAPIFactory.createWXAPI(WebActivity.this.getActivity(), appId);
                if (api.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName;
                    req.path = path;
                    req.miniprogramType = miniprogramType;
                    api.sendReq(req);
                } else {
                    ToastUtils.show(WebActivity.this.getActivity(), "请先安装微信");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializable snapshot of launch options for this page, built through Builder. cookieMapJson
     * produces the same JSON object shape that buildCookieList reads from EXTRA_COOKIE.
     */
    public static class Params implements Serializable {
        private static final long serialVersionUID = -1593070562432865461L;
        public final String url;
        public final String title;
        public final String extTitle;
        private final boolean isFinishCurrentActivity;
        /**
         * 子页面返回值是否为RESULT_OK
         */
        public final boolean isBackResultOk;
        public final int requestCode;
        /**
         * cookieMap and urlForFinish are the builder's own references, not copies, so changes made
         * through a builder that shares them show up here.
         */
        public final Map<String, String> cookieMap;
        private final ArrayList<String> urlForFinish;
        private final String pageCode;

        public Params(Builder builder) {
            this.url = builder.url;
            this.title = builder.title;
            this.extTitle = builder.extTitle;
            this.requestCode = builder.requestCode;
            this.isBackResultOk = builder.isBackResultOk;
            this.cookieMap = builder.cookieMap;
            this.urlForFinish = builder.urlForFinish;
            this.isFinishCurrentActivity = builder.isFinishCurrentActivity;
            this.pageCode = builder.pageCode;
        }

        /**
         * Returns null when no map was set.
         */
        public String cookieMapJson() {
            return cookieMap != null ? JSONUtils.toJson(cookieMap) : null;
        }

        public ArrayList<String> urlForFinish() {
            return urlForFinish;
        }

        public boolean isFinishCurrentActivity() {
            return isFinishCurrentActivity;
        }

        public String pageCode() {
            return pageCode;
        }

        /**
         * Starts a builder pre-filled from this object. It shares the same map and list, so
         * addUrlForFinish on it also grows this object's list.
         */
        public Builder newBuilder() {
            return new Builder(this);
        }

        public static class Builder implements Serializable {
            private static final long serialVersionUID = -1455035580455881338L;
            private String url;
            private String title;
            private String extTitle;
            private int requestCode;
            private boolean isBackResultOk;
            private Map<String, String> cookieMap;
            private ArrayList<String> urlForFinish;
            private boolean isFinishCurrentActivity;
            private String pageCode;

            /**
             * Defaults are null strings and collections, requestCode 0 and both flags false.
             */
            public Builder() {
            }

            public Builder(@NonNull final Params params) {
                this.url = params.url;
                this.title = params.title;
                this.extTitle = params.extTitle;
                this.requestCode = params.requestCode;
                this.isBackResultOk = params.isBackResultOk;
                this.cookieMap = params.cookieMap;
                this.urlForFinish = params.urlForFinish;
                this.isFinishCurrentActivity = params.isFinishCurrentActivity;
                this.pageCode = params.pageCode;
            }

            public Builder url(final String url) {
                this.url = url;
                return this;
            }

            public Builder title(final String title) {
                this.title = title;
                return this;
            }

            public Builder extTitle(final String extTitle) {
                this.extTitle = extTitle;
                return this;
            }

            public Builder isBackResultOk(final boolean isBackResultOk) {
                this.isBackResultOk = isBackResultOk;
                return this;
            }

            public Builder requestCode(final int requestCode) {
                this.requestCode = requestCode;
                return this;
            }

            /**
             * Parses a JSON object into the cookie map, replacing any map set earlier.
             */
            public Builder cookieMapJson(final String jsonMap) {
                this.cookieMap = JSONUtils.fromJson(jsonMap, new TypeToken<Map<String, String>>() {
                }.getType());
                return this;
            }

            public Builder cookieMap(final Map<String, String> cookieMap) {
                this.cookieMap = cookieMap;
                return this;
            }

            public Builder urlForFinish(final ArrayList<String> urlForFinish) {
                this.urlForFinish = urlForFinish;
                return this;
            }

            /**
             * Creates the list on first use and accepts duplicates.
             */
            public Builder addUrlForFinish(final String urlForFinish) {
                if (null == this.urlForFinish) {
                    this.urlForFinish = new ArrayList<>();
                }
                this.urlForFinish.add(urlForFinish);
                return this;
            }

            public Builder isFinishCurrentActivity(final boolean isFinishCurrentActivity) {
                this.isFinishCurrentActivity = isFinishCurrentActivity;
                return this;
            }

            public Builder pageCode(final String pageCode) {
                this.pageCode = pageCode;
                return this;
            }

            /**
             * Captures the builder's current field values; later scalar changes on the builder do
             * not reach the built object.
             */
            public Params build() {
                return new Params(this);
            }
        }
    }
}
