/*
 * Binds a list of TCVideoFileInfo items to a grid of thumbnails and tracks which ones the user
 * picks. A tap on a thumbnail goes to single or multi selection depending on mMultiplePick. Single
 * mode remembers one index and moves the check mark to it. Multi mode toggles each item and keeps
 * a second list in tap order. addAll replaces the data and resets both kinds of selection state.
 * Callers read the result through getSingleSelected, getMultiSelected or getInOrderMultiSelected.
 */
package com.tencent.liteav.demo.videojoiner.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.videojoiner.R;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;

import java.util.ArrayList;

public class TCPicEditerListAdapter extends RecyclerView.Adapter<TCPicEditerListAdapter.ViewHolder> {

    private Context                 mContext;

    private boolean                 mMultiplePick;  // Whether multiple selection is supported

    /**
     * Index of the item picked in single mode, or -1 when none is; reset by addAll.
     */
    private int                     mLastSelected   = -1;
    private ArrayList<TCVideoFileInfo> mData         = new ArrayList<>();
    /**
     * Items picked in multi mode, in tap order; null until the first multi tap after addAll, so
     * getInOrderMultiSelected can return null.
     */
    private ArrayList<TCVideoFileInfo> mInOrderFileInfoList;

    public TCPicEditerListAdapter(Context context) {
        // Keeps the application context, which Glide uses for every thumbnail load, instead of the
        // caller's context.
        this.mContext = context.getApplicationContext();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.ugcjoin_item_ugc_video, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        TCVideoFileInfo info = mData.get(position);
        if(info.isSelected()){
            viewHolder.ivSelected.setImageResource(R.drawable.ugcjoin_ic_check);
        }else{
            viewHolder.ivSelected.setImageResource(R.drawable.shape_edite_uncheck);
        }

        // The duration label is cleared for every item and never filled.
        viewHolder.duration.setText("");
        // Uses imgUrl when it is non-empty and otherwise the local file path, the same rule
        // getVideoPath uses to compare items.
        String imgurl = !TextUtils.isEmpty(info.imgUrl)?info.imgUrl:info.getFilePath();
        Glide.with(mContext).load(imgurl).dontAnimate().into(viewHolder.thumb);

        // Set the click listener for the thumbnail
        viewHolder.thumb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; the selection mode is read when
                // the tap happens.
                if(mMultiplePick) {
                    changeMultiSelection(position);
                } else {
                    changeSingleSelection(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // Set multiple selection
    public void setMultiplePick(boolean enabled) {
        this.mMultiplePick = enabled;
    }

    // Get the selected multiple selection list
    public ArrayList<TCVideoFileInfo> getMultiSelected() {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                list.add(mData.get(i));
            }
        }
        return list;
    }

    // Get the selected multiple selection list, in the order of selection
    public ArrayList<TCVideoFileInfo> getInOrderMultiSelected() {
        return mInOrderFileInfoList;
    }

    // Get the single selected video information
    public TCVideoFileInfo getSingleSelected() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                return mData.get(i);
            }
        }
        return null;
    }

    public void addAll(ArrayList<TCVideoFileInfo> videoList) {
        // Clears the items and selection state before adding the new ones; if videoList is null,
        // ArrayList.addAll throws, the exception is printed and the adapter is left empty.
        try{
            mData.clear();
            mLastSelected = -1;
            mInOrderFileInfoList = null;
            mData.addAll(videoList);
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    // Handle single selection
    public void changeSingleSelection(int index) {
        // Unselects the previous pick so that only the newest index stays flagged; for example,
        // picking 2 and then 5 clears item 2, flags item 5 and leaves mLastSelected at 5, while
        // tapping 5 again keeps it selected.
        if (mLastSelected != -1)
            mData.get(mLastSelected).setSelected(false);
        notifyItemChanged(mLastSelected);

        mData.get(index).setSelected(true);
        notifyItemChanged(index);
        mLastSelected = index;
    }

    // Handle multiple selection
    public void changeMultiSelection(int selectIndex) {
        // Created here on first use, so the tap-order list exists only after multi mode has been
        // used since the last addAll.
        if (mInOrderFileInfoList == null) {
            mInOrderFileInfoList = new ArrayList<>();
        }

        TCVideoFileInfo info = mData.get(selectIndex);
        boolean selected = info.isSelected();
        // Works as a toggle: a new pick is added to the end of the tap-order list, and an unpick
        // removes it; for example, picking A, B and C and then unpicking B leaves the list as A,
        // C.
        if (!selected) {
            info.setSelected(true);
            mInOrderFileInfoList.add(info);
        } else {
            info.setSelected(false);
            for (int i = 0; i < mInOrderFileInfoList.size(); i++) {
                // Entries are matched by getVideoPath rather than by reference, and only the first
                // match is removed.
                if (TextUtils.equals(getVideoPath(mInOrderFileInfoList.get(i)), getVideoPath(info))) {
                    mInOrderFileInfoList.remove(i);
                    break;
                }
            }
        }
        notifyItemChanged(selectIndex);
    }

    /**
     * Key used to match items: imgUrl when it is non-empty, otherwise the local file path.
     */
    public String getVideoPath(TCVideoFileInfo fileInfo) {
        if (!TextUtils.isEmpty(fileInfo.imgUrl)) {
            return fileInfo.imgUrl;
        } else {
            return fileInfo.getFilePath();
        }
    }

    /**
     * Holds the thumbnail, duration label and selection marker views, looked up once for each
     * inflated item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumb;
        private final TextView  duration;
        private final ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            duration = itemView.findViewById(R.id.tv_duration);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
