/*
 * Screen that shows a fixed set of nine question-and-answer pairs in an expandable list, with a
 * back button that closes it. All texts come from string resources, so they follow the device
 * locale.
 */
package com.proxy.jumpvpn.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.proxy.jumpvpn.R;

import common.vpn.app.adapter.FaqAdapter;
import common.vpn.app.model.FaqItem;
import app.vpn.main.BaseActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends BaseActivity {
  public ImageView backButton;
  
  public FaqAdapter adapter;
  
  public List<FaqItem> faqItems = new ArrayList<FaqItem>();
  
  public ExpandableListView expandableListView;
  
  @Override
  public void attachBaseContext(Context newBase) {
    // Wrapping the base context lets ViewPump give views inflated by this activity the app-wide
    // font.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq);
    setTitleRes(R.string.faq);
    setSupportActionBar(findViewById(R.id.toolbar));
    applyBarColors();
    this.backButton = findViewById(R.id.back);
    this.expandableListView = findViewById(R.id.recyclerview);
    // The adapter receives the same list object that the lines below fill, and the base context
    // attached above, which is the ViewPump wrapper.
    this.adapter = new FaqAdapter(this.faqItems, getBaseContext());
    this.expandableListView.setAdapter(this.adapter);
    // Finishing the activity returns the user to whichever screen opened it.
    this.backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            FAQActivity.this.finish();
          }
        });
    // Each FaqItem pairs the numbered title string with the answer string of the same number;
    // adding a question means adding both resources and one more line here.
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_1), getString(R.string.faq_answer_1)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_2), getString(R.string.faq_answer_2)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_3), getString(R.string.faq_answer_3)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_4), getString(R.string.faq_answer_4)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_5), getString(R.string.faq_answer_5)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_6), getString(R.string.faq_answer_6)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_7), getString(R.string.faq_answer_7)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_8), getString(R.string.faq_answer_8)));
    this.faqItems.add(new FaqItem(getString(R.string.faq_title_9), getString(R.string.faq_answer_9)));
  }
}
