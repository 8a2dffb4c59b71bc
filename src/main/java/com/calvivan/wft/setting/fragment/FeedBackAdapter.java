/*
 * List adapter that shows each FeedBackItem as a row with its feedback text, reply text and date.
 * It keeps a reference to the caller's list rather than a copy, so an entry removed from that list
 * and an adapter reset, as the delete task does, changes what is shown. Rows are inflated once and
 * then reused through convertView.
 */
package com.calvivan.wft.setting.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvivan.wft.R;

import java.util.List;

public final class FeedBackAdapter extends BaseAdapter
{
    /** 包含需要显示条目的list */
    private List items = null;
    
    /** 布局填充器 */
    private LayoutInflater inflater = null;
    
    /**
     * 根据上下文和条目列表来构造适配器
     * 
     * @param context
     *            上下文
     * @param items
     *            条目列表
     */
    public FeedBackAdapter(Context context, List items)
    {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public final int getCount()
    {
        return items.size();
    }
    
    public final Object getItem(int position)
    {
        // Returns the position itself, not the FeedBackItem; callers that need the item must index
        // the list.
        return position;
    }
    
    public final long getItemId(int position)
    {
        return position;
    }
    
    /**
     * 根据position、converView构造item
     */
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated with a null parent, so the list's layout parameters are not applied to the
            // row root.
            convertView = inflater.inflate(R.layout.more_feedback_list_item, null);
        }
        
        // 填充反馈信息
        TextView feedView = (TextView) convertView.findViewById(R.id.my_feed_text);
        // Every entry must be a FeedBackItem or this cast throws.
        feedView.setText(((FeedBackItem) items.get(position)).getFeedText());
        
        // 填充反馈问题回复
        TextView backView = (TextView) convertView.findViewById(R.id.my_back_text);
        backView.setText(((FeedBackItem) items.get(position)).getBackText());
        
        // 填充反馈日期
        TextView dateView = (TextView) convertView.findViewById(R.id.my_feedback_date);
        dateView.setText(((FeedBackItem) items.get(position)).getFeedDate());
        
        return convertView;
    }
}
