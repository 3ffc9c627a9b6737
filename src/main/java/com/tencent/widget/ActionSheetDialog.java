/*
 * Builds a full-width action sheet anchored to the screen bottom. Rows are added one at a time
 * into a scrollable LinearLayout, and an optional fixed row below the list only dismisses the
 * sheet. Plain and radio rows share one counter, so each row's tag is its order of addition from
 * 0, and that tag is passed to the listener as the position. Radio rows are also kept in a map by
 * tag so a click can move the check mark. Call addFixedItem before adding rows, since the margins
 * and the height cap read haveFixedItem when a row is added.
 */
package com.tencent.widget;

import com.tencent.lightalk.utils.QCallUtils;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lightalk.R;
import com.tencent.mobileqq.widget.BounceScrollView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActionSheetDialog extends Dialog implements View.OnClickListener {
   private ActionSheetDialog.ActionSheetClickListener listener;
   private BounceScrollView scrollView;
   private Context context;
   private TextView titleView;
   private LinearLayout itemContainer;
   /**
    * Begins at -1 and is incremented before each tag is taken, so the first row gets 0 and the
    * value always equals the newest row's tag.
    */
   private int itemCount;
   /**
    * Holds radio rows only, keyed by the Integer tag on each label; onClick tells radio rows from
    * plain ones by membership here.
    */
   private Map radioItems = new HashMap();
   private boolean haveFixedItem = false;

   public ActionSheetDialog(Context context) {
      super(context);
      this.itemCount = -1;
      this.haveFixedItem = false;
      this.radioItems = new HashMap();
      this.context = context;
      // Feature 1 removes the title bar, and it must be requested before setContentView.
      this.requestWindowFeature(1);
      ColorDrawable background = new ColorDrawable();
      this.getWindow().setBackgroundDrawable(background);
      this.setContentView(R.layout.qc_action_sheet_layout);
      Window window = this.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.width = -1;
      attributes.height = -2;
      attributes.gravity = Gravity.BOTTOM;
      window = this.getWindow();
      window.setWindowAnimations(R.style.find_friend_dialog_animation);
      this.setCanceledOnTouchOutside(true);
      View view = this.findViewById(R.id.qc_action_title);
      this.titleView = (TextView)view;
      view = this.findViewById(R.id.qc_action_container);
      this.itemContainer = (LinearLayout)view;
      view = this.findViewById(R.id.qc_action_scrollview);
      this.scrollView = (BounceScrollView)view;
   }

   /**
    * Null or empty text is ignored, leaving any earlier title in place; 17 is center gravity.
    */
   public void setTitle(String title) {
      if(!TextUtils.isEmpty(title)) {
         this.titleView.setVisibility(0);
         this.titleView.setText(title);
         this.titleView.setTextSize(16.0F);
         this.titleView.setGravity(17);
      }

   }

   /**
    * Overriding the Dialog version routes resource titles into the sheet's own text view.
    */
   public void setTitle(int resId) {
      this.setTitle(this.context.getString(resId));
   }

   public void addItemByResource(int resId) {
      String text = this.context.getString(resId);
      this.addItem(text);
   }

   public void addItem(String text) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.qc_action_sheet_item, null);
      TextView itemView = (TextView)layout.findViewById(R.id.action_sheet_item);
      // Only rows added after addFixedItem get these pixel margins.
      if(this.haveFixedItem) {
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
         params.setMargins(0, 16, 0, 16);
         itemView.setLayoutParams(params);
      }

      this.itemCount++;
      itemView.setText(text);
      Integer tag = Integer.valueOf(this.itemCount);
      itemView.setTag(tag);
      this.itemContainer.addView(layout);
      itemView.setOnClickListener(this);
      this.updateScrollHeight();
   }

   public void addFixedItem(int resId) {
      this.haveFixedItem = true;
      String text = this.context.getString(resId);
      View view = this.findViewById(R.id.action_sheet_fixed_item);
      TextView fixedItem = (TextView)view;
      fixedItem.setText(text);
      fixedItem.setOnClickListener(this);
      fixedItem.setVisibility(0);
      // The padding is in pixels. The height cap is not recomputed here, so rows added earlier
      // keep the cap chosen without the fixed row.
      this.scrollView.setPadding(32, 32, 32, 16);
   }

   public void addRadioItem(int resId, boolean checked) {
      View itemLayout = LayoutInflater.from(this.context).inflate(R.layout.qc_action_sheet_radio_item, null);
      View view = itemLayout.findViewById(R.id.action_sheet_item);
      TextView label = (TextView)view;
      view = itemLayout.findViewById(R.id.action_sheet_checkedIcon);
      ImageView icon = (ImageView)view;
      label.setText(resId);
      if(checked) {
         icon.setVisibility(0);
      } else {
         icon.setVisibility(4);
      }

      this.itemContainer.addView(itemLayout);
      this.itemCount++;
      ActionSheetDialog.RadioItem item = new ActionSheetDialog.RadioItem();
      item.label = label;
      item.icon = icon;
      item.checked = checked;
      item.tag = this.itemCount;
      Integer key = Integer.valueOf(this.itemCount);
      this.radioItems.put(key, item);
      Integer tag = Integer.valueOf(this.itemCount);
      label.setTag(tag);
      label.setOnClickListener(this);
      this.updateScrollHeight();
   }

   // Caps the scroll area height once there are more items than fit on screen.
   private void updateScrollHeight() {
      // With no fixed row the 300dp cap starts at the sixth row (itemCount 5); with a fixed row,
      // 272dp starts at the fifth (itemCount 4). Fewer rows leave the height as laid out.
      if(!this.haveFixedItem && this.itemCount > 4) {
         ViewGroup.LayoutParams params = this.scrollView.getLayoutParams();
         float heightPx = QCallUtils.dpToPx(300.0F, this.getContext().getResources());
         int height = (int)heightPx;
         params.height = height;
      } else if(this.haveFixedItem && this.itemCount > 3) {
         ViewGroup.LayoutParams params = this.scrollView.getLayoutParams();
         float heightPx = QCallUtils.dpToPx(272.0F, this.getContext().getResources());
         int height = (int)heightPx;
         params.height = height;
      }

   }

   public void onClick(View view) {
      // The fixed row dismisses without telling the listener; any other view reaching here must
      // carry an Integer tag.
      if(view.getId() == R.id.action_sheet_fixed_item) {
         this.dismiss();
      } else {
         Integer tag = (Integer)view.getTag();
         int position = tag.intValue();
         if(this.radioItems.containsKey(tag)) {
            Object value = this.radioItems.get(tag);
            ActionSheetDialog.RadioItem selected = (ActionSheetDialog.RadioItem)value;
            // Clears every radio row and then checks the clicked one, so at most one stays
            // checked; a click on the already checked row keeps it checked.
            Iterator iterator = this.radioItems.values().iterator();

            while(iterator.hasNext()) {
               ActionSheetDialog.RadioItem item = (ActionSheetDialog.RadioItem)iterator.next();
               item.icon.setVisibility(4);
               item.checked = false;
            }

            selected.checked = true;
            selected.icon.setVisibility(0);
         }

         // Plain rows reach the listener too, and their clicks leave the radio state untouched.
         if(this.listener != null) {
            this.listener.onItemClick(view, position);
         }
      }

   }

   public void setListener(ActionSheetDialog.ActionSheetClickListener listener) {
      this.listener = listener;
   }

   public interface ActionSheetClickListener {
      void onItemClick(View view, int position);
   }

   private static class RadioItem {
      TextView label;
      int tag;
      ImageView icon;
      boolean checked;

      private RadioItem() {
      }
   }
}
