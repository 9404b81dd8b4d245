/*
 * Pages a list of video items through a ViewPager, binding each page to the item at its position
 * and sending taps on its controls to the listener given at construction. instantiateItem takes a
 * pooled view or inflates one, fills it from the item, queues a preload task and wires the click
 * handlers. destroyItem detaches the view, drops that item's preload task and returns the view to
 * the pool. The ViewHolder kept as each view's tag records the bound position and item, which
 * getItemPosition checks against the current list after a data change.
 */
package com.selsalia.lib.tiktok.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selsalia.lib.tiktok.R;
import com.selsalia.lib.tiktok.bean.VideoItemBean;
import com.selsalia.lib.tiktok.util.AccountManager;
import com.selsalia.lib.tiktok.util.ImageUtils;
import com.selsalia.lib.tiktok.util.PreloadManager;
import com.selsalia.lib.tiktok.widget.CircleImageView;
import com.selsalia.lib.tiktok.widget.TikTokView;
import com.selsalia.network.imageload.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TiktokAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied; after swapping or editing it, call notifyDataSetChanged so
     * the pager asks getCount and getItemPosition again.
     */
    private List<VideoItemBean> mVideoBeans;
    /**
     * Every click handler calls this directly with no null check, so it must be set before any
     * control on a page is tapped.
     */
    private onAdapterClickListener clicklistener;

    public TiktokAdapter(List<VideoItemBean> videoBeans, onAdapterClickListener clicklistener) {
        mVideoBeans = videoBeans;
        this.clicklistener = clicklistener;
    }

    public List<VideoItemBean> getmVideoBeans() {
        return mVideoBeans;
    }

    public void setmVideoBeans(List<VideoItemBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * Views that destroyItem detached wait here; instantiateItem takes the first one, so each
     * pooled view is reused at most once before it returns.
     */
    private List<View> mViewPool = new ArrayList<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        ViewHolder viewHolder = null;
        // A pooled view already carries its ViewHolder as its tag; only a newly inflated view gets
        // a new holder.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        if (itemView == null) {
            // Not attached here because the view is added to the container at the end of this
            // method, after it is bound.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // position must be below getCount(); the item is read from the list as it is when the page
        // is built.
        final VideoItemBean item = mVideoBeans.get(position);
        // Keyed by video_id; destroyItem removes the task with the same id when this page leaves
        // the pager.
        PreloadManager.getInstance(context).addPreloadTask(item.video_id, position);
        if (item.atlas_url != null && item.atlas_url.size() > 0) {
            ImageUtils.getPic(item.atlas_url.get(0), viewHolder.mThumb, context, R.color.black);
        }
        // Kept so that getItemPosition and destroyItem can tell which item this view shows.
        viewHolder.mPosition = position;
        viewHolder.mItem = item;
        viewHolder.tvUsername.setText(item.user_nickname);
        viewHolder.tvVideoTime.setText(item.add_time);
        viewHolder.tvLocation.setText(item.place);
        viewHolder.tvTitle.setText(item.title);
        viewHolder.tvContent.setText(item.content);
        // Counts are joined with an empty string to make text, because setText with an int would
        // look the number up as a string resource id; a star of 12 shows "12".
        viewHolder.tvLikeNum.setText(item.star + "");
        viewHolder.tvCollectNum.setText(item.collect + "");
        viewHolder.tvMsgNum.setText(item.comment + "");
        viewHolder.tvShareNum.setText(item.click_count + "");
        // label_name is formatted by getLabel, so a list of "a" and "b" shows as "#a#b#".
        viewHolder.tvLabel.setText(getLabel(item.label_name));
        // An atlas picture stays the thumb; a second load into the same view would replace it.
        if (item.atlas_url == null || item.atlas_url.size() == 0) ImageLoader.loadNetImage(context, item.video_url, viewHolder.mThumb);
        ImageLoader.loadNetImage(context, item.head_img, viewHolder.ivHead);
        // INVISIBLE keeps the location's space in the layout; any value other than 1 shows it.
        if (item.is_privacy == 1) {
            viewHolder.tvLocation.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvLocation.setVisibility(View.VISIBLE);
        }
        // Both states are set on every bind because a pooled view still shows the icons of the
        // last item it held.
        if (item.is_star == 1) {
            viewHolder.ivLike.setImageResource(R.mipmap.icon_heard_red);
        } else {
            viewHolder.ivLike.setImageResource(R.mipmap.icon_heard_white);
        }
        if (item.is_collect == 1) {
            viewHolder.ivCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            viewHolder.ivCollect.setImageResource(R.mipmap.icon_collect);
        }
        // 如果是好友或者是自己的视频，不显示加好友
        if (item.is_friend==1){
            viewHolder.ivAddFriend.setVisibility(View.GONE);
        }else{
            viewHolder.ivAddFriend.setVisibility(View.VISIBLE);
        }
        // Checked after the friend flag so that the current user's own video hides the button
        // whatever is_friend says.
        if (TextUtils.equals(item.user_id, AccountManager.getInstance().getUserId())){
            viewHolder.ivAddFriend.setVisibility(View.GONE);
        }

        // viewHolder is reassigned above, so the anonymous listeners need this effectively final
        // copy to capture it.
        ViewHolder finalViewHolder = viewHolder;
        // Handlers are replaced on every bind, so a pooled view never keeps handlers that captured
        // an earlier item and position.
        viewHolder.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistener.commentClick(item,position, finalViewHolder.tvMsgNum);
            }
        });
        viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistener.headClick(item,position);
            }
        });
        viewHolder.ivAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistener.addFriend(item,position, finalViewHolder.ivAddFriend);
            }
        });
        viewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles locally before the listener is told: with is_star 0 and star 5, one tap
                // gives is_star 1, star 6 and a red heart; any value other than 0 counts as liked
                // and is undone.
                if (item.is_star==0){
                    item.is_star=1;
                    finalViewHolder.ivLike.setImageResource(R.mipmap.icon_heard_red);
                    item.star++;
                }else{
                    item.is_star=0;
                    finalViewHolder.ivLike.setImageResource(R.mipmap.icon_heard_white);
                    item.star--;
                }
                finalViewHolder.tvLikeNum.setText(item.star + "");
                // The listener gets the count view so it can change the text again, for instance
                // after the server answers.
                clicklistener.likeClick(item,position, finalViewHolder.tvLikeNum);
            }
        });
        viewHolder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the like button: with is_collect 0 and collect 3, a tap gives
                // is_collect 1 and collect 4.
                if (item.is_collect==0){
                    item.is_collect=1;
                    finalViewHolder.ivCollect.setImageResource(R.mipmap.icon_collected);
                    item.collect++;
                }else{
                    item.is_collect=0;
                    finalViewHolder.ivCollect.setImageResource(R.mipmap.icon_collect);
                    item.collect--;
                }
                finalViewHolder.tvCollectNum.setText(item.collect + "");
                clicklistener.collectClick(item,position, finalViewHolder.tvCollectNum);
            }
        });
        viewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistener.shareClick(item,position, finalViewHolder.tvShareNum);
            }
        });
        viewHolder.llReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicklistener.reportClick(item,position);
            }
        });
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page whose position now holds another video, as after a refresh, is built again.
        ViewHolder holder = (ViewHolder) ((View) object).getTag();
        // For example, a holder with mPosition 3 after the list shrinks to 2 items yields
        // POSITION_NONE; the item check uses ==, so an equal but newly created bean also rebuilds
        // the page.
        return holder.mPosition < getCount() && mVideoBeans.get(holder.mPosition) == holder.mItem ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        // The view is removed before it is pooled, so a pooled view never still has a parent when
        // instantiateItem adds it again.
        container.removeView(itemView);
        //保存使用后的Item复用
        VideoItemBean item = ((ViewHolder) itemView.getTag()).mItem;
        PreloadManager.getInstance(container.getContext()).removePreloadTask(item.video_id);
        mViewPool.add(itemView);
    }

    /**
     * Caches a page's child views so binding does no lookups; the constructor stores it as the
     * view's tag.
     */
    public static class ViewHolder {
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public TextView tvLocation;
        public TextView tvLabel;
        public TextView tvContent;
        public TextView tvTitle;
        public TextView tvUsername;
        public TextView tvVideoTime;
        public FrameLayout mPlayerContainer;
        /**
         * Set on each bind; read by getItemPosition and destroyItem.
         */
        public int mPosition;
        public VideoItemBean mItem;
        public CircleImageView ivHead;
        public ImageView ivAddFriend;
        public ImageView ivMsg;
        public ImageView ivLike;
        public ImageView ivCollect;
        public ImageView ivShare;
        public TextView tvLikeNum;
        public TextView tvMsgNum;
        public TextView tvShareNum;
        public TextView tvCollectNum;
        public LinearLayout llReport;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            // The first group of views is looked up inside tiktok_View, so those ids must sit
            // under that view in the layout.
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            tvLocation=mTikTokView.findViewById(R.id.tv_location);
            tvLabel=mTikTokView.findViewById(R.id.tv_label_name);
            tvContent=mTikTokView.findViewById(R.id.tv_coment);
            tvTitle=mTikTokView.findViewById(R.id.tv_title);
            tvUsername=mTikTokView.findViewById(R.id.tv_user_name);
            tvVideoTime=mTikTokView.findViewById(R.id.tv_video_time);
            mPlayerContainer =itemView.findViewById(R.id.container);
            ivHead=itemView.findViewById(R.id.iv_head);
            ivAddFriend=itemView.findViewById(R.id.iv_add_friend);
            ivMsg=itemView.findViewById(R.id.iv_msg);
            ivLike=itemView.findViewById(R.id.iv_like);
            ivCollect=itemView.findViewById(R.id.iv_collect);
            ivShare=itemView.findViewById(R.id.iv_share);
            tvLikeNum=itemView.findViewById(R.id.tv_like_num);
            tvMsgNum=itemView.findViewById(R.id.tv_msg_num);
            tvShareNum=itemView.findViewById(R.id.tv_share);
            tvCollectNum=itemView.findViewById(R.id.tv_collect_num);
            llReport = itemView.findViewById(R.id.ll_report);
            // The tag is how instantiateItem, getItemPosition and destroyItem get the holder back
            // from a view.
            itemView.setTag(this);
        }
    }

    /**
     * Turns a label value of unknown shape into text such as "#travel#": the value is written to
     * JSON with Gson and parsed back only to learn its shape. A JSON object adds str.toString(),
     * an array adds each element, a primitive adds its string, and a null value, which Gson writes
     * as JSON null, returns null.
     */
    public String getLabel(Object str) {

        List<String> list = new ArrayList<>();

        Gson gson = new Gson();
        String json = gson.toJson(str);
        JsonElement jsonElement = new JsonParser().parse(json) ;
        if (jsonElement.isJsonObject()) {
            // Only the object case uses the value's own toString rather than its JSON form.
            if (!TextUtils.isEmpty(str.toString())) {
                list.add(str.toString());
            }
        } else if (jsonElement.isJsonArray()) {//JsonArray
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> labels = gson.fromJson(jsonElement, type);
            // The array elements are read as strings.
            list.addAll(labels);
        } else if (jsonElement.isJsonPrimitive()) {//JsonPrimitive
            String label = gson.fromJson(jsonElement, String.class);
            if (!TextUtils.isEmpty(label)) {
                list.add(label);
            }
        } else {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        // With no labels the result is an empty string, not a lone "#".
        if (list.size() > 0) {
            sb.append("#");
            for (String s : list) {
                sb.append(s);
                sb.append("#");
            }
        }

        return sb.toString();
    }

    /**
     * Each callback gets the item and its page position; some also get the view showing that count
     * or button, so the receiver can update it.
     */
    public interface onAdapterClickListener{
        void addFriend(VideoItemBean item, int position, ImageView ivAddFriend);
        void likeClick(VideoItemBean item, int position, TextView tvLikeNum);
        void collectClick(VideoItemBean item, int position, TextView tvCollectNum);
        void commentClick(VideoItemBean item, int position,TextView tvMsgNum);
        void shareClick(VideoItemBean item, int position,TextView tvShareNum);
        void headClick(VideoItemBean item, int position);
        void reportClick(VideoItemBean item, int position);
    }
}
