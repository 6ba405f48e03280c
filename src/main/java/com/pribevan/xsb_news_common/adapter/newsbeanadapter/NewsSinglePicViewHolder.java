/*
 * Binds a single-picture news list item: the cover image, play-button icon, list tags and
 * live-status label, plus the scheduled time and a reminder button for live previews. The
 * constructor looks up optional views once, and any of them may be null in a given layout, so
 * later code checks them before use. bindData runs for each row: it calls the parent's setData,
 * then setInfo, then adjusts the topic-line margin and the live-preview views. Tapping the
 * reminder button runs doLiveAttentionTask, which either shows a dialog leading to notification
 * settings or starts a network task with this holder and the tapped view. The task's result comes
 * back through the two @MvpNetResult methods, which use the NewsBean tagged on that view to switch
 * the reminder state.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.utils.DensityUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.NewsCommonService;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.request.NewsLiveReminderSetRequest;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 单张图片的viewHolder
 */
public class NewsSinglePicViewHolder extends NewsNoPicViewHolder {

    /**
     * Cover image that setInfo fills from list_pics at the requested index.
     */
    public CircleImageView civ_pic;

    public RoundTextView tv_tag;

    /**
     * Live-status label, shown only for list_type 107; the constructor may move its gravity to the
     * bottom.
     */
    public RoundTextView tv_tag_video;
    public RoundTextView rtv_imgBottomTag;
    public CircleImageView civ_playButton;
    /**
     * Reminder button, shown only for live previews (live_status 2) whose live_reminder_set is
     * non-empty.
     */
    RoundTextView tv_liveAttention;

    /**
     * Scheduled-time text for a live preview; on other rows it is made INVISIBLE rather than GONE,
     * so it keeps its space in the layout.
     */
    private RoundTextView rtv_LiveTime;
    /**
     * Extra top margin in pixels that bindData gives the topic line on rows where
     * NewsCommonUtils.isDiFangHao holds.
     */
    private int news_item_zanSpace;
    private View viewTopicLine;
    /**
     * Top margin the topic line had in the inflated layout; bindData adds the extra margin only
     * when this was 0.
     */
    private int viewTopicLineMarginTop;

    /**
     * @param itemView
     * @param viewType 单图类型
     */
    public NewsSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Called before the views below are looked up, so an override cannot use this class's view
        // fields yet.
        initLeftAndRightImg(viewType);

        news_item_zanSpace = (int) itemView.getContext().getResources().getDimension(R.dimen.new_news_item_space_top);


        civ_pic = itemView.findViewById(R.id.civ_pic_with_tag);//单张图片
        civ_playButton = itemView.findViewById(R.id.civ_playButton);//直播、视频播放按钮
        tv_tag = itemView.findViewById(R.id.tv_tag);//标签
        tv_tag_video = itemView.findViewById(R.id.tv_tag_video);//直播状态标签
        rtv_LiveTime = itemView.findViewById(R.id.rtv_LiveTime);//直播时间
        // Any nonzero resource value pins the live-status label to the bottom of its parent; the
        // cast assumes that parent is a FrameLayout.
        if (resources.getInteger(R.integer.news_list_leftTag_location) != 0) {//直播状态标签靠底部
            if (tv_tag_video != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
                layoutParams.gravity = Gravity.BOTTOM;
                tv_tag_video.setLayoutParams(layoutParams);
            }
        }
        viewTopicLine = itemView.findViewById(R.id.viewTopicLine);
        if (viewTopicLine != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            viewTopicLineMarginTop = layoutParams.topMargin;
        }

        rtv_imgBottomTag = itemView.findViewById(R.id.rtv_imgBottomTag);

