/*
 * Holds the state of one page-load measurement: timings from start through render start, resume
 * and finish, page identity (url, class, product, type), outcome (error type or explicit success
 * flag), view counts, memory readings and extra parameters. Setters are filled in as a page moves
 * through its lifecycle, and derived getters compute values on demand. getDuration subtracts
 * startTime from finishTime, getRenderStartTime falls back to startTime, getFormatUrl shortens the
 * first stored url, and isSuccess prefers the explicit flag over the error type. A pending timeout
 * task is posted through ThreadUtils and held by the entry until cancelTimeout. reset clears most
 * fields so the same object can be reused for the next measurement.
 */
package com.ctrip.apm.uiwatch;

import android.text.TextUtils;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 记录测量节点，数据唯一
 *
 */

public class WatchEntry {

    /*启动开始时间*/
    private long            startTime;
    /*原始url*/
    private String          url = "";
    /*pure url*/
    private String          formatUrl = "";
    /*页面标识*/
    private String          initialPage = "defaultPage";//从url拿
    /*native页面标识*/
    private String          pageId;
    /*native类名*/
    private String          className;
    /*native所属的productname*/
    private String          productName;
    /*页面类型*/
    private String          pageType = PageType.NATIVE;
    /*开始绘制时间*/
    private long            startRenderTime = -1;
    /*恢复时间*/
    private long            resumedTime;
    /*显示可见时间*/
    private long            finishTime;
    /*Activity或者h5页面是否消失*/
    private boolean       isBackground = false;
    /*异常页面*/
    private String          exceptionPage;
    /*页面是否处于活跃状态*/
    private boolean         isActive = false;
    /*错误类型*/
    private String          errorType;
    /*外部判定的绘制成功状态，为空时依据错误类型判断*/
    private Boolean success;
    /*绘制耗时*/
    private long            drawTime = -1;
    /**
     * Combined post-and-draw duration; -1 means not yet measured, the same marker that drawTime
     * and the view counts use and that reset restores.
     */
    private long            postAndDrawTime = -1;
    /*textView数量*/
    private int             textViewsCount = -1;
    /*直接View数量*/
    private int             directViewsCount = -1;
    /*超时检测任务*/
    private Runnable        timeoutRunnable = null;
    /*包加载时间*/
    private long            pkgLoadTime;
    /*绘制检测次数*/
    public  volatile int    checkTimes = 0;
    /*扩展参数*/
    private Map<String,String> extParams;
    /*加载耗时*/
    private long            loadingDuration = 0;
    /*页面来源*/
    private String          pageSource;
    /*渲染比例*/
    private float           renderRatio = 0.3f;
    /*可视面积比例*/
    private float           viewportRatio = 0.15f;
    /**
     * Set through setRenderChecked to mark that a render check was done for this entry; reset
     * clears it to false.
     */
    private boolean         renderChecked = false;
    /**
     * Defaults to true and is not touched by reset, so an entry that had reporting turned off
     * keeps it off when reused.
     */
    private boolean         reportEnabled = true;
    /**
     * Heap readings as passed by callers; -1 until setJavaHeapUse or setNativeHeapUse runs, and
     * reset leaves them unchanged.
     */
    private long            javaHeapUse = -1;
    private long            nativeHeapUse = -1;
    /**
     * Bounds of the render check; both are -1 until set and reset puts them back to -1.
     */
    private long            checkStartTime = -1;
    private long            checkEndTime = -1;
    private JSONObject      extraJson;

    public long getStartTime() {
        return startTime;
    }

