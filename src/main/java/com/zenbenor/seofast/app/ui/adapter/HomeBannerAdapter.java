/*
 * Binds design-case entities into banner pages that show the title, thumbnail, like count and a
 * collected icon chosen from isCollection. The check button opens CasePicActivity and the image
 * opens CaseActivity, both keyed by alid. The collection icon and the share button first send
 * users who are not logged in to LoginActivity. collectionCase posts the toggle request, and only
 * on success flips the item's flag and count and redraws the same holder's icon and counter.
 */
package com.zenbenor.seofast.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zenbenor.seofast.R;
import com.zenbenor.seofast.app.entity.CaseListBeanNew;
import com.zenbenor.seofast.app.net.BaseResponse;
import com.zenbenor.seofast.app.net.UserDao;
import com.zenbenor.seofast.app.net.api.RetrofitClient;
import com.zenbenor.seofast.app.net.observable.RecObserver;
import com.zenbenor.seofast.app.ui.activity.CaseActivity;
import com.zenbenor.seofast.app.ui.activity.CasePicActivity;
import com.zenbenor.seofast.app.ui.activity.LoginActivity;
import com.zenbenor.seofast.app.utils.ExtKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeBannerAdapter extends BaseBannerAdapter<CaseListBeanNew> {

    Context context;

    public HomeBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder<CaseListBeanNew> holder, CaseListBeanNew data, int position, int pageSize) {
        holder.setText(R.id.tv_content, data.getAnliTitle());

        ImageView imageView = holder.findViewById(R.id.iv_content);
        holder.setOnClickListener(R.id.tv_check, v -> {
            CasePicActivity.Companion.start(context, data.getAlid(), 0);
        });
        // The count is drawn from the bound item, and collectionCase overwrites this text in place
        // after a successful toggle.
        holder.setText(R.id.tv_collection_num, "" + data.getLikeCount());

        Glide.with(imageView)
                .load(ExtKt.getPicUrl(data.getMinpic()))
                .placeholder(R.mipmap.head_pic)
                .into(imageView);
        // Both branches set the icon explicitly because a page holder may still show another
        // item's state. Any value other than 0 counts as collected.
        if (data.getIsCollection() == 0) {
            holder.setBackgroundResource(R.id.iv_collection, R.mipmap.collect_icon_def);
        } else {
            holder.setBackgroundResource(R.id.iv_collection, R.mipmap.collect_icon_pre);
        }
        holder.setOnClickListener(R.id.iv_collection, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExtKt.userNotLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The bound holder and item are passed along so the success callback can update
                // them without a rebind.
                collectionCase(context, holder, data);
            }
        });
        holder.setOnClickListener(R.id.iv_content, v -> {
            CaseActivity.Companion.start(context, data.getAlid());
        });
        holder.setOnClickListener(R.id.tv_share, v -> {
            if (ExtKt.userNotLogin()) {
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }

            // The share link inserts getId into a fixed page template, whereas the open actions
            // use getAlid.
            String shareUrl = String.format("https://m.zenbenor.com/app/designcase/%s.html?seo", data.getId());
            String title = data.getAnliTitle();
            String content = data.getAnliContent();
            String imageImg = ExtKt.getPicUrl(data.getMinpic());

            ExtKt.showSharePopWindow(context, title, content, imageImg, shareUrl);
        });

    }

    public void collectionCase(Context context, BaseViewHolder<CaseListBeanNew> holder, CaseListBeanNew item) {
        Map<String, Object> map = new HashMap<>();
        map.put("LogType", 2);
        map.put("AppUserId", Integer.valueOf(UserDao.INSTANCE.getUserId()));
        map.put("ColType", 2);
        map.put("Id", item.getAlid());
        // The observer is built before subscribing and shows a progress dialog. isCancel is false
        // and is handed to ProgressDialogHandler.
        RecObserver<BaseResponse<List<Object>>> observer = new RecObserver<BaseResponse<List<Object>>>(context, true, false) {
                    @Override
                    public void onSuccess(BaseResponse<List<Object>> response) {

                        // Example: isCollection 0 and likeCount 5 become 1 and 6 with the filled
                        // icon, and a second success returns them to 0 and 5.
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
                        // A failed request leaves the item and its views unchanged and only shows
                        // the message.
                        ExtKt.showBottomToast(message);
                    }
                };

        RetrofitClient.getInstance()
                .invokePostBody(context, "Social/AddLikeCollection", map)
                .subscribe(observer);
    }

    @Override
    public int getLayoutId(int viewType) {
        // The view ids bound above must exist in this layout.
        return R.layout.item_case_layout;
    }
}
