/*
 * Shows a full-width dialog anchored to the screen bottom that lists two-line rows in an
 * XListView. The title and cancel text stay as they are until given non-empty text. The dialog's
 * public methods forward to a private BaseAdapter that owns a list of CheckBoxItem, and getView
 * renders each item through a view holder stored in the row's tag. selectItem marks one row and
 * refreshes the list, but addItem does not refresh, so rows added after onCreate appear only once
 * something calls notifyDataSetChanged, such as selectItem.
 */
package com.tencent.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.lightalk.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxDialog extends Dialog {
   private Context context;
   private TextView titleView;
   private CheckBoxDialog.CheckBoxAdapter adapter;
   private XListView listView;
   private TextView cancelView;

   public CheckBoxDialog(Context context) {
      super(context);
      this.context = context;
      // Feature 1 drops the title bar and has to precede setContentView.
      this.requestWindowFeature(1);
      ColorDrawable background = new ColorDrawable();
      this.getWindow().setBackgroundDrawable(background);
      this.setContentView(R.layout.qc_check_box_layout);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = -1;
      attributes.height = -2;
      attributes.gravity = Gravity.BOTTOM;
      window = this.getWindow();
      window.setWindowAnimations(R.style.find_friend_dialog_animation);
      this.setCanceledOnTouchOutside(true);
      // The adapter is created here and never reassigned, so the adapter null checks below never
      // find it null after construction.
      CheckBoxDialog.CheckBoxAdapter checkBoxAdapter = new CheckBoxDialog.CheckBoxAdapter(context);
      this.adapter = checkBoxAdapter;
      View view = this.findViewById(R.id.qc_check_box_title);
      this.titleView = (TextView)view;
      view = this.findViewById(R.id.qc_check_box_list);
      this.listView = (XListView)view;
      view = this.findViewById(R.id.qc_check_box_cancel);
      this.cancelView = (TextView)view;
      this.listView.setAdapter(this.adapter);
   }

   /**
    * Refreshes the list on first show so rows added between construction and show get drawn.
    */
   protected void onCreate(Bundle savedInstanceState) {
      if(this.adapter != null) {
         this.adapter.notifyDataSetChanged();
      }

   }

   public void setTitle(String title) {
      if(this.titleView != null && !TextUtils.isEmpty(title)) {
         this.titleView.setVisibility(0);
         this.titleView.setText(title);
      }

   }

   public void setCancelText(String text) {
      if(this.cancelView != null && !TextUtils.isEmpty(text)) {
         this.cancelView.setVisibility(0);
         this.cancelView.setText(text);
      }

   }

   /**
    * Only sets the handler; nothing here dismisses the dialog, so the listener has to do that
    * itself.
    */
   public void setCancelListener(View.OnClickListener listener) {
      if(this.cancelView != null) {
         this.cancelView.setOnClickListener(listener);
      }

   }

   public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
      if(this.listView != null) {
         this.listView.setOnItemClickListener(listener);
      }

   }

   public void addItem(String firstText, String secondText) {
      if(this.adapter != null) {
         this.adapter.addItem(firstText, secondText);
      }

   }

   public void selectItem(int position) {
      if(this.adapter != null) {
         this.adapter.selectItem(position);
      }

   }

   private static class CheckBoxAdapter extends BaseAdapter {
      private Context context;
      /**
       * Raw list of CheckBoxItem in display order; getView, getItemAt and selectItem all index it
       * by position.
       */
      private List items = new ArrayList();

      public CheckBoxAdapter(Context context) {
         this.context = context;
      }

      public void setItems(List newItems) {
         this.items.clear();
         this.items.addAll(newItems);
         this.notifyDataSetChanged();
      }

      /**
       * Appends without notifying the list; the rows show after onCreate or selectItem refreshes.
       */
      public void addItem(String firstText, String secondText) {
         CheckBoxDialog.CheckBoxItem item = new CheckBoxDialog.CheckBoxItem();
         item.firstText = firstText;
         item.secondText = secondText;
         this.items.add(item);
      }

      public void selectItem(int position) {
         // A position at or beyond the size changes nothing but still refreshes, and a negative
         // one clears every row. For 3 rows and position 1, rows 0 and 2 are cleared and row 1 is
         // set.
         if(position < this.items.size()) {
            int index = 0;

            while(index < this.items.size()) {
               if(position == index) {
                  ((CheckBoxDialog.CheckBoxItem)this.items.get(index)).selected = true;
               } else {
                  ((CheckBoxDialog.CheckBoxItem)this.items.get(index)).selected = false;
               }

               ++index;
            }
         }

         this.notifyDataSetChanged();
      }

      public int getCount() {
         return this.items.size();
      }

      public CheckBoxDialog.CheckBoxItem getItemAt(int position) {
         CheckBoxDialog.CheckBoxItem item;
         // Returns null past the end: with 3 rows, position 3 gives 3 < 4, so the result is null.
         if(this.items.size() < position + 1) {
            item = null;
         } else {
            item = (CheckBoxDialog.CheckBoxItem)this.items.get(position);
         }

         return item;
      }

      public long getItemId(int position) {
         return (long)position;
      }

      public View getView(int position, View convertView, ViewGroup parent) {
         CheckBoxDialog.CheckBoxItemHolder holder;
         // Inflating once and keeping the found views in the tag lets recycled rows skip
         // findViewById.
         if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.qc_check_box_item_layout, null);
            holder = new CheckBoxDialog.CheckBoxItemHolder();
            holder.firstLine = (TextView)convertView.findViewById(R.id.qc_check_box_item_first);
            holder.secondLine = (TextView)convertView.findViewById(R.id.qc_check_box_item_secend);
            holder.selectIcon = (ImageView)convertView.findViewById(R.id.qc_check_box_item_select);
            holder.topDivider = convertView.findViewById(R.id.qc_check_box_item_diliver_top);
            holder.bottomDivider = convertView.findViewById(R.id.qc_check_box_item_diliver_bottom);
            convertView.setTag(holder);
         } else {
            holder = (CheckBoxDialog.CheckBoxItemHolder)convertView.getTag();
         }

         holder.firstLine.setText(((CheckBoxDialog.CheckBoxItem)this.items.get(position)).firstText);
         holder.secondLine.setText(((CheckBoxDialog.CheckBoxItem)this.items.get(position)).secondText);
         if(((CheckBoxDialog.CheckBoxItem)this.items.get(position)).selected) {
            holder.selectIcon.setVisibility(0);
         } else {
            holder.selectIcon.setVisibility(8);
         }

         // The last row is checked first, so a lone row shows no dividers. The first of several
         // rows shows both, and middle rows show only the bottom one; 0 is visible and 8 is gone.
         if(position == this.items.size() - 1) {
            holder.topDivider.setVisibility(8);
            holder.bottomDivider.setVisibility(8);
         } else if(position == 0) {
            holder.topDivider.setVisibility(0);
            holder.bottomDivider.setVisibility(0);
         } else {
            holder.topDivider.setVisibility(8);
            holder.bottomDivider.setVisibility(0);
         }

         return convertView;
      }

      public Object getItem(int position) {
         return this.getItemAt(position);
      }
   }

   public static class CheckBoxItem {
      /**
       * Defaults to unselected; only selectItem changes it.
       */
      public boolean selected = false;
      public String firstText;
      public String secondText;
   }

   private static class CheckBoxItemHolder {
      public TextView firstLine;
      public TextView secondLine;
      public ImageView selectIcon;
      public View topDivider;
      public View bottomDivider;
   }
}
