/*
 * Configures an XRecyclerView for a vertical list and signals the end of a load. The three init
 * overloads differ only in the divider: the default one, one from a drawable resource id, or one
 * from a Drawable. complete() may be called from any thread because it posts the finishing calls
 * to the main thread through EbkThreadHelper.
 */
package com.android.app.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.minotro.common.widget.EbkDividerItemDecoration;

import common.xrecyclerview.XRecyclerView;

public class RecyclerViewHelper {

    /**
     *
     * 初始化 XRecyclerView 为 LinearLayout样式
     */
    public static void initRecyclerView4LinearLayout(@NonNull Context context, XRecyclerView rv_block_list, boolean isHorizontal) {

        if (rv_block_list == null) {

            return;
        }

        // LinearLayoutManager(context) keeps its default vertical orientation. The isHorizontal
        // argument only switches pull-to-refresh on or off below.
        rv_block_list.setLayoutManager(new LinearLayoutManager(context));
        rv_block_list.addItemDecoration(new EbkDividerItemDecoration(context));
        rv_block_list.setShowEmptyHint(true);
        rv_block_list.setPullRefreshEnabled(isHorizontal);
        rv_block_list.setLoadingMoreEnabled(true);
    }

    public static void initRecyclerView4LinearLayout(@NonNull Context context, @DrawableRes int id, XRecyclerView xRecyclerView, boolean isHorizontal) {

        if (xRecyclerView == null) {

            return;
        }

        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        
        // Passing -1 as id adds no divider at all, so only the layout manager and the flags are
        // set.
        if (id != -1) {

            xRecyclerView.addItemDecoration(new EbkDividerItemDecoration(context, id));
        }
        xRecyclerView.setShowEmptyHint(true);
        xRecyclerView.setPullRefreshEnabled(isHorizontal);
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    public static void initRecyclerView4LinearLayout(@NonNull Context context, Drawable drawable, XRecyclerView xRecyclerView, boolean isHorizontal) {

        if (xRecyclerView == null) {

            return;
        }

        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.addItemDecoration(new EbkDividerItemDecoration(context, drawable, false));
        xRecyclerView.setShowEmptyHint(true);
        xRecyclerView.setPullRefreshEnabled(isHorizontal);
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * @param hasNoMore     为 null 时不修改 noMore 状态
     */
    public static void complete(XRecyclerView xRecyclerView, Boolean hasNoMore) {

        if (xRecyclerView == null) {

            return;
        }

        EbkThreadHelper.runOnUiThread(() -> completeLoad(xRecyclerView, hasNoMore));
    }

    private static void completeLoad(XRecyclerView xRecyclerView, Boolean hasNoMore) {

        // Both completion calls are made so that whichever of refresh or load-more is in progress
        // stops showing as loading.
        xRecyclerView.completedLoad();
        xRecyclerView.completedLoadMore();
        if (hasNoMore != null) {

            // The flag is negated before setNoMore: hasNoMore true gives setNoMore(false), and
            // false gives setNoMore(true).
            xRecyclerView.setNoMore(!hasNoMore);
        }
    }
}
