/*
 * Shows a full-width bottom popup with two choices and a close option. The listener given to show
 * receives 0 for the local photo choice and 1 for the cloud choice. The popup dismisses itself
 * before notifying, and close only dismisses. The view is inflated and wired once in the
 * constructor, so show just stores the listener and displays the popup.
 */
package com.selsalia.benben.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalia.benben.R;

public class ChoosePop extends PopupWindow {

    public Activity mActivity;
    protected View view;

    public ChoosePop(Activity activity) {
        super();
        this.mActivity = activity;
        this.view = LayoutInflater.from(this.mActivity).inflate(R.layout.pop_choose_photo, null);
        setContentView(view);
        initView();
    }

    private void initView() {
        this.setAnimationStyle(R.style.popwindow_anim_style);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is focusable and ignores outside taps, so the user must choose an option or
        // close it.
        setOutsideTouchable(false);
        TextView tv_local_photo = view.findViewById(R.id.tv_local_photo);
        TextView tv_cloud_photo = view.findViewById(R.id.tv_cloud_photo);
        TextView tv_close = view.findViewById(R.id.tv_close);
        tv_local_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so a screen started by the listener opens
                // with the popup gone.
                dismiss();
                if (mListener != null) {
                    mListener.onItem(0);
                }

            }
        });
        tv_cloud_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItem(1);
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    /**
     * Set by show. The null checks let the options do nothing if the popup is shown without a
     * listener.
     */
    private OnItemClickListener mListener;

    public void show(OnItemClickListener listener) {
        this.mListener = listener;
        // Anchored to the activity's decor view at the bottom with zero offsets.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    public interface OnItemClickListener {
        void onItem(int position);
    }
}
