/*
 * Prepares WebView render checking: it builds the JavaScript to run in the page and exposes a Java
 * bridge that the script calls back when it finishes or gives up. buildScript fetches a script
 * from an optional provider once, falls back to the built-in defaultScript, and fills its $OPTION$
 * placeholder with caller options. injectJsInterface registers a WatchJSObject under the name
 * __CTUIWatch__, the object the script's callbacks look for. The bridge ties each call to one page
 * through the activity's hashCode, the key it passes to Watch. Both entry points do nothing below
 * Android M, and one shared instance is reached through getInstance.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * webview 检测相关功能
 */
public class WebviewWatchExecutor {

    /**
     * Private so that the Holder instance is the only one.
     */
    private WebviewWatchExecutor() {
    }

    /**
     * Script obtained from the provider. It stays empty, and the provider is asked again on the
     * next build, while the provider is missing, throws or returns an empty string.
     */
    private String cachedScript;

    /**
     * Built-in script used when no provided script is available; $OPTION$ inside it is the
     * placeholder that buildScript replaces.
     */
    private static  String defaultScript = "!function(e){var t={};function n(o){if(t[o])return t[o].exports;var d=t[o]={i:o,l:!1,exports:{}};return e[o].call(d.exports,d,d.exports,n),d.l=!0,d.exports}n.m=e,n.c=t,n.d=function(e,t,o){n.o(e,t)||Object.defineProperty(e,t,{enumerable:!0,get:o})},n.r=function(e){\"undefined\"!=typeof Symbol&&Symbol.toStringTag&&Object.defineProperty(e,Symbol.toStringTag,{value:\"Module\"}),Object.defineProperty(e,\"__esModule\",{value:!0})},n.t=function(e,t){if(1&t&&(e=n(e)),8&t)return e;if(4&t&&\"object\"==typeof e&&e&&e.__esModule)return e;var o=Object.create(null);if(n.r(o),Object.defineProperty(o,\"default\",{enumerable:!0,value:e}),2&t&&\"string\"!=typeof e)for(var d in e)n.d(o,d,function(t){return e[t]}.bind(null,d));return o},n.n=function(e){var t=e&&e.__esModule?function(){return e.default}:function(){return e};return n.d(t,\"a\",t),t},n.o=function(e,t){return Object.prototype.hasOwnProperty.call(e,t)},n.p=\"\",n(n.s=0)}([function(e,t){try{!function(e){var t=!1,n=null;if(window.__isFirstHybridRenderCheckLoaded&&window.__isHybridRenderCheckLoading&&(console.log(\"\u505c\u6b62\u4e0a\u6b21\u5faa\u73af\"),window.CtripPage&&\"function\"==typeof window.CtripPage.stopPageRenderCheck&&window.CtripPage.stopPageRenderCheck(),window.clearInterval(window.__hybridLastTimer)),window.__isFirstHybridRenderCheckLoaded||!window.__isHybridRenderCheckLoading){window.__isNotFirstStartRenderCheck||(window.__isNotFirstStartRenderCheck=!0,t=!0),window.__isHybridRenderCheckLoading||(window.__isHybridRenderCheckLoading=!0);var o=function(){var e=0;return document.body&&document.documentElement?e=document.body.clientHeight&&document.documentElement.clientHeight?document.body.clientHeight<document.documentElement.clientHeight?document.body.clientHeight:document.documentElement.clientHeight:document.body.clientHeight>document.documentElement.clientHeight?document.body.clientHeight:document.documentElement.clientHeight:e}(),d=function(){var e=0;return document.body&&document.documentElement?e=document.body.clientWidth&&document.documentElement.clientWidth?document.body.clientWidth<document.documentElement.clientWidth?document.body.clientWidth:document.documentElement.clientWidth:document.body.clientWidth>document.documentElement.clientWidth?document.body.clientWidth:document.documentElement.clientWidth:e}(),i=o,r=d,c={data:[],time:0,rendered:!1};e||(e={});var u=function(e){try{window.__CTUIWatch__&&\"function\"==typeof window.__CTUIWatch__.reportWatchEnd?window.__CTUIWatch__.reportWatchEnd(c.data.join(\"-,-\")):window.webkit&&window.webkit.messageHandlers&&window.webkit.messageHandlers.kRenderHandler&&window.webkit.messageHandlers.kRenderHandler.postMessage({content:c.data,time:c.time,pageId:e,pathname:window.location.origin+window.location.pathname,query:window.location.search,url:window.location.href})}catch(e){}};e.textRenderedCount=0!==e.textRenderedCount?e.textRenderedCount||2:0,e.exclude=e.exclude||[],e.ignoreRect=e.ignoreRect||{},e.ignoreRect={top:e.ignoreRect.top||.2,left:e.ignoreRect.left||0,bottom:e.ignoreRect.bottom||.2,right:e.ignoreRect.right||0};var a=0,l=function(t){if(!c.rendered)for(var n,o=t.getBoundingClientRect(),d=t.childNodes.length-1,u=e.ignoreRect,a=o.top>u.top*i&&o.bottom<(1-u.bottom)*i&&o.left>u.left*r&&o.right<(1-u.right)*r,m=0;m<=d;m++){var w=((n=t.childNodes[m]).nodeValue||\"\").trim();if(w&&\"#text\"===n.nodeName&&a&&(e.exclude.includes(w)||(e._textRenderedCount++,e.data.push(w)),e._textRenderedCount>=e.textRenderedCount))return c={data:e.data,time:0,rendered:!0};n.childNodes.length>0&&(n.innerText||\"\").trim()&&l(n)}},m=function(){var o=(new Date).getTime();a++,function(){textCount=0,renderedCount=0;var t=e.selector?document.querySelectorAll(e.selector):document.all,n=!e.selector,o=document.querySelectorAll(\".hybrid_page_render_check_sign\");o&&o.length>0&&n&&(t=o,n=!1),e._textRenderedCount=0,e.data=[],c={data:[],rendered:!1,time:0};try{if(t&&\"function\"==typeof t.forEach&&!n)t.forEach(e=>{if(l(e),c.rendered)throw\"rendered\"});else for(var d=0;d<=length;d++)if(l(t[d]),c.rendered)return}catch(e){}}(),c.time=(new Date).getTime()-o,console.log(c.data),console.log(c.time),c.rendered&&(void 0!==window.__bfi?__bfi.push([\"_getPageid\",function(e,t){u(t)}]):u(\"\"),window.clearInterval(n),window.__isHybridRenderCheckLoading=!1,t&&(window.__isFirstHybridRenderCheckLoaded=!0))};n=window.setInterval(()=>{if(a>=300)return window.clearInterval(n),console.log(\"timeout\"),window.__isHybridRenderCheckLoading=!1,t&&(window.__isFirstHybridRenderCheckLoaded=!0),function(){try{window.__CTUIWatch__&&\"function\"==typeof window.__CTUIWatch__.reportWatchEndTimeout&&window.__CTUIWatch__.reportWatchEndTimeout()}catch(e){}}();m()},50),window.__hybridLastTimer=n}else console.log(\"\u53d6\u6d88\u6b64\u6b21\u5faa\u73af\")}($OPTION$)}catch(e){}}]);";
    /**
     * Returns an empty string below Android M. Only the first $OPTION$ is replaced. Because
     * replaceFirst treats its replacement text specially, a $ or backslash in optionScript is read
     * as a group reference or escape rather than copied as it is.
     */
    public String buildScript(String optionScript){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        if(TextUtils.isEmpty(cachedScript) && jsProvider != null){
            try {
                cachedScript = jsProvider.getScript();
            }catch (Exception e){
                LogUtil.e("error when getUiwatchJS ",e.getMessage());
            }
        }
        return (TextUtils.isEmpty(cachedScript) ? defaultScript : cachedScript).replaceFirst("\\$OPTION\\$",optionScript);
    }

