/*
 * Shows a bottom-anchored, full-width dialog with three text options and reports the user's choice
 * to a registered listener as an integer code. The constructor inflates and wires the layout at
 * once, so the dialog can be shown right after it is built. The listener can be set later, because
 * each click reads mListener only when it happens. The social option reports 0 and the cloud photo
 * option reports 1. Cancel only closes the dialog and sends no callback.
 */
package com.tencent.liteav.demo.videoediter.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.liteav.demo.videoediter.R;

public class PushSelectDialog extends Dialog {

    private Context mContext;

    public PushSelectDialog(@NonNull Context context) {
        super(context, R.style.NormalDialogStyle);
        mContext = context;
        initView();
    }

    /**
     * Public, and also assigned by setOnSelectedListener; while it is null, a choice just closes
     * the dialog.
     */
    public OnSelectedListener mListener;

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.layout_video_push_select, null);
        setContentView(view);
        Window window = getWindow();
        // getWindow can return null, so the bottom gravity and full-width layout are applied only
        // when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = 0;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
        TextView tvSocial = view.findViewById(R.id.tv_social);
        TextView tvCloudPhoto = view.findViewById(R.id.tv_cloud_photo);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvSocial.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs with this dialog already
                // closed.
                dismiss();
                if(mListener!=null){
                    mListener.select(0);
                }
            }
        });
        tvCloudPhoto.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dismiss();
                if(mListener!=null){
                    mListener.select(1);
                }
            }
        });
        // Cancel never calls the listener, so a caller cannot tell cancel apart from closing the
        // dialog in another way.
        tvCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener){
        mListener = listener;
    }

    public interface OnSelectedListener {
        void select(int type);
    }
}