    /**
     * Only the first task is kept. While a task is held, later calls repost that same runnable
     * with the new delay and ignore the passed task, until cancelTimeout clears it.
     */
    void scheduleTimeout(long timeout, Runnable task) {
        if(timeoutRunnable == null){
            timeoutRunnable = task;
        }
        ThreadUtils.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Removes the held task from the ThreadUtils queue and drops it, so the next scheduleTimeout
     * stores its own task.
     */
    void cancelTimeout() {
        ThreadUtils.removeCallback(timeoutRunnable);
        timeoutRunnable = null;
    }

    public void setStartRenderTime(long _startRenderTime) {
        this.startRenderTime = _startRenderTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getResumedTime() {
        return resumedTime;
    }

    public void setResumedTime(long resumedTime) {
        this.resumedTime = resumedTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Parses the value from the current url rather than returning the initialPage field. For
     * a?initialPage=home&b=1 the value runs from just after the key to the next &, giving home, or
     * to the end of the url when no & follows. An empty url or a missing key gives defaultPage.
     */
    public String getInitialPage() {
        if(!TextUtils.isEmpty(url)){
            String pre = "initialPage=";
            int start = url.indexOf(pre);
            if(start <= 0){
                return "defaultPage";
            }
            int last = url.indexOf("&",start);
            if(last < 0){
                last = url.length();
            }
            return url.substring(start + pre.length(),last);
        }
        return "defaultPage";
    }

    public void setInitialPage(String initialPage) {
        this.initialPage = initialPage;
    }

    public String getUrl() {
        return url;
    }

    /**
     * formatUrl keeps the first non-empty url: it is replaced only while empty or when the new url
     * equals it, whereas url always takes the latest value.
     */
    public void setUrl(String url) {
        //保存首次url
        if(TextUtils.isEmpty(formatUrl) || formatUrl.equals(url)){
            formatUrl = url;
        }
        this.url = url;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    /**
     * Plain difference with no check that both times were set; after reset both are -1, which
     * gives 0.
     */
    public long getDuration() {
        return finishTime - startTime;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Works on the stored first url and writes the result back to formatUrl. The query is cut at
     * the first ? and only the initialPage pair is appended again; then everything up to and
     * including the package path prefix and the next directory is removed. For
     * .../<prefix>pkg/index.html?initialPage=home&x=1 the steps give
     * .../<prefix>pkg/index.html?initialPage=home and then index.html?initialPage=home. Without a
     * ? or without the prefix, the matching step is skipped.
     */
    public String getFormatUrl() {
        StringBuilder urlShow = new StringBuilder(formatUrl);
        //去掉query参数，保留initialPage
        String firstQuery = "?";
        int start = urlShow.indexOf(firstQuery);
        if(start > 0){
            String prePage = null;
            try{
                String searchPre = "initialPage";
                int index = urlShow.indexOf(searchPre);
                if(index > 0){
                    int last = urlShow.indexOf("&",index);
                    if(last < 0){
                        last = urlShow.length();
                    }
                    // Keeps key and value together, e.g. initialPage=home, so the pair can be
                    // appended after ? as it is.
                    prePage = urlShow.substring(index,last);
                }
            }catch (Exception err){
                if(Watch.debugEnabled){
                    LogUtil.i("CTUIWatch","WatchEntry::====未发现initialPage参数:" + err.getMessage());
                }
            }
            // Removes the whole query from ? onward; the saved pair, if any, is appended back
            // next.
            urlShow.delete(start,urlShow.length());
            if(!TextUtils.isEmpty(prePage)){
                urlShow.append(firstQuery).append(prePage);
            }
        }

        //去掉包名路径前缀及其后的第一级目录
        String cRemove = "/ctrip.android.view/";
        int index = urlShow.indexOf(cRemove);
        if(index > 0){
            try{
                urlShow.delete(0,index + cRemove.length());
                // After the prefix is cut, the first remaining segment up to its / is removed too,
                // leaving only the path below it.
                index = urlShow.indexOf("/");
                if(index > 0){
                    urlShow.delete(0,index + 1);
                }
            }catch (Exception err){
                if(Watch.debugEnabled){
                    LogUtil.i("CTUIWatch","WatchEntry::====url 解析异常:" + err.getMessage());
                }
            }
        }
        formatUrl = urlShow.toString();
        return formatUrl;
    }

    @Override
    public String toString() {
        return "WatchEntry{" +
                "startTime=" + startTime +
                ", startRenderTime=" + startRenderTime +
                ", resumedTime=" + resumedTime +
                ", finishTime=" + finishTime +
                ", checkTimes=" + checkTimes +
                ", pageType='" + pageType + '\'' +
                ", productName='" + productName + '\'' +
                ", pageId='" + pageId + '\'' +
                ", className='" + className + '\'' +
                ", url='" + url + '\'' +
                ", formatUrl='" + formatUrl + '\'' +
                ", exceptionPage='" + exceptionPage + '\'' +
                ", errorType='" + errorType + '\'' +
                ", isBackground=" + isBackground +
                ", initialPage='" + initialPage + '\'' +
                ", isActive=" + isActive +
                ", drawTime=" + drawTime +
                ", postAndDrawTime=" + postAndDrawTime +
                ", textViewsCount=" + textViewsCount +
                ", directViewsCount=" + directViewsCount +
                ", timeoutRunnable=" + timeoutRunnable +
                ", pkgLoadTime=" + pkgLoadTime +
                ", extParams=" + extParams +
                '}';
    }

    /**
     * An explicit flag from setSuccess wins. With it null, the entry counts as successful when no
     * error type is set, which also holds right after reset because errorType becomes empty.
     */
    public boolean isSuccess() {
        //首屏CRN成功或H5成功
        if(success != null){
            return success;
        }
        return TextUtils.isEmpty(errorType);
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getExceptionPage() {
        return exceptionPage;
    }

    public void setExceptionPage(String exceptionPage) {
        this.exceptionPage = exceptionPage;
    }

    public int getCheckTimes() {
        return checkTimes;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setDrawTime(long drawTime) {
        this.drawTime = drawTime;
    }

    public long getDrawTime() {
        return drawTime;
    }

    public void setPostAndDrawTime(long postAndDrawTime) {
        this.postAndDrawTime = postAndDrawTime;
    }

    public long getPostAndDrawTime() {
        return postAndDrawTime;
    }

    /**
     * The text count comes first in the arguments, the reverse of the order the fields are
     * assigned below.
     */
    public void setViewCounts(int textView,int directView) {
        this.directViewsCount = directView;
        this.textViewsCount = textView;
    }

    public int getDirectViewsCount() {
        return directViewsCount;
    }

    public int getTextViewsCount() {
        return textViewsCount;
    }

    /**
     * The first non-null map is kept as the entry's own map by reference, so later calls write
     * into that caller's map. putAll then overwrites keys that repeat, and a null argument is
     * ignored once a map exists.
     */
    public void addExtParams(Map<String,String> params){
        if(extParams == null){
            extParams = params;
        }else {
            if(params != null){
                extParams.putAll(params);
            }
        }
    }

    public Map<String,String> getExtParams(){
        return extParams;
    }

    public void setLoadingDuration(long time){
        loadingDuration = time;
    }

    public long getLoadingDuration(){
        return loadingDuration;
    }


    public void setPageSource(String source) {
        this.pageSource = source;
    }

    public String getPageSource(){
        return pageSource;
    }

    /**
     * Render start falls back to the page start when setStartRenderTime was never called or reset
     * put it back to -1.
     */
    public long getRenderStartTime(){
        if(startRenderTime == -1){
            return startTime;
        }else{
            return startRenderTime;
        }
    }

    public void setPkgLoadTime(long pkgLoadTime) {
        this.pkgLoadTime = pkgLoadTime;
    }

    public long getPkgLoadTime() {
        return pkgLoadTime;
    }

    /**
     * Values outside 0..1 are ignored and the previous ratio is kept; it is 0.3 by default and
     * after reset.
     */
    public void setRenderRatio(float renderRatio) {
        if(renderRatio > 1f || renderRatio < 0f){
            return;
        }
        this.renderRatio = renderRatio;
    }

    public float getRenderRatio() {
        return renderRatio;
    }

    /**
     * Values outside 0..1 are ignored and the previous ratio is kept; it is 0.15 by default and
     * after reset.
     */
    public void setViewportRatio(float viewportRatio) {
        if(viewportRatio > 1f || viewportRatio < 0f){
            return;
        }
        this.viewportRatio = viewportRatio;
    }

    public float getViewportRatio() {
        return viewportRatio;
    }

    //环境清理，为重复利用entry
    public void reset(boolean needRecycleExtries){
        // Times go back to -1, not the 0 a new entry starts with, and checkTimes goes back to 0.
        // The timeout task is only forgotten here, not removed from ThreadUtils, so cancelTimeout
        // has to run first for a posted task to be taken off the queue.
        startTime = -1;
        startRenderTime = -1;
        resumedTime = -1;
        finishTime = -1;
        checkTimes = 0;
        pageType = PageType.NATIVE;
        productName = "";
        pageId = "";
        className = "";
        url = "";
        formatUrl = "";
        exceptionPage = "";
        errorType = "";
        success = null;
        isBackground = false;
        initialPage = "defaultPage";
        isActive = false;
        drawTime = -1;
        postAndDrawTime = -1;
        textViewsCount = -1;
        directViewsCount = -1;
        checkStartTime = -1;
        checkEndTime = -1;
        loadingDuration = 0;
        timeoutRunnable = null;
        // extParams and pageSource are cleared only when the caller asks for it. pkgLoadTime,
        // reportEnabled, the heap readings, the sender and the collector are never cleared here.
        if(needRecycleExtries){
            extParams = null;
            pageSource = "";
        }
        renderRatio = 0.3f;
        viewportRatio = 0.15f;
        renderChecked = false;
        extraJson = null;
    }

    /**
     * Each reading is logged at error level together with className, so the log line names the
     * page only if className was set first.
     */
    public void setJavaHeapUse(long size) {
        javaHeapUse = size;
        LogUtil.e("UIWatch-END",className + ":当前Java Heap Use:" + javaHeapUse);
    }

    public void setNativeHeapUse(long nativeSize) {
        nativeHeapUse = nativeSize;
        LogUtil.e("UIWatch-END",className + ":当前Native Heap Use:" + nativeHeapUse);
    }

    public long getJavaHeapUse() {
        return javaHeapUse;
    }

    public long getNativeHeapUse() {
        return nativeHeapUse;
    }

    public void setRenderChecked(boolean checked){
        renderChecked = checked;
    }

    public boolean isRenderChecked(){
        return renderChecked;
    }

    public void setReportEnabled(boolean report){
        reportEnabled = report;
    }

    public boolean isReportEnabled(){
        return reportEnabled;
    }

    public void setExtraJson(JSONObject json){
        extraJson = json;
    }

    public JSONObject getExtraJson(){
        return extraJson;
    }

    public long getCheckStartTime() {
        return checkStartTime;
    }

    public void setCheckStartTime(long time) {
        this.checkStartTime = time;
    }

    public long getCheckEndTime() {
        return checkEndTime;
    }

    public void setCheckEndTime(long time) {
        this.checkEndTime = time;
    }

    /**
     * Replaces any previous sender; getLogRenderSender returns whichever sender was set last.
     */
    public void setLogRenderSender(CTUIWatch.LogRenderSender sender){
        if(logRenderSender != null){
            logRenderSender = null;
        }
        logRenderSender = sender;
    }

    private CTUIWatch.LogRenderSender logRenderSender;

    public CTUIWatch.LogRenderSender getLogRenderSender(){
        return logRenderSender;
    }

    public void setLogRenderMemCollector(CTUIWatch.LogRenderMemCollector collector){
        logRenderMemCollector = collector;
    }

    public CTUIWatch.LogRenderMemCollector getLogRenderMemCollector(){
        return logRenderMemCollector;
    }

    private CTUIWatch.LogRenderMemCollector logRenderMemCollector;

    /**
     * String constants for pageType; NATIVE is the default and the value reset restores.
     */
    public interface PageType{
        String NATIVE = "Native";
        String H5     = "H5";
        String CRN    = "CRN";
    }

    /**
     * Values stored through setErrorType; any non-empty value makes isSuccess false unless
     * setSuccess overrides it.
     */
    public interface ErrorType{
        String  H5_LOAD_FAIL    = "h5-load-fail";
        String  CRN_LOAD_FAIL   = "crn-load-fail";
        String  USER_LEAVE_PAGE = "user-leave-page";
        String  CHECK_TIME_OUT = "check-time-out";
        String  USER_STOP_WATCH = "user-stop-watch";
    }

}
