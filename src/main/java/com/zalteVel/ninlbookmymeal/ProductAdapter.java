/*
 * Binds a list of Canteen items to rows that show the name, the price and an ElegantNumberButton
 * quantity picker. Both a click on the picker and a change of its value report the item, its
 * position and the quantity string to the ItemClickListener, which is where the activities record
 * picks. The adapter keeps the caller's list reference, so items added to it by the caller appear
 * once the adapter rebinds.
 */
package com.zalteVel.ninlbookmymeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    private Context mCtx;
    ItemClickListener listener;

    public static final String Tag = ProductAdapter.class.getSimpleName();
    private List<Canteen> productList;

    /**
     * Receives the picked item, its adapter position and the quantity as a string.
     */
    public interface ItemClickListener{
        void onItemSelected(Canteen productModel, int i, String quantity);
    }

    public ProductAdapter(Context mCtx, List<Canteen> productList, ItemClickListener listener) {
        this.mCtx = mCtx;
        this.productList = productList;
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout's own root layout params are not applied.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.custom_list,null);
        return new ProductViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, final int position) {
        Canteen product = productList.get(position);

        holder.tv.setText(productList.get(position).getName());
        holder.tv_price.setText(productList.get(position).getPrice());

        // A click reports the picker's current number without changing it; setting it back to the
        // value just read leaves it the same.
        holder.elegantNumberButton.setOnClickListener((ElegantNumberButton.OnClickListener) v -> {
            if(listener != null){
                String quantity = holder.elegantNumberButton.getNumber();
                holder.elegantNumberButton.setNumber(quantity);
                listener.onItemSelected(productList.get(position), position, quantity);
            }
        });

        // A change reports the new value, e.g. pressing plus from 1 to 2 calls onItemSelected with
        // "2"; this listener is called without the null check used above.
        holder.elegantNumberButton.setOnValueChangeListener((view, oldValue, newValue) -> {
            Log.d(Tag,String.format("oldValue: %d   newValue: %d", oldValue, newValue));
            String quantity = holder.elegantNumberButton.getNumber();
            holder.elegantNumberButton.setNumber(quantity);
            listener.onItemSelected(productList.get(position), position, newValue+"");
        });

    }
    @Override
    public int getItemCount() {
        return productList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a row's holder for
        // another position and a picker keeps its own number.
        return position;
    }


    /**
     * Holds the price text, name text and quantity picker found once per inflated row.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView tv_price;
        TextView tv;

        ElegantNumberButton elegantNumberButton;

        public ProductViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.text_price);
            tv = itemView.findViewById(R.id.textView);
            elegantNumberButton = itemView.findViewById(R.id.number_button);
        }
    }

}
