/*
 * Base PagerAdapter for JazzyViewPager that maps pager positions to item indexes and can wrap them
 * so that the list loops. Subclasses supply getView for an item index. instantiateItem adds that
 * view to the container and registers it with the pager. destroyItem removes a page by asking the
 * pager for the view registered at that position, so the pager passed to the constructor must be
 * the one showing this adapter.
 */
package com.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类型jazzypager的Adapter，支持循环
 */
public abstract class JazzyViewPagerAdapter extends PagerAdapter{
    private Boolean circul = true;
    private int size = 0;
    /**
     * Position startIndex shows item 0 in circular mode, so the list can be swiped far in both
     * directions.
     */
    private int startIndex = Integer.MAX_VALUE/2; //ViewPager起始位置
    private JazzyViewPager mJazzy;

    /**
     *
     * @param size        总数目止
     * @param circul      是否为循环Adapter
     * @param mJazzy      对应的ViewPager
     */
    public JazzyViewPagerAdapter(int size, Boolean circul, JazzyViewPager mJazzy) {
        this.size = size;
        this.circul= circul;
        this.mJazzy = mJazzy;
    }

    public JazzyViewPagerAdapter() {
    }

    /**
     * Maps a pager position to an item index before asking the subclass for its view. In circular
     * mode positions count from startIndex, so with size 5 the position startIndex + 7 gives 7 % 5
     * = item 2.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 计算出真是的View的index
        int p = (position-startIndex)%size;
        // Java's % keeps the sign of the dividend. With size 5 and position startIndex-2, the
        // remainder is -2, and adding size gives item 3. size must be non-zero here even in
        // non-circular mode, because the modulo runs first.
        if (p < 0) {
            p += size;
        }

        // 非循环模式下，不需要计算新的position值
        if (!circul) {
            p = position;
        }

        View view =  getView(p);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registering the page under its pager position is what lets destroyItem and the pager's
        // scroll effects find it later.
        mJazzy.setObjectForPosition(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the view found through the pager's record rather than obj.
        container.removeView(mJazzy.findViewFromObject(position));
    }

    @Override
    public int getCount() {

        // 如果是循环模式，则给一个最大的数目
        // 如果为非循环模式，直接返回真实的数目即可
        if (circul) {
            // With one item or none, circul is switched off for good, so instantiateItem then uses
            // raw positions.
            if (size <= 1) {circul=false; return size;} //多于一项数据要实现循环
            return Integer.MAX_VALUE;
        } else {
            return size;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // For an OutlineContainer, the object stored for the page is its first child, not the
        // container.
        if (view instanceof OutlineContainer) {
            return ((OutlineContainer) view).getChildAt(0) == obj;
        } else {
            return view == obj;
        }
    }

    //由子类实现此方法，关为ViewPager提供View
    public abstract View getView(int position);

}
