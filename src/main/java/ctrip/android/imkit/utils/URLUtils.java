package ctrip.android.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.widget.chat.LinkTextViewMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtils {
    public static void changeHttpOrTelURLView(TextView txt, String str) {

        if (str == null) {
            str = "";
        }

        SpannableString msp = new SpannableString(str);

        //电话号正则
        String strPhone = "\\d{5}(\\d)*";


        //create the patterns
        Pattern patternPhone = Pattern.compile(strPhone);

        //http正则
        String strHttp = "([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ ]*";
        Pattern patternWeb = Pattern.compile(strHttp);

        //Matcher
        Matcher matcherPhone = patternPhone.matcher(str);
        Matcher matcherWeb = patternWeb.matcher(str);
        int i = 0;
        boolean isMatchHttp = false;

        // find(i) resets the matcher and searches from i. The next search starts one past the
        // match end, which skips the space that ended it. A match ending at the end of the string
        // pushes i past the length and ends the loop.
        while (i < str.length()) {
            if (matcherWeb.find(i)) {//如果存在http，则把http的优先剔除附件为tel的情况
                String msStr = str.substring(matcherWeb.start(), matcherWeb.end());
                HttpURLSpan myHttpURLSpan = new HttpURLSpan("url:" + msStr, Color.parseColor("#167ffa"));
                msp.setSpan(myHttpURLSpan, matcherWeb.start(), matcherWeb.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = matcherWeb.end() + 1;
                isMatchHttp = true;
            } else {
                break;
            }
        }

        //如果没有发现http地址，才进行tel的匹配
        if (!isMatchHttp) {
            int j = 0;
            // The phone pattern means five or more digits: "call 12345678" marks "12345678", while
            // "1234" is left plain.
            while (j < str.length()) {
                if (matcherPhone.find(j)) {
                    String msStr = str.substring(matcherPhone.start(), matcherPhone.end());
                    TelURLSpan myTelURLSpan = new TelURLSpan("tel:" + msStr, Color.parseColor("#167ffa"));
                    msp.setSpan(myTelURLSpan, matcherPhone.start(), matcherPhone.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    j = matcherPhone.end() + 1;
                } else {
                    break;
                }
            }
        }
        txt.setText(msp);
        txt.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    /**
     * Uses the same web-address matching as changeHttpOrTelURLView, but with white spans and no
     * phone detection.
     */
    public static void changeHttpURLView(TextView txt, String str) {
        if (str == null) {
            str = "";
        }

        SpannableString msp = new SpannableString(str);

        //http正则
        String strHttp = "([H|h][T|t][T|t][P|p][S|s]?|[W|w]{3}\\.)[^ ]*";
        Pattern patternWeb = Pattern.compile(strHttp);

        //Matcher
        Matcher matcherWeb = patternWeb.matcher(str);
        int i = 0;

        while (i < str.length()) {
            if (matcherWeb.find(i)) {
                String msStr = str.substring(matcherWeb.start(), matcherWeb.end());
                HttpURLSpan myHttpURLSpan = new HttpURLSpan("url:" + msStr, Color.WHITE);
                msp.setSpan(myHttpURLSpan, matcherWeb.start(), matcherWeb.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = matcherWeb.end() + 1;
            } else {
                break;
            }
        }
        txt.setText(msp);
        txt.setMovementMethod(LinkTextViewMovementMethod.getInstance());
    }

    /**
     * number holds the "tel:"-prefixed text until the first click strips it; later clicks find no
     * prefix to strip.
     */
    private static class TelURLSpan extends ClickableSpan {
        private int color;
        private String number;

        private TelURLSpan(String number, int color) {
            this.number = number;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            //判断是否有特定格式存在
            if (!TextUtils.isEmpty(number) && number.startsWith("tel:")) {
                number = number.substring(4);
            }
            creatTelDialog(widget.getContext(), number);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }


    /**
     * A public type with a private constructor, so only URLUtils can create it.
     */
    public static class HttpURLSpan extends ClickableSpan {
        private String jumpURL;
        private int color;

        private HttpURLSpan(String jumpURL, int color) {
            this.jumpURL = jumpURL;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {

            //判断是否有特定格式存在
            if (!TextUtils.isEmpty(jumpURL) && jumpURL.startsWith("url:")) {
                jumpURL = jumpURL.substring(4);
            }
            if (!TextUtils.isEmpty(jumpURL)
                    && jumpURL.length() >= 3
                    && jumpURL.substring(0, 3).equalsIgnoreCase("www")) {
                jumpURL = "http://" + jumpURL;
            }
            ChatH5Util.openUrl(widget.getContext(), jumpURL, null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(true);
        }
    }

    /**
     * Shows the confirmation only when the view's context is an Activity; otherwise the click does
     * nothing. The confirm button's ACTION_DIAL opens the dialer with the number filled in rather
     * than placing the call.
     */
    private static void creatTelDialog(final Context context, final String number) {
        if (context instanceof Activity) {
            String text = "确认拨打电话：" + number;
            DialogUtils.showNoticeDialog(context, text, "拨打", "取消", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    public static boolean isNetUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.trim().startsWith("http://") || url.trim().startsWith("https://"));
    }
}
