/*
 * Screen with two tabs, comments and questions, switched by a radio group in the toolbar. Each tab
 * is a fragment kept in the model's mapFragment, keyed by its radio button id. initFragments
 * reuses fragments found by tag after recreation and adds only the comment fragment at first. The
 * question fragment is added the first time its tab is selected. After that, tabs switch by hiding
 * one fragment and showing the other.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.android.common.app.EbkBaseActivityKt
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.utils.StatusBarUtils
import com.ctrip.minotro.common.model.view.EbkViewModelKt
import com.ebkMSK.app.R

@Route(path = "/homepage/comment")
@EbkContentViewRes(R.layout.reviews_activity_main)
class ReviewsActivity : EbkBaseActivityKt<ReviewsActivity.ReviewsActivityModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTitleBarPadding(findViewById<RelativeLayout>(R.id.titleBarBg_rl))
    }

    override fun initViewModel() {
        setData(ReviewsActivityModel())
    }

    override fun initViews() {
        super.initViews()

        initFragments()
    }

    override fun registerListener() {
        super.registerListener()

        findViewById<AppCompatImageView>(R.id.reviewsToolbarBack_iv).setOnClickListener {
            goBackPressed()
        }
        // checkedId is the id of the checked radio button, which matches the mapFragment keys.
        findViewById<RadioGroup>(R.id.reviewsToolbarCheckBox_rg).setOnCheckedChangeListener { group, checkedId ->
            switchFragment(checkedId)
        }
    }



    /**
     * Looking fragments up by tag first keeps any that the FragmentManager restored, so recreation
     * does not add duplicates over them.
     */
    private fun initFragments() {
        val restoredComment = supportFragmentManager.findFragmentByTag("reviews_comment")
        data.mapFragment[R.id.reviewsToolbarCheckComment_rb] = restoredComment ?: CommentFragment.newInstance()
        data.mapFragment[R.id.reviewsToolbarCheckAsking_rb] =
            supportFragmentManager.findFragmentByTag("reviews_asking") ?: AskFragment.instance()

        // Only a newly created comment fragment is added; a restored one is already attached to
        // the container.
        if (restoredComment == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.reviewsFragmentBox_fl,
                    data.mapFragment[R.id.reviewsToolbarCheckComment_rb]!!, "reviews_comment")
                .commit()
        }
    }

    /**
     * Both map entries must be set by initFragments before this runs, or the !! lookups throw.
     */
    private fun switchFragment(id: Int) {
        when (id) {
            R.id.reviewsToolbarCheckComment_rb -> {
                supportFragmentManager.beginTransaction()
                    .hide(data.mapFragment[R.id.reviewsToolbarCheckAsking_rb]!!)
                    .show(data.mapFragment[R.id.reviewsToolbarCheckComment_rb]!!)
                    .commit()
            }

            R.id.reviewsToolbarCheckAsking_rb -> {
                // The asking fragment joins the container lazily on its first selection. It is
                // tagged reviews_asking so initFragments can find it after recreation.
                if (data.mapFragment[R.id.reviewsToolbarCheckAsking_rb]?.isAdded == true) {
                    supportFragmentManager.beginTransaction()
                        .hide(data.mapFragment[R.id.reviewsToolbarCheckComment_rb]!!)
                        .show(data.mapFragment[R.id.reviewsToolbarCheckAsking_rb]!!)
                        .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                        .hide(data.mapFragment[R.id.reviewsToolbarCheckComment_rb]!!)
                        .add(R.id.reviewsFragmentBox_fl,
                            data.mapFragment[R.id.reviewsToolbarCheckAsking_rb]!!, "reviews_asking")
                        .commit()
                }
            }
        }
    }

    class ReviewsActivityModel :EbkViewModelKt(){
        var mapFragment: MutableMap<Int, Fragment> = mutableMapOf()
    }
}
