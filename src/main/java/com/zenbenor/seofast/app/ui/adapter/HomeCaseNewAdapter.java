/*
 * Fills the grid cards of a case list. Each card is sized to half the screen width less a fixed
 * gap, then shows the thumbnail, title, house/area/room line, author avatar and name, VIP and bond
 * badges, and like count. Every field is written on each bind, so a recycled holder keeps none of
 * the previous item's values.
 */
package com.zenbenor.seofast.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenbenor.seofast.R;
import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.utils.DensityUtil;
import com.zenbenor.seofast.app.utils.ExtKt;
import com.zenbenor.seofast.app.utils.ImageLoaderUtilKt;

public class HomeCaseNewAdapter extends BaseQuickAdapter<CaseListBeanNew, BaseViewHolder> {

    int width;
    int deleteWidth = 0;
    boolean showFlag = false;
    Context context;

    public HomeCaseNewAdapter(Context context,boolean showFlag) {
        super(R.layout.item_home_case_layout);
        this.context = context;
        this.showFlag = showFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CaseListBeanNew data) {
        // These are recomputed on every bind. For example, on a 1080px-wide screen where 12dp is
        // 36px, each card is (1080 - 36) / 2 = 522px wide.
        deleteWidth = DensityUtil.dip2px(context, 12);
        width = ScreenUtils.getScreenWidth();

        int dp4 = DensityUtil.dip2px(context, 4);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((width - deleteWidth) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 4dp margin goes on the left, top and bottom, with no right margin.
        layoutParams.setMargins(dp4, dp4, 0, dp4);
        RelativeLayout relativeLayout = helper.getView(R.id.main_layout);
        relativeLayout.setLayoutParams(layoutParams);
        ImageView imageView = helper.getView(R.id.iv_Image);

        helper.setText(R.id.tv_title, data.getAnliTitle());
        ImageLoaderUtilKt.loadImgRadius(context, imageView, ExtKt.getPicUrl(data.getMinpic()), 3);

        ImageView ivHead = helper.getView(R.id.iv_head);

        // The three values are joined as house|area|room, each printed as it is.
        helper.setText(R.id.tv_type, data.getHouseType() + "|" + data.getAreaType() + "|" + data.getRoomType());

        // With no author image, a null url shows the default head, so a recycled holder drops the
        // previous author's picture.
        if(!TextUtils.isEmpty(data.getAuthorImg())){
            ImageLoaderUtilKt.loadCircleImg(context, ivHead, ExtKt.getPicUrl(data.getAuthorImg()));
        } else {
            ImageLoaderUtilKt.loadCircleImg(context, ivHead, null);
        }
        // Only the value 1 shows the badge, and every other value hides it.
        if (data.getIsVip() == 1) {
            helper.setVisible(R.id.iv_vip, true);
        } else {
            helper.setVisible(R.id.iv_vip, false);
        }
        if (data.getIsPayBond() == 1) {
            helper.setVisible(R.id.iv_bao, true);
        } else {
            helper.setVisible(R.id.iv_bao, false);
        }
        // TextUtils.isEmpty also catches null, so a missing author shows the placeholder.
        if (TextUtils.isEmpty(data.getAuthor())){
            helper.setText(R.id.tv_auther, "-- --");
        }else{
            helper.setText(R.id.tv_auther, data.getAuthor());
        }
        helper.setText(R.id.tv_like_num, "" + data.getLikeCount());
    }
}
