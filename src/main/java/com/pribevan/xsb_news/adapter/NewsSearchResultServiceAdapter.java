/*
 * Shows service search results in a RecyclerView, where the first row uses a title layout and the
 * rest use the item layout. The view type doubles as the layout resource that onCreateViewHolder
 * inflates. Every row, the first included, binds the name and picture of the matching entry in
 * data. Tapping a row that has a service URL flags search use on the application, records the
 * service in user history, then opens the URL.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;

import java.util.List;

public class NewsSearchResultServiceAdapter extends RecyclerView.Adapter<NewsSearchResultServiceAdapter.ServiceViewHolder> {
    List<NewsSearchServiceItemBean> data;

    @Override
    public int getItemCount() {
        return Utils.size(data);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned value is a layout id, not a small index, so onCreateViewHolder can inflate
        // it directly; three entries give title, item, item.
        return position == 0 ? R.layout.news_item_search_result_service_title : R.layout.news_item_search_result_service;
    }

    /**
     * Keeps the caller's list reference instead of copying it and redraws every row.
     */
    public void setData(List<NewsSearchServiceItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        NewsSearchServiceItemBean itemBean = data.get(position);
        holder.tv_title.setText(itemBean.name);
        GlideAppUtils.disPlay(holder.tv_title.getContext(), itemBean.pic_url, holder.civ_img);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ServiceViewHolder(inflate);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_img;
        TextView tv_title;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            civ_img = itemView.findViewById(R.id.civ_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, because
                    // this holder is reused for different rows.
                    final int adapterPosition = getAdapterPosition();
                    NewsSearchServiceItemBean itemBean = data.get(adapterPosition);
                    // Rows without a service URL ignore the tap entirely: no flag, no history
                    // entry, no navigation.
                    if (!TextUtils.isEmpty(itemBean.service_url)) {
                        XSBCoreApplication.getInstance().setTag(R.id.item_data_search_use, true);
                        // The entry's fields are copied one by one into a ServiceBean because the
                        // history call takes that type rather than the search bean.
                        ServiceBean serviceBean = new ServiceBean();
                        serviceBean.id = itemBean.id;
                        serviceBean.pic_url = itemBean.pic_url;
                        serviceBean.name = itemBean.name;
                        serviceBean.service_url = itemBean.service_url;
                        serviceBean.sort_number = itemBean.sort_number;
                        serviceBean.created_at = itemBean.created_at;
                        ServicePresenter.putUserHistory(serviceBean);
                        JumpUtils.activityJump(v.getContext(), itemBean.service_url);

                    }
                }
            });
        }
    }
}
