/*
 * Feeds an ExpandableListView with settlement records grouped by month. Each group row shows a
 * formatted month, an amount and an expand arrow, and each child row shows a record's status
 * label, amount and date. groups holds RecordGroup items and children holds one list of
 * SettlementRecord per group, matched by index, so the two must have the same length and order.
 * Rows are inflated once and then reused through convertView.
 */
package com.calvivan.wft.summary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.common.AppUtils;

import java.util.List;

/**
 * 结算记录的展开adapter
 */
public final class RecordExpandableAdapter extends BaseExpandableListAdapter {
    
    private List groups = null;
    private List children = null;
    private LayoutInflater inflater = null;
    
    /**
     * The adapter keeps the caller's lists rather than copies, so later changes to them are seen
     * by the next getView calls.
     */
    public RecordExpandableAdapter(Activity activity, List groups
            , List children){
        super();
        this.groups = groups;
        this.children = children;
        inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    
    public final Object getChild(int groupPosition, int childPosition) {
       return ((List) children.get(groupPosition)).get(childPosition);
    }

    
    /**
     * Ids are plain positions and are unique only within one group.
     */
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    
    /**
     * Each call looks the record up again by both positions, and the amount and date are written
     * exactly as the record holds them.
     */
    public final View getChildView(int groupPosition, int childPosition
            , boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null){
           convertView = inflater.inflate
                   (R.layout.summary_record_expand_child, null);
       }
        TextView orderResultView = (TextView)convertView.findViewById
        		(R.id.summary_record_result_id);
        
        TextView orderMoneyView = (TextView)convertView.findViewById
        		(R.id.summary_record_money);
        
        TextView orderDateView = (TextView)convertView.findViewById
        		(R.id.summary_record_data_text);
        
        // "SUCCESS" and "FAIL" set a label. Any other status clears it, so a reused row keeps none.
        if("SUCCESS".equals(((SettlementRecord)((List)children.get(groupPosition))
        		.get(childPosition)).getStatus())){
        	orderResultView.setText("结算成功");
        }else if("FAIL".equals(((SettlementRecord)((List)children.get(groupPosition))
        		.get(childPosition)).getStatus())){
        	orderResultView.setText("结算失败");
        }else{
        	orderResultView.setText("");
        }
        
        orderMoneyView.setText(((SettlementRecord)((List)children.get(groupPosition))
        		.get(childPosition)).getAmount());
        
        orderDateView.setText(((SettlementRecord)((List)children.get(groupPosition))
        		.get(childPosition)).getDate());
        
        return convertView;
    }

    /**
     * Throws IndexOutOfBoundsException if children holds fewer lists than groups holds items.
     */
    public final int getChildrenCount(int groupPosition) {
        return ((List) children.get(groupPosition)).size();
    }

    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public final int getGroupCount() {
      return groups.size();
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }


    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView
            , ViewGroup parent) {
        if(convertView == null){
            // The parent argument is null, so the row is not attached and its root layout params
            // are not resolved against the list.
            convertView = inflater.inflate
                    (R.layout.summary_record_expand_groups, null);
        }
        
        TextView monthView = (TextView)convertView.findViewById(R.id.summary_record_detail_months);
        // getMonth must hold a decimal integer string such as "3". Otherwise, including null,
        // Integer.valueOf throws NumberFormatException.
        monthView.setText(AppUtils.formatMonth( Integer.valueOf(((RecordGroup)groups.get(groupPosition)).getMonth() ) ));
        
        TextView incomeView = (TextView)convertView.findViewById(R.id.summary_record_detail_income_values);
        incomeView.setText(((RecordGroup)groups.get(groupPosition)).getIncomeValue());
        
        ImageView image=(ImageView)convertView.findViewById(R.id.expand_arrow);
        // The arrow follows the expanded state passed in on each redraw.
        if(isExpanded){              
            image.setBackgroundResource(R.drawable.expanded_arrow); 
        }else{
            image.setBackgroundResource(R.drawable.unexpanded_arrow);
        }
        
        
        return  convertView;
    }

   
    public final boolean hasStableIds() {
       return true;
    }

  
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
