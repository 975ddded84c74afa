/*
 * Feeds a RecyclerView with Canteen items. Each row shows a name, a price and an
 * ElegantNumberButton quantity picker. onCreateViewHolder inflates custom_list_ld into a
 * ProductViewHolder. onBindViewHolder fills the row from productList and wires the picker, so a
 * click or a value change reports the item, its adapter position and the quantity as a string
 * through the ProductAdapter.ItemClickListener passed to the constructor. The list is held by
 * reference, so getItemCount follows whatever the caller puts in it.
 */
package com.zalteVel.ninlbookmymeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import java.util.List;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductViewHolder> {

    /**
     * Log tag taken from ProductAdapter's simple name, so log lines written from this adapter
     * carry that name.
     */
    public static final String Tag = ProductAdapter.class.getSimpleName();
    public interface ItemClickListener {
        void onItemSelected(Canteen canteen, int position, String quant);
    }
    //this context we will use to inflate the layout
    private final Context mCtx;

    //we are storing all the products in a list
    private final List<Canteen> productList;
    /**
     * May be null; the click handler checks for that before calling it.
     */
    ProductAdapter.ItemClickListener listener; //callback

    //getting the context and product list with constructor
    public ProductAdapter2(Context mCtx, List<Canteen> productList, ProductAdapter.ItemClickListener listener) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflating without a parent means the layout parameters on the row's XML root are not
        // applied by the inflater.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.custom_list_ld, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        //getting the product of the specified position
        Canteen canteen = productList.get(position);
        
        //binding the data with the viewholder views
        holder.tv.setText(productList.get(position).getName());
        holder.tv_price.setText(productList.get(position).getPrice());

        // A click reports the picker's current number as text, together with the position captured
        // when this row was bound.
        holder.elegantNumberButton.setOnClickListener(new ElegantNumberButton.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {

                    String number = holder.elegantNumberButton.getNumber();
                    holder.elegantNumberButton.setNumber(number);
                    listener.onItemSelected(
                            productList.get(position),
                            position, number
                    ); //callback
                }

            }
        });

        // A value change logs both values and reports newValue as a string, so stepping from 1 to
        // 2 sends "2".
        holder.elegantNumberButton.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
            @Override
            public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                Log.d(Tag,String.format("oldValue: %d   newValue: %d", oldValue, newValue));
                String number = holder.elegantNumberButton.getNumber();
                holder.elegantNumberButton.setNumber(number);
                listener.onItemSelected(
                        productList.get(position),
                        position, newValue+""
                ); //callback
            }
        });

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    /**
     * Looks up the three row views once per inflated row, so later binds reuse them instead of
     * searching again.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView tv,tv_price;
        ElegantNumberButton elegantNumberButton;
        public ProductViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.text_price);
            tv = itemView.findViewById(R.id.textView);
            elegantNumberButton = itemView.findViewById(R.id.number_button);

        }
    }
}
