/*
 * Fills each row of an order list from an OrderNew item and handles taps on the row's buttons and
 * activity title. getRealView creates or reuses a row through OrderViewHolder and registers the
 * state-label styles once per new row via bindStatusStyles. It then binds the cover, title,
 * address, first-batch start time and prices, and shows at most one action button, chosen by order
 * status. The adapter is also the click listener for those views: onClick reads the OrderNew or
 * activity id stored in the tapped view's tag and opens login, activity detail, evaluation, share
 * or payment screens. toOrderSimple builds the OrderSimple handed to the share and payment
 * screens.
 */
package com.lorroza.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.bean.Money;
import com.lorroza.app.bean.OrderDetail;
import com.lorroza.app.bean.OrderNew;
import com.lorroza.app.bean.OrderSimple;
import com.lorroza.app.ui.activity.ActivityRegistPay;
import com.lorroza.app.ui.activity.ActivityRegistSuccess;
import com.lorroza.app.ui.order.OrderEvalutaion;
import com.lorroza.app.widget.XTextView;
import com.lorroza.core.basecomponent.UmengActivity;
import com.lorroza.core.basedatatype.DraweeViewOption;
import com.lorroza.core.basedatatype.ListBaseAdapter;
import com.lorroza.core.baseutils.FrescoLoader;
import com.lorroza.core.baseutils.Log;
import com.lorroza.core.basewidget.AlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListViewOrder extends ListBaseAdapter<OrderNew> implements View.OnClickListener{
	/**
	 * Formats the first batch's begin time, in epoch milliseconds, as a date with year, month and
	 * day markers plus the short weekday name, using the default locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 EE");
	/**
	 * Holds the order whose comment or pay button was tapped most recently; onClick sets it before
	 * building the intent.
	 */
	private OrderNew selectedOrder = null;//最后选中的item
	/**
	 * Image options shared by every cover: a placeholder drawable and a target size of half the
	 * width reported by AppContext.
	 */
	DraweeViewOption imageOption = DraweeViewOption.getDefaltOpitions(0,R.drawable.lorroza_no_picture_small, AppContext.getInstance().getHalfWidth());
	/**
	 * Returns the row view for position pos. When the same OrderNew object is already bound to the
	 * row, it returns early; otherwise it rebinds every field, so a recycled row shows none of the
	 * previous order's data.
	 */
	@Override
	protected View getRealView(int pos, View convertView, ViewGroup container) {
		OrderViewHolder holder;
        if (convertView == null) {
        	holder = new OrderViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.order_item, null);
            holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.want_go_item_icon);
            holder.placeText = (TextView) convertView.findViewById(R.id.want_go_item_place);
            holder.timeText = (TextView) convertView.findViewById(R.id.want_go_item_time);
            holder.remainText = (TextView) convertView.findViewById(R.id.want_go_item_remain);
            holder.stateView =(XTextView) convertView.findViewById(R.id.order_state);
            // Styles are registered only when the row view is created; a reused row keeps them, so
            // binding later only needs setState and applyStateStyles.
            bindStatusStyles(holder);
            holder.activityNameText = (TextView) convertView.findViewById(R.id.order_activity_name);
            holder.payTypeText = (TextView) convertView.findViewById(R.id.order_pay_type);
            holder.priceText = (TextView) convertView.findViewById(R.id.want_go_item_price);
            holder.commentButton = (Button) convertView.findViewById(R.id.order_comment);
            holder.shareButton = (Button) convertView.findViewById(R.id.order_share);
            holder.payButton = (Button) convertView.findViewById(R.id.order_pay);
            convertView.setTag(holder);
            
        }else {
        	holder = (OrderViewHolder) convertView.getTag();
		}
        OrderNew order  = getData().get(pos);

        // The state view's tag holds the order code of the order last bound to this row. If the
        // row is asked for the same order object again, it is returned without rebinding and the
        // cover is not reloaded; a refreshed order with the same code is rebound.
        if(holder.stateView.getTag() != null && holder.stateView.getTag().equals(order.getOrder().getOrderCode()) && holder.payButton.getTag() == order){
        	return convertView;
        }
        Log.i("", order.getOrder().getOrderCode());
        if(order.getActivityDetail()!=null&&order.getActivityDetail().getActivity()!=null){
        	OrderNew.ActivityDetailEntity.ActivityEntity activity = order.getActivityDetail().getActivity();
        	FrescoLoader.getInstance().lorrozaDisplayImage(activity.getCover(), holder.coverImage, imageOption);
        	((View) holder.activityNameText.getParent()).setTag(activity.getActivityId());
        	holder.activityNameText.setText(activity.getTitle());
        	holder.activityNameText.setTag(activity.getActivityId());
        	// Recording the order code here is what the early-return check above compares against.
        	holder.stateView.setTag(order.getOrder().getOrderCode());
        	holder.placeText.setText(order.getOrder().getActivityStartAddress());
        	// Only the first batch is shown; with no batches, or a null first batch, the time text
        	// is blanked.
        	if(order.getActivityDetail()!=null&&order.getActivityDetail().getBatchList()!=null&&order.getActivityDetail().getBatchList().size()>0&&order.getActivityDetail().getBatchList().get(0)!=null){
                holder.timeText.setText(dateFormat.format(new Date(order.getActivityDetail().getBatchList().get(0).getBeginTime())));         		
        	}else {
        		holder.timeText.setText("");
        	}
        }else {
        	// Without activity data the cover is cleared, so a recycled row does not keep showing
        	// the previous order's image.
        	holder.coverImage.setImageURI((Uri) null);
        	((View) holder.activityNameText.getParent()).setTag(null);
        	holder.activityNameText.setText("");
        	holder.activityNameText.setTag(null);
        	holder.placeText.setText(order.getOrder().getActivityStartAddress());
        	holder.timeText.setText("");
        }
        holder.priceText.setText("￥"+Money.getStr(order.getOrder().getTotalPrice()));
        // Shows unit price times head count; for example, 3 people shows "￥<unit>  X  3人", and
        // priceText above carries the total.
        holder.remainText.setText("￥"+Money.getStr(order.getOrder().getUnitPrice())+"  X  "+order.getOrder().getNumberOfPeople()+"人");
        
        //显示分享或者支付
        holder.payButton.setVisibility(View.GONE);
        holder.commentButton.setVisibility(View.GONE);
        holder.shareButton.setVisibility(View.GONE);
        // Status 0 shows pay, 1 or 2 shows share, and 7 shows comment; any other status shows no
        // action button.
        if (order.getOrder().getOrderStatus() == 0) { // 待支付
        	holder.payButton.setVisibility(View.VISIBLE);
        } else if (order.getOrder().getOrderStatus() == 1 || order.getOrder().getOrderStatus() == 2) { // 报名成功
        	holder.shareButton.setVisibility(View.VISIBLE);
        } else if (order.getOrder().getOrderStatus()==7) { // 待评价
        	holder.commentButton.setVisibility(View.VISIBLE);
		} 

        // The pay-type label comes from OrderDetail.getPayType and is followed by a colon before
        // the price.
        holder.payTypeText.setText(OrderDetail.getPayType(order.getOrder().getPayCategory())+":");
        // The label's colour and text come from the style registered for this status in
        // bindStatusStyles.
        holder.stateView.setState(order.getOrder().getOrderStatus());
        holder.stateView.applyStateStyles();
        holder.shareButton.setOnClickListener(this);
        holder.payButton.setOnClickListener(this);
        holder.commentButton.setOnClickListener(this);
        holder.activityNameText.setOnClickListener(this);
        // Each button's tag carries the OrderNew for onClick; the pay button's tag is also the
        // object compared in the early-return check.
        holder.payButton.setTag(order);
        holder.shareButton.setTag(order);
        holder.commentButton.setTag(order);
        
        
        return convertView;
	}
	
	/**
	 * Caches the row's child views in the row's tag, so a reused row skips the findViewById
	 * lookups.
	 */
	static class OrderViewHolder{
		private SimpleDraweeView coverImage;
		private TextView timeText;
		private TextView placeText;
		private TextView remainText;
		private XTextView stateView;
		private TextView activityNameText;
		private TextView payTypeText;
		private TextView priceText;
		Button commentButton,shareButton,payButton;
	}
	
	/**
	 * Registers a colour and a string for each order status from 0 to 7 on the row's state view.
	 * Statuses 1 and 2 share the registered text and 3 and 4 share the cancelled text.
	 */
	private void bindStatusStyles(OrderViewHolder holder) {
		holder.stateView.stateStyle(1).color(R.color.order_detail_status_green).text(R.string.mine_registered)
				.stateStyle(2).color(R.color.order_detail_status_green).text(R.string.mine_registered)
				.stateStyle(7).color(R.color.order_detail_status_red).text(R.string.mine_uncoment)
				.stateStyle(5).color(R.color.order_detail_status_red).text(R.string.mine_refund)
				.stateStyle(0).color(R.color.order_detail_status_red).text(R.string.mine_unpaid)
				.stateStyle(6).color(R.color.order_detail_status_green).text(R.string.mine_finished)
				.stateStyle(4).color(R.color.order_detail_status_gray).text(R.string.mine_canceled)
				.stateStyle(3).color(R.color.order_detail_status_gray).text(R.string.mine_canceled);
		
	}
	
	

	/**
	 * Routes taps by view id; the data each branch needs comes from the tapped view's tag, set in
	 * getRealView.
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.order_activity_name:
            // A null tag means the row's order had no activity, so the title tap does nothing.
            if (v.getTag() == null) {
                break;
            }
            int activityId = ((Integer) v.getTag());
            if (!AppContext.getInstance().isLogin()) {
				// Guests are sent to login with a toast instead of to the activity detail page.
				AppNavigator.startLoginWithToast((Activity) v.getContext(), R.string.message_unlogin);
			} else {
				AppNavigator.openActivityDetail(v.getContext(), activityId);
			}
			break;
        case R.id.order_comment:
        	selectedOrder = (OrderNew) v.getTag();
			// The evaluation screen always gets the order code; the title and first-batch start
			// time are added only when that data exists.
			Intent intent = new Intent(v.getContext(), OrderEvalutaion.class);
			intent.putExtra("order_code", selectedOrder.getOrder().getOrderCode());
			if (selectedOrder.getActivityDetail()!=null&&selectedOrder.getActivityDetail().getActivity()!=null) {
				intent.putExtra("activity_title", selectedOrder.getActivityDetail().getActivity().getTitle());
			}
			if (selectedOrder.getActivityDetail()!=null&&selectedOrder.getActivityDetail().getBatchList()!=null&&selectedOrder.getActivityDetail().getBatchList().size()>0&&selectedOrder.getActivityDetail().getBatchList().get(0)!=null) {
				intent.putExtra("start_time", selectedOrder.getActivityDetail().getBatchList().get(0).getBeginTime());
			}
			((Activity) v.getContext()).startActivityForResult(intent, 1001);
			((UmengActivity) getContext()).umengEvent("ddlb_pingjia");
			break;
        case R.id.order_share:
            if (v.getTag() != null && v.getTag() instanceof OrderNew) {
                OrderNew order = (OrderNew) v.getTag();
                if (order != null) {
                    intent = new Intent(v.getContext(), ActivityRegistSuccess.class);
                    intent.putExtra("order_simple", toOrderSimple(order));
                    v.getContext().startActivity(intent);
                        ((UmengActivity) getContext()).umengEvent("ddlb_fenxiang");
                    }
                }
				break;
        case R.id.order_pay:
            if (v.getTag() != null && v.getTag() instanceof OrderNew) {
                selectedOrder = (OrderNew) v.getTag();
				// One dialog with a single "确定" button is prepared and shown only in the two
				// blocking cases below.
				AlertDialog dialog = new AlertDialog(v.getContext()).builder();
				dialog.setNegativeButton("确定", null).setCanceledOnTouchOutside(true);
				// A payment deadline at or before the current time, in epoch milliseconds, blocks
				// payment with an "expired" message.
				if (selectedOrder.getOrder().getPayExpireDate() <= System.currentTimeMillis()) {
					dialog.setMessage("该订单已经过期").show();
					return ;
				}
				// Without activity data, the tap ends silently with no dialog; this also ensures
				// that toOrderSimple has the activity it reads.
				if (selectedOrder.getActivityDetail() == null || selectedOrder.getActivityDetail().getActivity() == null) {
					return;
				}
				// An activity whose end time has passed blocks payment with a "closed" message.
				if (selectedOrder.getActivityDetail().getActivity().getEndTime()<= System.currentTimeMillis()) {
					dialog.setMessage("该活动已经截止").show();
					return;
				}
				
				intent = new Intent(v.getContext(), ActivityRegistPay.class);
				intent.putExtra(ActivityRegistPay.EXTRA_ORDER_SIMPLE, toOrderSimple(selectedOrder));
				((Activity) v.getContext()).startActivityForResult(intent, 1002);
				((UmengActivity) getContext()).umengEvent("ddlb_fukuan");
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Copies the fields the share and payment screens need into a new OrderSimple. It reads the
	 * activity title and cover without a null check, so it expects
	 * order.getActivityDetail().getActivity() to be non-null.
	 */
	private OrderSimple toOrderSimple(OrderNew order) {
        OrderSimple simple = new OrderSimple();
        simple.setActivityTitle(order.getActivityDetail().getActivity().getTitle());
        simple.setOrderCode(order.getOrder().getOrderCode());
        simple.setOrderShareUrl(order.getOrderShareUrl());
        simple.setPayCategory(order.getOrder().getPayCategory());
        simple.setPaymentDeadline(order.getOrder().getPayExpireDate());
        simple.setPayRequestUrl(order.getPayRequestUrl());
        simple.setTotalPrice(order.getOrder().getTotalPrice());
        simple.setUnitPrice(order.getOrder().getUnitPrice());
        simple.setTradeNo(order.getOrder().getTradeNo());
        simple.setImgUrl(order.getActivityDetail().getActivity().getCover());
        // Start and end times come from the first batch and are set only when the batch list is
        // non-empty.
        if (order.getActivityDetail()!=null&&order.getActivityDetail().getBatchList()!=null&&order.getActivityDetail().getBatchList().size()>0) {
        	simple.setTimeStart(order.getActivityDetail().getBatchList().get(0).getBeginTime());
			simple.setTimeEnd(order.getActivityDetail().getBatchList().get(0).getEndTime());
		}
		return simple;
    }
	
	
	
}
