/*
 * Home card showing order figures, a six-factor radar chart and up to three open
 * business-opportunity tasks. The constructor inflates the layout, wires the horizontal task list
 * and the radar labels, and then sends the task query. The response callback fills the figures and
 * chart first. It then either shows the empty view or passes the filtered tasks to the list's
 * adapter. The "more" button opens the same task list page as scrolling past a full list.
 */
package com.ctrip.minotro.aphone.ui.home.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.RankingFactorDto;
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.BusinessOpportunityTask;
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.QueryBusinessOpportunityTasksRequestType;
import com.Hotel.MinoTro.sender.model.response.hotelStatistics.QueryBusinessOpportunityTasksResponseType;
import com.annimon.stream.Stream;
import com.ctrip.ebk.ui.radarview.RadarData;
import com.ctrip.ebk.ui.radarview.RadarView;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.model.IRetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TaskCard extends LinearLayout implements View.OnClickListener{

    /**
     * Tag of the reply-confirmation dialog that TaskCardAdapter shows.
     */
    public static final String TAG_REPLY_TASK = "reply_task";

    private Context context;

    private View emptyView;
    private RecyclerView taskList;
    private View moreButton;

    public RadarView mTaskRadarChart;
    public TextView mTaskCardOrdQuantity;
    public TextView mTaskCardOrdAmount;

    public TaskCard(Context context) {
        super(context);

        this.context = context;

        bindViews();
        initData();
    }

    private void bindViews() {
        LayoutInflater.from(context).inflate(R.layout.task_card, this);

        emptyView = findViewById(R.id.task_card_empty);
        taskList = findViewById(R.id.task_card_rv);
        moreButton = findViewById(R.id.task_card_btn);
        mTaskRadarChart = findViewById(R.id.taskRadarChart);
        mTaskCardOrdQuantity = findViewById(R.id.ord_quantity);
        mTaskCardOrdAmount = findViewById(R.id.ord_amount);

        moreButton.setOnClickListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        taskList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter starts with an empty list until the query response calls setTasks.
        taskList.setAdapter(new TaskCardAdapter(context));
        taskList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Opens the full task page only when the list holds three items, the most this
                // card shows. A shorter list opens nothing.
                if (taskList.getAdapter().getItemCount() == 3) {
                    SchemeFilter.INSTANCE.handleScheme((Activity)context,"/homepage/businessTask");
                }
            }
        });
        // Icons and labels must be set in the same order as factorsName in updateContent, so each
        // value lands on its own vertex.
        initRadarChart();
    }

    public void initData() {
        EbkSender.INSTANCE.queryBusinessOpportunityTasks(EbkAppGlobal.getApplicationContext(), new QueryBusinessOpportunityTasksRequestType(), new EbkSenderCallback() {
            @Override
            public boolean onSuccess(Context context, @NonNull IRetResponse ret) {
                return updateContent(context, (QueryBusinessOpportunityTasksResponseType) ret);
            }

            public boolean updateContent(Context context, @NonNull QueryBusinessOpportunityTasksResponseType rsp) {
                // Casting to int drops the fraction: an order amount of 12.9 shows as "¥12".
                mTaskCardOrdQuantity.setText(String.valueOf((int)rsp.getOrdQuantity()));
                mTaskCardOrdAmount.setText("¥"+String.valueOf((int)rsp.getOrdAmount()));
                // 六维评分
                List<String> factorsName = Arrays.asList("价格感受", "房源保障", "信息优势", "服务质量", "商户诚信", "客户价值");
                List<Float> factorsList = new ArrayList<>();
                if (rsp.getRankingFactors() != null) {
                    // Values follow factorsName order, which must match the icon and label order
                    // in initRadarChart. A name with no matching factor adds 0. A name that
                    // several factors contain uses the first of them.
                    for(int i=0;i<factorsName.size();i++){
                        Float val = 0f;
                        for(RankingFactorDto dto:rsp.getRankingFactors()){
                            if(dto.getName().contains(factorsName.get(i))){
                                // Maps the score ratio 0..1 onto 2..5, so a non-zero total never
                                // plots below 2. Example: score 6 of 10 gives 0.6*3+2 = 3.8. A
                                // zero total plots 0 and avoids dividing by zero.
                                val = dto.getTotalScore()==0f?0f:dto.getScore().floatValue()/dto.getTotalScore()*3f+2f;
                                break;
                            }
                        }
                        factorsList.add(val);
                    }
                }

                mTaskRadarChart.clearRadarData();
                RadarData fiveDimData = null;
                // factorsList is empty only when the response has no ranking factors. Otherwise it
                // has one value per name.
                if (factorsList.size()!=0){
                    fiveDimData = new RadarData(factorsList, getResources().getColor(R.color.color_2C6FB7));
                }else{
                    // Six zeros, one per vertex, when there are no factors.
                    ArrayList<Float> defvalues = new ArrayList<Float>();
                    Collections.addAll(defvalues,0f,0f,0f,0f,0f,0f);
                    fiveDimData = new RadarData(defvalues, getResources().getColor(R.color.color_2C6FB7));
                }
                mTaskRadarChart.addData(fiveDimData);


                // With no tasks the method returns here, leaving the empty view and list as they
                // were. The chart is still filled above.
                if (rsp == null || rsp.getBusinessOpportunityTasks() == null || rsp.getBusinessOpportunityTasks().size() == 0) {
                    return false;
                }
                emptyView.setVisibility(GONE);
                taskList.setVisibility(VISIBLE);
                // Completion is tested by status text regardless of case. Any other status,
                // including null, counts as open.
                List<BusinessOpportunityTask> list = Stream.of(rsp.getBusinessOpportunityTasks()) // 只显示未完成的
                        .filter(task -> isNotCompleted(task))
                        .limit(3) // 最多显示3条
                        .toList();
                // 如果都已完成, 就显示为空
                if (list.size() == 0){
                    emptyView.setVisibility(VISIBLE);
                    taskList.setVisibility(GONE);
                    return false;
                }
                ((TaskCardAdapter)taskList.getAdapter()).setTasks(list).notifyDataSetChanged();

                return false;
            }

            private boolean isNotCompleted(BusinessOpportunityTask task) {
                return !"Completed".equalsIgnoreCase(task.getStatus());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_card_btn: {
                SchemeFilter.INSTANCE.handleScheme((Activity)context,"/homepage/businessTask");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Six icons and six labels, in the order price, housing, information, service, integrity and
     * customer value. This matches factorsName.
     */
    public void initRadarChart() {
        // 雷达图
        List<Integer> iconlist = new ArrayList<Integer>();
        Collections.addAll(iconlist,
                R.mipmap.price_perception_icon,
                R.mipmap.housing_guarantee_icon,
                R.mipmap.information_superiority_icon,
                R.mipmap.service_quality_icon,
                R.mipmap.business_integrity_icon,
                R.mipmap.customer_value_icon
        );
        mTaskRadarChart.setVertexIconResid(iconlist);
        List<String> degreeList = Arrays.asList(context.getString(R.string.price_perception)
                , context.getString(R.string.housing_guarantee)
                , context.getString(R.string.information_superiority)
                , context.getString(R.string.service_quality)
                , context.getString(R.string.business_integrity)
                , context.getString(R.string.customer_value)
        );
        mTaskRadarChart.setVertexText(degreeList);
    }
}
