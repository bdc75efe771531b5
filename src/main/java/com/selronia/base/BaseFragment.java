/*
 * Base fragment that binds the back, title and right bar views in onViewCreated, sends back taps
 * to the host activity, and attaches a TouchBlocker to the root view. Its loading, error, loadUrl
 * and title callbacks do nothing or return an empty string, and they are final so subclasses
 * cannot change them. onDestroy cancels requests tagged with requestTag before calling super.
 */
package com.selronia.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hj.fragmention.SupportFragment;
import com.hj.util.ActivityUtils;
import com.velvolix.b2b2p.R;
import com.selronia.common.device.http.HttpClientConfig;

public class BaseFragment extends SupportFragment implements View.OnClickListener, WebViewListener {
	protected View backView;
	protected TextView titleView;
    protected TextView rightView;
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

        backView = view.findViewById(R.id.nav_bar_back);
        // The title view gets no click listener here, so title taps do not reach onClick.
        titleView = (TextView) view.findViewById(R.id.nav_bar_title);
        rightView = (TextView) view.findViewById(R.id.nav_bar_right);

        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }

        view.setOnTouchListener(new TouchBlocker(this));

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled, and after onBackPressed the host is passed to
        // ActivityUtils.afterBackPressed. Subclasses override this to handle the right view.
        switch (v.getId()) {
            case R.id.nav_bar_back:
                hostActivity.onBackPressed();
                ActivityUtils.afterBackPressed(hostActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public final void showLoading() {
    }
    
    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showError(String message) {

    }

    @Override
    public final void loadUrl(String url) {
    }

    @Override
    public final String getPageTitle() {
        return "";
    }
    
    @Override
    public void onDestroy() {
        HttpClientConfig.cancelRequests(requestTag);
        
    	super.onDestroy();
    }
}
