/*
 * Shows a list of preset charge amounts followed by a free-entry field, and keeps one row marked
 * through each bean's isSelect flag. Whichever amount is tapped or typed goes to a
 * TextChangeListener with the 元 character removed. Binding records the selected row's index in
 * selectedPosition, and the click and focus handlers read that index to clear the old selection
 * before marking the new one. Both the tap path and the typing path check for a null listener, so
 * events that happen before setTextListener is called are dropped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.ChargeMoneyBean;
import com.tower.courier.R;

import java.util.List;

public class ChargeMoneyAdapter extends CommonAdapter<ChargeMoneyBean> {

    /**
     * Index of the last row bound with isSelect true. It starts at 0 and is rewritten during
     * convert, so it reflects only the rows bound so far.
     */
    private int selectedPosition = 0;
    private TextChangeListener textListener;

    public ChargeMoneyAdapter(Context context, List<ChargeMoneyBean> d) {
        super(context, d, R.layout.item_charge_money);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, ChargeMoneyBean chargeMoneyBean, int position) {
        TextView name = viewHolder.getView(R.id.item_charge_money_name);
        EditText inputNum = viewHolder.getView(R.id.item_charge_money_input);

        name.setText(chargeMoneyBean.getName());
        // the last item is the free amount input
        if ((data.size() - 1) == position) {
            name.setVisibility(View.GONE);
            inputNum.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.VISIBLE);
            inputNum.setVisibility(View.GONE);
        }
        if (chargeMoneyBean.isSelect()) {
            // Selection is read from the bean, not from this field. After notifyDataSetChanged,
            // rebinding the newly selected row moves selectedPosition to that row.
            selectedPosition = position;
            name.setBackgroundResource(R.drawable.bg_blue_radius_5dp);
            inputNum.setBackgroundResource(R.drawable.bg_blue_radius_5dp);
            name.setTextColor(Color.WHITE);
            inputNum.setTextColor(Color.WHITE);
            inputNum.setHintTextColor(Color.WHITE);
        } else {
            name.setBackgroundResource(R.drawable.bg_white_radius_5dp);
            inputNum.setBackgroundResource(R.drawable.bg_white_radius_5dp);
            name.setTextColor(context.getResources().getColor(R.color.primarytext));
            inputNum.setTextColor(context.getResources().getColor(R.color.primarytext));
            inputNum.setHintTextColor(context.getResources().getColor(R.color.primarytext));
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the selection by swapping the isSelect flags of this row and the
                // previously selected one, and passes its amount to the listener. Tapping the
                // selected row does nothing. The whole list rebinds so both rows redraw.
                if (selectedPosition != position) {
                    data.get(position).setSelect(true);
                    data.get(selectedPosition).setSelect(false);
                    notifyDataSetChanged();
                    if (textListener != null) {
                        textListener.onTextChange(chargeMoneyBean.getName().replace("元", ""));
                    }
                }
            }
        });
        // Focusing the free-entry field selects its row in the same way a tap does. Here, though,
        // only the two affected rows are redrawn with notifyItemChanged, and no amount is sent
        // until the user types.
        inputNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && selectedPosition != position) {
                    data.get(position).setSelect(true);
                    data.get(selectedPosition).setSelect(false);
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                }
            }
        });
        // The watcher is stored in the EditText's tag, keyed by the field's own view id. Removing
        // the previous watcher first stops a recycled field from collecting one extra watcher per
        // bind, each of which would call the listener.
        Object oldWatcher = inputNum.getTag(R.id.item_charge_money_input);
        if (oldWatcher instanceof TextWatcher) {
            inputNum.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the whole field text after every edit, so clearing the field sends an
                // empty string.
                if (textListener != null) {
                    textListener.onTextChange(s.toString().replace("元", ""));
                }
            }
        };
        inputNum.addTextChangedListener(watcher);
        inputNum.setTag(R.id.item_charge_money_input, watcher);
    }

    public void setTextListener(TextChangeListener listener) {
        this.textListener = listener;
    }

    public interface TextChangeListener {
        void onTextChange(String input);
    }
}
