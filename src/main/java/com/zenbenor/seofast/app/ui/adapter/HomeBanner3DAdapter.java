/*
 * Binds 3D case entities into banner pages that show the case name and cover picture. Tapping the
 * image or the check button opens Case3DActivity with a URL built from the id, and logged-in users
 * can share. collectionCase sends a like or collection request for a CaseListBeanNew item. On
 * success it flips that item's collected flag and count and updates the holder's icon and counter.
 */
package com.zenbenor.seofast.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zenbenor.seofast.R;
import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.entity.ThreeDimensionalCaseListEntity;
import com.zenbenor.seofast.app.net.BaseResponse;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.net.api.RetrofitClient;
import com.zenbenor.seofast.app.net.observable.RecObserver;
import com.zenbenor.seofast.app.ui.activity.Case3DActivity;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;
import com.zenbenor.seofast.app.utils.ExtKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBanner3DAdapter extends BaseBannerAdapter<ThreeDimensionalCaseListEntity> {

    Context context;

    public HomeBanner3DAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder<ThreeDimensionalCaseListEntity> holder, ThreeDimensionalCaseListEntity data, int position, int pageSize) {
        holder.setText(R.id.tv_content, data.getCaseName());

        ImageView imageView = holder.findViewById(R.id.iv_content);
        Glide.with(imageView)
                .load(ExtKt.getPicUrl(data.getCoverPicture()))
                .placeholder(R.mipmap.head_pic)
                .into(imageView);
        // The image and the check button build the same URL from the id and open the same screen.
        holder.setOnClickListener(R.id.iv_content, v -> {
            String url = ExtKt.getCaseUrl(String.valueOf(data.getId()));
            Case3DActivity.Companion.start(context, url);
        });
        holder.setOnClickListener(R.id.tv_check, v -> {
            String url = ExtKt.getCaseUrl(String.valueOf(data.getId()));
            Case3DActivity.Companion.start(context, url);
        });
        holder.setOnClickListener(R.id.tv_share, v -> {
            // A user who is not logged in is sent to LoginActivity instead, and the share data is
            // never built.
            if (ExtKt.userNotLogin()) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            // Unlike the open actions, sharing uses the entity's mobile URL rather than one built
            // from the id.
            String shareUrl = data.getMobileUrl();

            String title = data.getCaseName();
            String content = data.getCaseRemark();
            String imageImg = ExtKt.getPicUrl(data.getCoverPicture());

            ExtKt.showSharePopWindow(context, title, content, imageImg, shareUrl);
        });
    }

    public void collectionCase(Context context, BaseViewHolder<CaseListBeanNew> holder, CaseListBeanNew item) {
        Map<String, Object> map = new HashMap<>();
        map.put("LogType", 2);
        map.put("AppUserId", Integer.valueOf(UserDao.INSTANCE.getUserId()));
        map.put("ColType", 2);
        map.put("Id", item.getAlid());
        // The observer is created with showDialog true and isCancel false, so a progress dialog is
        // shown while the request runs.
        RetrofitClient.getInstance().invokePostBody(context, "Social/AddLikeCollection", map)
                .subscribe(new RecObserver<BaseResponse<List<Object>>>(context, true, false) {
                    @Override
                    public void onSuccess(BaseResponse<List<Object>> response) {

                        // The toggle is worked out locally from the item's previous state, not
                        // from the response, and runs only after the server reports success. For
                        // example, isCollection 0 with likeCount 5 becomes 1 and 6 with the filled
                        // icon, and a second success returns it to 0 and 5.
                        if (item.getIsCollection() == 0) {
                            item.setIsCollection(1);
                            holder.setBackgroundResource(R.id.iv_collection, R.mipmap.collect_icon_pre);
                            item.setLikeCount(item.getLikeCount() + 1);
                            holder.setText(R.id.tv_collection_num, "" + item.getLikeCount());
                        } else {
                            item.setIsCollection(0);
                            item.setLikeCount(item.getLikeCount() - 1);
                            holder.setText(R.id.tv_collection_num, "" + item.getLikeCount());
                            holder.setBackgroundResource(R.id.iv_collection, R.mipmap.collect_icon_def);
                        }
                    }

                    @Override
                    public void onFail(String message, int errorcode) {
                        // On failure the item and its views keep their state, and only the message
                        // is shown.
                        ExtKt.showBottomToast(message);
                    }
                });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_case_3d_layout;
    }
}
