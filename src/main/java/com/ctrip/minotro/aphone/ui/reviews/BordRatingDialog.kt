/*
 * Centered dialog showing one comment's average score and five sub-scores. All texts are filled
 * first; then the channel decides which rows are shown. CTRIP shows four rows and keeps the cost
 * row's space while hiding it. QUNAR hides the whole score block. ELONG shows all five rows. Any
 * other channel keeps the visibility the layout defines. Tapping the root item dismisses the
 * dialog.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType
import com.android.common.utils.getStringEx
import com.android.common.widget.CircleView
import com.ebkMSK.app.R

class BordRatingDialog(
    val ctx: Context,
    val channel: GetThreePartCommentListRequestType.Channel,
    val dto:CommentDetailModel,
    layoutRes: Int = R.layout.reviews_comment_dialog_bord_rating)
: CenterDialog(ctx, layoutRes) {

    companion object {
        /**
         * Plain forwarding factory; the dialog does nothing until shown, when onCreate fills the
         * views.
         */
        fun create(ctx: Context, channel: GetThreePartCommentListRequestType.Channel, dto: CommentDetailModel): BordRatingDialog {
            return BordRatingDialog(ctx, channel, dto)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.findViewById<CircleView>(R.id.item_avg_core).run {
            // Passes null to the title when the comment has no average score.
            this.setTitleText(dto.avgscore?.toString())
        }

        this.findViewById<TextView>(R.id.item_bord_rating_location).run {
            // The localized label becomes part of the format pattern, so it must contain no %
            // sequences. The score goes in as a string: 4.5 yields the label followed by "4.5",
            // and a null score yields the label followed by "null".
            this.text = String.format(getStringEx(R.string.comment_bord_location) + "%s", "${dto.locationscore}")
        }

        this.findViewById<TextView>(R.id.item_bord_rating_facility).run {
            this.text = String.format(getStringEx(R.string.comment_bord_facility) + "%s", "${dto.facilityscore}")
        }

        this.findViewById<TextView>(R.id.item_bord_rating_room).run {
            this.text = String.format(getStringEx(R.string.comment_bord_health) + "%s", "${dto.healthscore}")
        }

        this.findViewById<TextView>(R.id.item_bord_rating_service).run {
            this.text = String.format(getStringEx(R.string.comment_bord_service) + "%s", "${dto.servicescore}")
        }

        this.findViewById<TextView>(R.id.item_bord_rating_cost).run {
            this.text = String.format(getStringEx(R.string.comment_bord_cost) + "%s", "${dto.costscore}")
        }

        val rootLayout = this.findViewById<LinearLayout>(R.id.item_bord)
        // The block is made visible before the channel switch, so only the QUNAR branch can hide
        // it again.
        rootLayout.visibility = View.VISIBLE

        // Channels without a branch fall through to the empty else, leaving each row as the layout
        // declares it.
        when (channel) {
            GetThreePartCommentListRequestType.Channel.CTRIP -> {
                this.findViewById<TextView>(R.id.item_bord_rating_location).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_facility).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_room).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_service).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_cost).run {
                    // INVISIBLE keeps the cost row's space, unlike GONE, so the other rows keep
                    // their positions.
                    visibility = View.INVISIBLE
                }
            }

            GetThreePartCommentListRequestType.Channel.QUNAR -> {
                this.findViewById<LinearLayout>(R.id.item_bord).run {
                    // With the whole block GONE, the row changes that follow have no visible
                    // effect.
                    visibility = View.GONE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_location).run {
                    visibility = View.INVISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_facility).run {
                    visibility = View.INVISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_room).run {
                    visibility = View.INVISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_service).run {
                    visibility = View.INVISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_cost).run {
                    visibility = View.INVISIBLE
                }
            }

            GetThreePartCommentListRequestType.Channel.ELONG -> {
                this.findViewById<TextView>(R.id.item_bord_rating_location).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_facility).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_room).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_service).run {
                    visibility = View.VISIBLE
                }

                this.findViewById<TextView>(R.id.item_bord_rating_cost).run {
                    visibility = View.VISIBLE
                }
            }

            else -> {
            }
        }

        // A tap anywhere on the root item closes the dialog.
        this.findViewById<RelativeLayout>(R.id.item).run {
            this.setOnClickListener { dismiss() }
        }
    }
}
