/*
 * Entry screen of card-to-card transfers. It lists past transfer targets read from the local card
 * database and offers a row that starts a transfer to a new card. The history is read once in
 * onCreate: the database is opened, queried into an array and closed before the adapter is built.
 * Taps on history rows and on the next row go to the two listeners held as fields.
 */
package com.calvivan.wft.card2card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivan.wft.R;
import com.calvivan.wft.card.Card2Card;
import com.calvivan.wft.card.CardDbAdapter;
import com.calvivan.wft.register.RegisterBaseActivity;

/**
 * 从历史转账记录当中挑选银行卡的转账
 * 
 */
public class Card2CardZeroActivity extends RegisterBaseActivity {
    /** 栏目的摘要. */
    private TextView orderHintTitle = null;
    /** 转账的明细. */
    private ListView historyList = null;
    private Card2CardBankCardAdapter historyAdapter = null;
    /** 历史转账数组 */
    Card2Card[] historyItems = null;

    /** 数据库服务. */
    private CardDbAdapter cardDao = null;

    // EventMonitor
    /** 监听转账明细点击. */
    private AdapterView.OnItemClickListener historyItemClickListener = new Card2CardZeroItemClickListener(
        this);

    private View.OnClickListener nextClickListener = new Card2CardZeroClickListener(this);

    /** 进入新银行卡转账页面. */
    void openFirstStep() {
        // This activity is not finished here, so going back from the new-card step returns to this
        // list.
        startActivity(new Intent(this, Card2CardFirstActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 给每个栏目添加摘要，初始化历史转账记录数据库
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card2card_zero_activity);

        TextView addCardNextTvw = (TextView) findViewById(R.id.my_new_zero_hint_tvw);
        addCardNextTvw.setText("\u8f6c\u8d26\u5230\u65b0\u7684\u94f6\u884c\u5361");

        orderHintTitle = (TextView) findViewById(R.id.order_hint_title);
        orderHintTitle.setText(getString(R.string.gridview3));

        historyList = (ListView) findViewById(R.id.card2card_history);
        // 初始化历史转账数据库服务
        cardDao = new CardDbAdapter(this);
        // open() must come before getCard2CardList(); the array is a snapshot, so closing the
        // database right after does not affect the adapter.
        cardDao.open();

        historyItems = cardDao.getCard2CardList();
        cardDao.close();
        historyAdapter = new Card2CardBankCardAdapter(this, historyItems);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(historyItemClickListener);
        // 下一步按钮添加事件
        LinearLayout nextLlt = (LinearLayout) findViewById(R.id.my_commit_llt);
        nextLlt.setOnClickListener(nextClickListener);

    }

}
