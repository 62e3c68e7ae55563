/*
 * Adapter for the task card's horizontal list, binding each task's name, content, an icon and a
 * tinted background chosen from its first tag. A tap first sends a follow request for the task. A
 * "Reply" task then asks for confirmation in a dialog before sending a reply request, while any
 * other task opens its app scheme. The context is used both for resources and, on tap, as the
 * activity, so it must be an EbkBaseActivity.
 */
package com.ctrip.minotro.aphone.ui.home.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.request.hotelStatistics.FollowBusinessOpportunityTaskRequestType;
import com.Hotel.MinoTro.sender.model.request.hotelStatistics.ReplyBusinessOpportunityTaskRequestType;
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.BusinessOpportunityTask;
import com.android.common.app.EbkBaseActivity;
import com.android.common.dialog.app.EbkDialogCallBackContainer;
import com.android.common.dialog.model.EbkDialogType;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

class TaskCardAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<BusinessOpportunityTask> tasks = new ArrayList<>();

    public TaskCardAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View taskCardItemView = inflater.inflate(R.layout.task_card_item, parent, false);
        return new TaskCardViewHolder(taskCardItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskCardViewHolder taskCardViewHolder = (TaskCardViewHolder)holder;
        final BusinessOpportunityTask task = tasks.get(position);
        taskCardViewHolder.nameTv.setText(task.getName());
        taskCardViewHolder.contentTv.setText(task.getContent());
        // Each binding replaces the listener, so a recycled holder never keeps an older task.
        taskCardViewHolder.container.setOnClickListener((v)-> onTaskClick(task, v));

        // Only the first item gets a 13dp left margin. Others are set to 0 explicitly because a
        // recycled holder may still have the first item's margin.
        int tempMargin = position == 0? DensityUtils.dp2px(context,13):0;
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) taskCardViewHolder.container.getLayoutParams();
        itemLayoutParams.leftMargin = tempMargin;
        taskCardViewHolder.container.setLayoutParams(itemLayoutParams);


        // Local codes linking a tag to an icon and colour. FWZLF is 0, the same as type's starting
        // value.
        final int JGGS = 1;//	价格感受
        final int KHJZ = 2;//	客户价值
        final int XXYS = 3;//	信息优势
        final int FYBZ = 4;//	房源保障
        final int SHCX = 5;//	商户诚信
        final int FWZLF = 0;//	服务质量

        int imgRes = R.drawable.task_icon_other;
        int colorInt = R.color.color_EDF5FF;


        // No first tag keeps the generic icon with the FFFBED colour. An unknown tag gets the same
        // result through type -1 and the default branch.
        if (task.getTags() == null || task.getTags().size() <= 0 || task.getTags().get(0) == null) {
            colorInt = R.color.color_FFFBED;
        }else {
            String tag = task.getTags().get(0);
            int type = 0;
            switch (tag) {
                case "价格感受分":
                    type = JGGS;
                    break;
                case "客户价值分":
                    type = KHJZ;
                    break;
                case "信息优势分":
                    type = XXYS;
                    break;
                case "房源保障分":
                    type = FYBZ;
                    break;
                case "商户诚信分":
                    type = SHCX;
                    break;
                case "服务质量分":
                    type = FWZLF;
                    break;
                default:
                    type = -1;

                    break;
            }
            // FWZLF and FYBZ change only the icon, keeping the starting colour EDF5FF.
            switch (type){
                case FWZLF:
                    imgRes = R.drawable.task_icon_fwzlf;
                    break;
                case JGGS:
                    imgRes = R.drawable.task_icon_jggs;
                    colorInt = R.color.color_FFF5F5;
                    break;
                case KHJZ:
                    imgRes = R.drawable.task_icon_khjz;
                    colorInt = R.color.color_FFF2FF;
                    break;
                case XXYS:
                    imgRes = R.drawable.task_icon_xxys;
                    colorInt = R.color.color_FFF9FF;
                    break;
                case FYBZ:
                    imgRes = R.drawable.task_icon_fybz;
                    break;
                case SHCX:
                    imgRes = R.drawable.task_icon_shcx;
                    colorInt = R.color.color_F9FFFA;
                    break;
                default:
                    colorInt = R.color.color_FFFBED;
                    break;
            }
        }
        taskCardViewHolder.icon.setImageResource(imgRes);
        // The background must be a GradientDrawable. mutate() gives this view its own copy, so
        // tinting it does not recolour other items that share the drawable.
        GradientDrawable containerBackground = (GradientDrawable)taskCardViewHolder.container.getBackground().mutate();
        containerBackground.setColor(context.getResources().getColor(colorInt));
    }

    /**
     * The follow request is sent on every tap before anything else, and its result is not used.
     */
    private void onTaskClick(BusinessOpportunityTask task, View view) {
        FollowBusinessOpportunityTaskRequestType reqType = new FollowBusinessOpportunityTaskRequestType();
        reqType.taskId = task.getTaskId().intValue();
        EbkSender.INSTANCE.followBusinessOpportunityTask(EbkAppGlobal.getApplicationContext(), reqType, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse ret) {
                return handleFollowResult(context, (EbkBaseResponse) ret);
            }

            public boolean handleFollowResult(Context context, @NonNull EbkBaseResponse rsp) {
                return false;
            }
        });
        if (task.getOperationType().equalsIgnoreCase("Reply")) {
            // Confirming the dialog sends the reply through replyToTask. Cancelling sends nothing
            // more.
            EbkBaseActivity baseActivity = (EbkBaseActivity)this.context;
            EbkDialogCallBackContainer ebkDialogCallBackContainer = new EbkDialogCallBackContainer();
            ebkDialogCallBackContainer.positiveClickCallBack = () -> {replyToTask(task);};
            baseActivity.showDialog(ebkDialogCallBackContainer, EbkDialogType.EXCUTE, TaskCard.TAG_REPLY_TASK,
                    this.context.getString(R.string.cancel), this.context.getString(R.string.immediately_agree),
                    task.getName(), task.getContent(), true, true);

        }
        else {
            String schema = task.getAppSchema();
            if (StringUtils.isEmpty(schema)) {
                return;
            }
            // Removing the scheme prefix leaves a path of the same form handleScheme takes
            // elsewhere, such as "/homepage/businessTask". An empty schema opens nothing, but the
            // follow request is still sent.
            schema = schema.replace("ctripebkms://wireless", "");
            SchemeFilter.INSTANCE.handleScheme((Activity)this.context, schema);
        }
    }

    /**
     * Reports the result with a toast only. The list is not reloaded after a reply.
     */
    private void replyToTask(BusinessOpportunityTask task) {
        ReplyBusinessOpportunityTaskRequestType rqType = new ReplyBusinessOpportunityTaskRequestType();
        rqType.taskId = task.getTaskId().intValue();
        EbkSender.INSTANCE.replyBusinessOpportunityTask(EbkAppGlobal.getApplicationContext(), rqType, new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse ret) {
                return handleReplyResult(context, (EbkBaseResponse)ret);
            }

            public boolean handleReplyResult(Context context, @NonNull EbkBaseResponse rsp) {
                ToastUtils.show(TaskCardAdapter.this.context, "参与成功");
                return false;
            }

            @Override
            public boolean onFail(Context context, RetApiException e) {
                ToastUtils.show(TaskCardAdapter.this.context, "参与失败");
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Shows at most three tasks even if a longer list is set.
        return Math.min(tasks.size(), 3);
    }

    /**
     * A null list is ignored and the current tasks stay. The caller must still call
     * notifyDataSetChanged.
     */
    public TaskCardAdapter setTasks(List<BusinessOpportunityTask> tasks) {
        if (tasks != null) {
            this.tasks = tasks;
        }
        return this;
    }
}