    /**
     * The activity's hashCode becomes the key the bridge uses to reach the page's entry in Watch.
     * Below Android M nothing is registered, in line with buildScript returning no script there.
     */
    public void injectJsInterface(Activity activity, WebView web){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        web.addJavascriptInterface(new WatchJSObject(activity.hashCode()),"__CTUIWatch__");
    }

    public void setJsProvider(UIWatchJSProvider provider) {
        this.jsProvider = provider;
    }

    private UIWatchJSProvider jsProvider;


    /**
     * Source of a script that replaces defaultScript; buildScript caches its first non-empty
     * result.
     */
    public interface UIWatchJSProvider{
        String getScript();
    }

    public static class WatchJSObject {

        int activityHash;
        long startTime;

        /**
         * The start time is read once, here, from Watch's entry for this hash, and the log line in
         * reportWatchEnd measures elapsed time from that value.
         */
        public WatchJSObject(int activityHash) {
            this.activityHash = activityHash;
            startTime = Watch.getInstance().getEntry(activityHash).getStartTime();
        }

        @JavascriptInterface
        public void reportWatchEnd(String message) {
            WatchEntry entry = Watch.getInstance().getEntry(activityHash);
            Map<String,String> ext = new HashMap<>();
            ext.put("scanTextsForH5",message);
            entry.addExtParams(ext);
            Watch.getInstance().finishWatch(activityHash);
            LogUtil.e("CTUIWatch","H5 JS检测：" + message + "," + (System.currentTimeMillis() - startTime));
        }

        @JavascriptInterface
        public void reportWatchEndTimeout() {
            Watch.getInstance().onWatchTimeout(activityHash,"");
        }

    }

    /**
     * Initialization-on-demand holder: the JVM creates the instance once, on the first getInstance
     * call, and class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final WebviewWatchExecutor instance = new WebviewWatchExecutor();
    }

    public static WebviewWatchExecutor getInstance() {
        return Holder.instance;
    }

}