        tv_liveAttention = itemView.findViewById(R.id.tv_liveAttention);
    }

    public void initLeftAndRightImg(int viewType) {

    }

    /**
     * Maps live_status to a label and icon: 2 is preview, 1 is live, 3 is ended and 0 is replay.
     * Any other value gives a pair of nulls. Bounds are set to the intrinsic size because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing without bounds.
     */
    public static Pair<String, Drawable> getLiveStatus(int liveStatus, Context context) {
        Pair<String, Drawable> statusPair;
        switch (liveStatus) {
            case 2://直播预告
                statusPair = new Pair<>("直播预告", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_preview));
                break;
            case 1://直播进行中
                statusPair = new Pair<>("正在直播", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_live));
                break;
            case 3://直播结束
                statusPair = new Pair<>("直播结束", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_done));
                break;
            case 0://直播回顾
                statusPair = new Pair<>("直播回顾", context.getResources().getDrawable(R.mipmap.newslistpage_list_cell_icon_replay));
                break;
            default:
                statusPair = new Pair(null, null);
                break;
        }
        if (statusPair.second != null) {
            statusPair.second.setBounds(0, 0, statusPair.second.getIntrinsicWidth(), statusPair.second.getIntrinsicHeight());
        }
        return statusPair;
    }

    /**
     * list_type 107 is the live type; it decides whether the live-status label is shown.
     */
    private boolean isLiving(NewsBean newsBean) {
        return newsBean.list_type == 107;
    }

    /**
     * Shows the video icon for list_type 108 and the live icon for 107, but the live icon only
     * when the inherited isShowLiveButton flag is set; otherwise the button is hidden.
     */
    private void isShowVideoBtn(ImageView civ_playButton, NewsBean newsBean) {
        if (civ_playButton == null) {
            return;
        }
        int listType = newsBean.list_type;

        if (listType == 108) {//是视频类型
            NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
            civ_playButton.setImageResource(R.mipmap.app_list_icon_video);

        } else if (listType == 107 && isShowLiveButton) {//是直播类型
            NewsCommonUtils.setVisibility(civ_playButton, View.VISIBLE);
            civ_playButton.setImageResource(R.mipmap.app_list_icon_live);

        } else {
            NewsCommonUtils.setVisibility(civ_playButton, View.GONE);

        }
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        // Parent binding runs first; setInfo then fills the picture views, always with picture
        // index 0.
        setData(newsBean);
        setInfo(newsBean, 0);//单图
        // On topic single-picture rows that match isDiFangHao (unless forceNoShowDiFangHao is
        // set), the topic line gets news_item_zanSpace on top, but only when the layout gave it no
        // margin. Otherwise, on topic rows whose title is not placed on top, the margin is set
        // back to 0. For all other rows the margin is left as it was.
        if (!forceNoShowDiFangHao && getItemViewType() == NewsBeanListAdapter.singleTopicPic && NewsCommonUtils.isDiFangHao(newsBean) && viewTopicLineMarginTop == 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();
            layoutParams.topMargin = news_item_zanSpace;
            viewTopicLine.setLayoutParams(layoutParams);
        } else if (getItemViewType() == NewsBeanListAdapter.singleTopicPic && !getTitleTop(R.bool.news_isTopicNewsTitleTop)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewTopicLine.getLayoutParams();

            layoutParams.topMargin = 0;
            viewTopicLine.setLayoutParams(layoutParams);
        }
        // For a live preview, the scheduled time is shown and the status label's bottom margin is
        // set to 40dp.
        if(newsBean.live_status == 2){//直播预告
            if(rtv_LiveTime != null){
                NewsCommonUtils.setVisibility(rtv_LiveTime, View.VISIBLE);
                rtv_LiveTime.setText(newsBean.live_notice);//直播时间
                if( tv_tag_video != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tv_tag_video.getLayoutParams();
                    // The params object from getLayoutParams is changed in place and then passed
                    // back, which asks for a new layout.
                    layoutParams.bottomMargin = DensityUtils.dp2px(itemView.getContext(), 40);
                    tv_tag_video.setLayoutParams(tv_tag_video.getLayoutParams());
                }
            }
            if(tv_liveAttention != null){
                // The value "2" selects the set text and colour, and any other non-empty value
                // shows the not-yet-set state; an empty value hides the button.
                if(!TextUtils.isEmpty(newsBean.live_reminder_set)){//是否设置直播提醒：1-否，2-是
                    NewsCommonUtils.setVisibility(tv_liveAttention, View.VISIBLE);
                    tv_liveAttention.setText(TextUtils.equals("2",newsBean.live_reminder_set)?"已设置提醒":"开播提醒");
                    tv_liveAttention.setRoundBg(TextUtils.equals("2",newsBean.live_reminder_set)?tv_liveAttention.getResources().getColor(R.color.news_list_live_has_attentionTextColor):tv_liveAttention.getResources().getColor(R.color.color_normal_theme));
                    // The listener captures this row's newsBean, and each bind installs a new
                    // listener, so a tap acts on the data bound most recently.
                    tv_liveAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doLiveAttentionTask(newsBean, v);
                        }
                    });
                }else {
                    NewsCommonUtils.setVisibility(tv_liveAttention, View.GONE);
                }
            }
        }else {
            // Rows that are not previews reset the 40dp margin, hide the reminder button and blank
            // the time.
            if (tv_tag_video != null) ((FrameLayout.LayoutParams) tv_tag_video.getLayoutParams()).bottomMargin = 0;
            NewsCommonUtils.setVisibility(tv_liveAttention, View.GONE);
            NewsCommonUtils.setVisibility(rtv_LiveTime, View.INVISIBLE);
        }
        // An empty list_tag hides the bottom tag; otherwise the tag shows its text.
        if(rtv_imgBottomTag != null){
            if(TextUtils.isEmpty(newsBean.list_tag)){
                NewsCommonUtils.setVisibility(rtv_imgBottomTag,View.GONE);
            }else {
                NewsCommonUtils.setVisibility(rtv_imgBottomTag, View.VISIBLE).setText(newsBean.list_tag);
            }
        }
    }

    /**
     * 发起直播提醒task
     *
     * @param newsBean
     * @param view
     */
    public void doLiveAttentionTask(NewsBean newsBean, View view) {
        // Acts only when the reminder is not already "2", so tapping a button in the set state
        // does nothing here.
        if (!TextUtils.equals("2",newsBean.live_reminder_set)) {
            //判断通知权限是否开启
            NotificationManagerCompat compat = NotificationManagerCompat.from(view.getContext());
            boolean isNotificationEnabled = compat.areNotificationsEnabled();
            // With notifications off, no request is sent. Instead, the dialog's confirm button
            // opens this app's system details page, built from its package name.
            // FLAG_ACTIVITY_NEW_TASK allows the start from a view context that may not be an
            // Activity.
            if (!isNotificationEnabled) {
                XSBDialog dialog = XSBDialog.createDialog(view.getContext(), "开启推送收提醒，精彩直播不错过", "", "取消", "去开启");
                dialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(XSBDialog dialog, boolean isOk) {
                        dialog.dismiss();
                        if (isOk) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", view.getContext().getPackageName(), null);
                            intent.setData(uri);
                            view.getContext().startActivity(intent);
                        }
                    }
                });
                dialog.show();
            }else {
                // The bean is tagged on the clicked view because the success callback receives
                // only the view and reads the bean back from it.
                view.setTag(R.id.newsLiveAttentionBean, newsBean);

                // Sends the news id with value 1; this holder and the view go to the factory, and
                // the outcome arrives in the annotated methods below.
                CreateTaskFactory.createTask(this, view, CreateTaskFactory.createService(NewsCommonService.class).setLiveReminder(new NewsLiveReminderSetRequest(newsBean.id,1)), 0);//设置直播提醒
            }
        }
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean newsBean) {
        // Returns true for rows matching isDiFangHao unless forceNoShowDiFangHao is set. Otherwise
        // it returns false only for the singleTopicPic view type and true for every other type.
        return (!forceNoShowDiFangHao && NewsCommonUtils.isDiFangHao(newsBean)) ? true : getItemViewType() == NewsBeanListAdapter.singleTopicPic ? false : true;
    }
    @MvpNetResult(isSuccess = false)
    public void onNewsLiveAttentionFail(String what ,int code,View v){
        ToastUtils.show(v.getContext(),what);
    }
    @MvpNetResult(isSuccess = true)
    public void onNewsLiveAttentionSuccess(BaseResponse what ,View v){
        // Flips the bean from its current state: "2" becomes "1" with a cancelled toast, and any
        // other value becomes "2". The button text and colour are updated to match. The casts
        // assume the tagged view is a RoundTextView, as tv_liveAttention is.
        if(v !=null && v.getTag(R.id.newsLiveAttentionBean) instanceof NewsBean){
            NewsBean bean =(NewsBean) v.getTag(R.id.newsLiveAttentionBean);
            boolean isCancel = TextUtils.equals(bean.live_reminder_set,"2")?true:false;
            ToastUtils.show(v.getContext(),isCancel?"已取消提醒设置":"开播提醒设置成功");
            bean.live_reminder_set = isCancel?"1":"2";
            ((RoundTextView)v).setText(isCancel?"开播提醒":"已设置提醒");
            ((RoundTextView)v).setRoundBg(isCancel?v.getResources().getColor(R.color.color_normal_theme):v.getResources().getColor(R.color.news_list_live_has_attentionTextColor));
        }
    }

    /**
     * 设置封面
     *
     * @param newsBean item数据
     * @param index    图片index
     */
    public void setInfo(NewsBean newsBean, int index) {
        // An empty list_pics or an index past its end passes "" to displayImg; for example, index
        // 0 with an empty list gives "".
        displayImg(newsBean, civ_pic, NewsCommonUtils.isListEmpty(newsBean.list_pics) || index >= newsBean.list_pics.size() ? "" : newsBean.list_pics.get(index));//单图
        isShowVideoBtn(civ_playButton, newsBean);
        if (tv_tag != null) {
            if (TextUtils.isEmpty(newsBean.list_tag)) {
                NewsCommonUtils.setVisibility(tv_tag, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(tv_tag, View.VISIBLE).setText(newsBean.list_tag);//设置标签
            }
        }
        NewsCommonUtils.setVisibility(tv_tag_video, isLiving(newsBean) ? View.VISIBLE : View.GONE);
        if (tv_tag_video != null && isLiving(newsBean)) {//设置直播状态标签
            // getLiveStatus builds a new pair on each of the two calls; the label gets its text,
            // and its drawable becomes the left compound drawable. For an unknown status, both are
            // null.
            tv_tag_video.setText(getLiveStatus(newsBean.live_status, itemView.getContext()).first);
            Drawable drawable = getLiveStatus(newsBean.live_status, itemView.getContext()).second;
            tv_tag_video.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
