/*
 * onCreateView takes the map's view from SupportMapFragment, lays a transparent TouchableWrapper
 * over it as a full-size child and returns it. The OnTouchListener last passed to setListener is
 * read at each event, so it can be set or replaced at any time, and with none set, touches only go
 * through normal dispatch.
 */
package ca.jalvilia.sopfeu.controler.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment covered by a transparent layer that reports touches to a listener.
 */
public class WorkaroundMapFragment extends SupportMapFragment {

    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstance)
    {

        View view = super.onCreateView(layoutInflater, viewGroup, savedInstance);

        // Added last, the wrapper is drawn on top and receives touches first, so it sees each
        // touch before the map does.
        TouchableWrapper frameLayout = new TouchableWrapper(this.getActivity());

        frameLayout.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

        ((ViewGroup) view).addView(frameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    private OnTouchListener mListener;

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down and up fire the same callback, so one tap calls onTouch twice; moves
                    // and other actions are ignored.
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mListener != null) {
                        mListener.onTouch();
                    }
                    break;
            }
            // The listener is only notified; the event still goes through the normal FrameLayout
            // dispatch afterwards.
            return super.dispatchTouchEvent(ev);
        }
    }
}
