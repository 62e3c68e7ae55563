/*
 * Footer row with a progress indicator and a text line, inflated from ebk_list_footer and centred
 * in this layout. Each method sets the root's and both children's visibility together. hide
 * removes everything, show displays progress with the load_more text, and show(boolean, String)
 * displays the given text with optional progress. showMessage shows the current text on its own.
 */
package com.android.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.R;

public class EbkListViewFooter extends RelativeLayout
{
    private View progressView;
    private TextView textView;

    public EbkListViewFooter(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        // Inflated without a parent, so the layout params are built here and set by hand.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ebk_list_footer, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentView.setLayoutParams(layoutParams);
        progressView = contentView.findViewById(R.id.list_footer_progress);
        textView = (TextView)contentView.findViewById(R.id.list_footer_text);
        addView(contentView);
    }

    public void hide()
    {
        setVisibility(GONE);
        hideContent();
    }

    public void hideContent()
    {
        textView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Keeps whatever text was set last, for example through setMessage.
     */
    public void showMessage()
    {
        setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    public void show()
    {
        setVisibility(VISIBLE);
        textView.setText(R.string.load_more);
        progressView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence text) { textView.setText(text); }

    public void show(boolean showProgress, String text)
    {
        setVisibility(View.VISIBLE);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}
