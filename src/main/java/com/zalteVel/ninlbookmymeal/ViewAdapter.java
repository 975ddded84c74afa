/*
 * Renders a user's orders as rows whose labels and buttons depend on each order's status, its
 * booker, and whether its meal date falls before the day of a reference time. The host gives the
 * list through setData and that time through setTime before any row binds. onBindViewHolder first
 * hides every optional view, then shows the ones the status calls for. Details, cancel and
 * order-details clicks go to detail_method, cancel_mthd and order_detail on VieworderActivity when
 * the row's context is that activity.
 */
package com.zalteVel.ninlbookmymeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds ViewOrder rows and shows buttons by the status string that getStatus returns.
 */
public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.OrderViewHolder> {

    List<ViewOrder> arrayListOrder;
    Context context;
    /**
     * Reference time for hiding cancel and details on past meals; it must be non-null before any
     * row binds, since onBindViewHolder formats it.
     */
    Date time;

    public void setTime(Date time) {
        this.time = time;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView tv_id, tv_amt, meal_date, tv_book, tv_booked_by, tv_date, tv_status, cname, cancelDateTv, receiveDateTv;
        Button cancel, delivered,details, order_details, booked, received;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.id);
            tv_amt = itemView.findViewById(R.id.amount);
            tv_book = itemView.findViewById(R.id.book);
            cname = itemView.findViewById(R.id.cname);
            tv_booked_by = itemView.findViewById(R.id.booked_by);
            tv_date = itemView.findViewById(R.id.editTextDate);
            meal_date = itemView.findViewById(R.id.meal_date);
            tv_status = itemView.findViewById(R.id.status);
            cancelDateTv = itemView.findViewById(R.id.cancelDate);
            receiveDateTv = itemView.findViewById(R.id.receiveDate);


            cancel = itemView.findViewById(R.id.cancel);
            delivered = itemView.findViewById(R.id.delivered);
            details = itemView.findViewById(R.id.details);
            order_details = itemView.findViewById(R.id.order_details);
            booked = itemView.findViewById(R.id.booked);
            received = itemView.findViewById(R.id.received);
        }
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept from the parent so the click handlers can reach the hosting activity; each new
        // holder overwrites it with the same parent's context.
        context = parent.getContext();
        // Inflated without a parent, so the layout parameters on the row's XML root are not
        // applied.
        @SuppressLint("InflateParams")
        View view = View.inflate(context,R.layout.vieworder_list, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {

        ViewOrder viewOrder = arrayListOrder.get(position);
        holder. delivered.setOnClickListener(view -> {
        });

        holder.booked.setOnClickListener(view -> {
        });


        holder.tv_id.setText(viewOrder.getId());
        String id = viewOrder.getId();
        String cId = viewOrder.getCanteenId();
        String otp = viewOrder.getOtp();
        String datetime = viewOrder.getDatetime();
        String meal_date = viewOrder.getMeal_date();
        String menu_name = viewOrder.getMenu_name();
        String meal_time = viewOrder.getMeal_time();
        String canteenName = viewOrder.getCanteenName();

        String bookedBy = viewOrder.getBooked_by();

        // A recycled holder still shows its last order, so every bind starts from the row layout's
        // hidden labels, buttons and dates, and a cancel button with no listener.
        for (View v : new View[]{holder.tv_book, holder.tv_booked_by, holder.tv_status, holder.booked, holder.delivered,
                holder.received, holder.cancel, holder.details, holder.order_details,
                (View) holder.cancelDateTv.getParent(), (View) holder.receiveDateTv.getParent()}) {
            v.setVisibility(View.GONE);
        }
        holder.cancel.setText("CANCEL");
        holder.cancel.setOnClickListener(null);

        // Any booked_by value other than "0" marks the row as a guest booking.
        if(!(bookedBy.equalsIgnoreCase("0"))){

            holder.tv_book.setVisibility(View.VISIBLE );
            holder.tv_booked_by.setText("Guest");
            holder.tv_booked_by.setVisibility(View.VISIBLE );
        }

        holder.tv_amt.setText(viewOrder.getTotal_amount());
        holder.cname.setText(viewOrder.getCanteenName());
        holder.tv_date.setText(viewOrder.getDatetime());
        holder.meal_date.setText(viewOrder.getMeal_date());

        // Only a "booked" order gets click handlers; they use the otp, meal date and time, booking
        // time and canteen name read above.
        if(viewOrder.getStatus().equalsIgnoreCase("booked")){

            holder.booked.setVisibility(View.VISIBLE);
            holder.cancel.setVisibility(View.VISIBLE);
            holder.order_details.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.details.setVisibility(View.VISIBLE);

            holder.details.setOnClickListener(view -> {
                if(context instanceof VieworderActivity)
                {
                    ((VieworderActivity) context).detail_method(otp,meal_date,meal_time,datetime,canteenName);
                }
            });

            holder.cancel.setOnClickListener(view -> {
                if(context instanceof VieworderActivity)
                {
                    ((VieworderActivity) context).cancel_mthd(id,datetime,menu_name);
                }
            });
            holder.order_details.setOnClickListener(view -> {
                if(context instanceof VieworderActivity)
                {
                    ((VieworderActivity) context).order_detail(id);
                }

            });


        }

        // The status checks are separate ifs compared ignoring case, so a status string takes at
        // most one of these branches.
        if(viewOrder.getStatus().equalsIgnoreCase("delivered")){
            holder.delivered.setVisibility(View.VISIBLE );
            holder.details.setVisibility(View.GONE);
        }

        if(viewOrder.getStatus().equalsIgnoreCase("received")){
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.received.setVisibility(View.VISIBLE);
            holder.receiveDateTv.setText(viewOrder.getReceivedDateTime());
            ((LinearLayout) holder.receiveDateTv.getParent()).setVisibility(View.VISIBLE);
            holder.details.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
        }

        // Both dates are cut to calendar days, so an order whose meal date is the reference day
        // keeps cancel and details, and one dated the day before loses them. An unparsable
        // meal_date is only logged and leaves the buttons as set above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date orderDate = format.parse(viewOrder.getMeal_date());
            Date timeDate = format.parse(format.format(time));
            if(orderDate.getTime() < timeDate.getTime()){
                holder.cancel.setVisibility(View.GONE);
                holder.details.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs after the date check, so a cancelled order shows CANCELLED and its cancel date even
        // after the meal date has passed. The button has no listener here because the reset
        // cleared it.
        if(viewOrder.getStatus().equalsIgnoreCase("cancelled")){
            holder.cancel.setVisibility(View.VISIBLE);
            holder.cancel.setText("CANCELLED");
            holder.cancelDateTv.setText(viewOrder.getCanceledDateTime());
            ((LinearLayout) holder.cancelDateTv.getParent()).setVisibility(View.VISIBLE);
            holder.details.setVisibility(View.GONE);
        }
    }

    
    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return arrayListOrder != null ? arrayListOrder.size() : 0;
    }

    public void setData(ArrayList<ViewOrder> arrayListOrder) {
        // Keeps the list by reference and sends no notify; the RecyclerView redraws only when the
        // adapter is notified or set again.
        this.arrayListOrder = arrayListOrder;
    }
    
}
