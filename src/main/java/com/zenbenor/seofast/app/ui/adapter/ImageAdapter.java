/*
 * Supplies the pages of an image banner for a case's picture list. It inflates one zoomable
 * PhotoView page per holder and loads each entry's picture into it.
 */
package com.zenbenor.seofast.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.youth.banner.adapter.BannerAdapter;
import com.zenbenor.seofast.R;
import com.zenbenor.seofast.app.entity.CaseDetailEntity;
import com.zenbenor.seofast.app.utils.ExtKt;
import com.zenbenor.seofast.app.utils.ImageLoaderUtilKt;

import java.util.List;

public class ImageAdapter extends BannerAdapter<CaseDetailEntity.ImgListBean, ImageAdapter.BannerViewHolder> {
    Context context;

    public ImageAdapter(List<CaseDetailEntity.ImgListBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page is inflated with the parent for layout params but not attached, since the
        // RecyclerView attaches holder views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_pic_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, CaseDetailEntity.ImgListBean data, int position, int size) {
        // The picture path is turned into a full URL by getPicUrl before loading, with a radius of
        // 0.
        ImageLoaderUtilKt.loadImgRadiusNoEmpty(context, holder.imageView, ExtKt.getPicUrl(data.getPicurl()), 0);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * This view is looked up from photo_view in the inflated page layout.
         */
        PhotoView imageView;
        TextView tvNum;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.photo_view);
        }
    }
}
