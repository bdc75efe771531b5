/*
 * Inflates the layout from getLayoutId and records whether the view exists and whether the
 * fragment was last hinted visible. It also notes the first visible hint and the first hidden
 * hint. These flags are private, so subclasses see only the inflation behaviour.
 */
package com.selronia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends BaseFragment {
    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean firstVisible = true;
    private boolean firstHidden = true;

    protected abstract int getLayoutId();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A value of 0 means there is no layout of its own, and the parent's onCreateView is used
        // instead. attachToRoot is false because the fragment manager adds the returned view.
        return getLayoutId() != 0
        		? inflater.inflate(getLayoutId(), container, false)
        		: super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        if(isVisibleToUser) {
            this.visibleToUser = true;
            if (firstVisible) {
                firstVisible = false;
            }
        } else {
            this.visibleToUser = false;
            if (firstHidden) {
                firstHidden = false;
            }
        }
    }
}
