/*
 * Expandable list adapter backed by two parallel lists. groupNames holds one province string per
 * group. childNames holds, at the same index, a list of that province's city strings. Counts,
 * items and row views all index into these lists, and ids are the positions themselves. Example:
 * groupNames ["P1","P2"] with childNames [["C1","C2"],["C3"]] gives getGroupCount() 2,
 * getChildrenCount(0) 2 and getChild(1,0) "C3".
 */
package com.calvivan.wft.card2card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;

import java.util.List;

/**
 * 填充省份/城市数据
 * 
 */
public final class PlaceExpandableAdapter extends BaseExpandableListAdapter{
	//初始化省份和城市列表
    private List groupNames = null;
    /**
     * Each element must itself be a List of strings; the casts below rely on it.
     */
    private List childNames = null;
    //获取页面视图
    private LayoutInflater inflater = null;
    public PlaceExpandableAdapter(Activity context, List groupNames, List childNames) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupNames = groupNames;
        this.childNames = childNames;
    }
    //以下方法表明，省份和城市列表与ID的关联关系
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Fails with an index error if childNames has no entry for the group, so both lists must
        // be the same length.
        return ((List)childNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their group; the same id repeats across provinces.
        return childPosition;
    }
    
    //获取子节点的视图
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	// Inflated only when no recycled row is offered; recycled rows just get their text
        	// replaced.
        	convertView = inflater.inflate(R.layout.card2card_bocplace_expand_child, null);
        }
        TextView textView = (TextView)convertView.findViewById(R.id.card2card_place_city);
        textView.setText((CharSequence)((List)childNames.get(groupPosition)).get(childPosition));

        return convertView;
    }
    //获取子节点的个数
    @Override
    public final int getChildrenCount(int groupPosition) {
        // This count tells the list how many child rows to request, so it must match the inner
        // list's size for getChildView to stay in range.
        return ((List)childNames.get(groupPosition)).size();
    }
    //获取主节点的数据
    @Override
    public final Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }
    //获取主节点的数目
    @Override
    public final int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }
    //获取主节点的视图
    @Override
    public final View getGroupView(int groupPosition, boolean alreadyExpanded, View convertView, ViewGroup parent) {
    	if (convertView == null) {
        	convertView = inflater.inflate(R.layout.card2card_bocplace_expand_groups, null);
        }

        TextView text = (TextView) convertView.findViewById(R.id.card2card_place_province);
        text.setText((CharSequence) groupNames.get(groupPosition));
        
        ImageView arrow = (ImageView) convertView.findViewById(R.id.expand_arrow);
        // The arrow image follows the group's expanded state on every bind, so recycled group rows
        // never keep a stale arrow.
        if (alreadyExpanded)
        	arrow.setBackgroundResource(R.drawable.expanded_arrow);
        else
        	arrow.setBackgroundResource(R.drawable.unexpanded_arrow);
        
        return convertView;
    }
    //ID是否稳定
    @Override
    public final boolean hasStableIds() {
        return true;
    }
    //子节点是否可选
    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, otherwise PlaceChildClickListener would never receive city
        // taps.
        return true;
    }
    
}
