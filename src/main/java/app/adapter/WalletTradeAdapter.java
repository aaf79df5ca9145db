/*
 * Lists wallet transactions with an icon, a name, a time and a signed, coloured amount. IconBean
 * entries matched by transaction type supply the name and picture. setIcons writes them into the
 * first matching transaction, and convert looks up every row again by type, so each row with a
 * matching entry gets filled. A row with no name after the lookup shows the unknown_type string.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.WalletTradeHistoryBean;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.tower.courier.R;

import app.courier.core.util.MoneyUtils;
import app.courier.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletTradeAdapter extends CommonAdapter<WalletTradeHistoryBean> {

    /**
     * Starts empty, so lookups before setIcons return null and rows keep the names and pictures
     * their beans already have.
     */
    private List<IconBean> icons = new ArrayList<>();

    public WalletTradeAdapter(Context context, List<WalletTradeHistoryBean> d) {
        super(context, d, R.layout.item_transaction);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, WalletTradeHistoryBean tradeHistoryBean, int position) {
        TextView nameView = viewHolder.getView(R.id.item_transaction_name);
        ImageView iconView = viewHolder.getView(R.id.item_transaction_icon);
        // The lookup runs on every bind and, when an entry matches, overwrites the bean's own name
        // and picture.
        IconBean iconBean = getIconByKey(String.valueOf(tradeHistoryBean.getType()));
        if (iconBean != null) {
            tradeHistoryBean.setPicUrl(iconBean.getPicUrl());
            tradeHistoryBean.setName(iconBean.getName());
        }
        GlideLoader.load(context, tradeHistoryBean.getPicUrl(), iconView);
        if (StringUtils.isEmpty(tradeHistoryBean.getName())) {
            nameView.setText(R.string.unknown_type);
        } else {
            nameView.setText(tradeHistoryBean.getName());
        }
        TextView moneyView = viewHolder.getView(R.id.item_transaction_money);
        viewHolder.setText(R.id.item_transaction_time, tradeHistoryBean.getTime());
        // Money type 0 shows the formatted amount unsigned in gray, while 1 prefixes + and 2
        // prefixes -, both in tab bar blue. Any other value sets neither the text nor the colour.
        switch (tradeHistoryBean.getMoneyType()) {
            case 0:
                moneyView.setText(MoneyUtils.format(tradeHistoryBean.getAmount()));
                moneyView.setTextColor(context.getResources().getColor(R.color.color_gray2));
                break;
            case 1:
                moneyView.setText("+" + MoneyUtils.format(tradeHistoryBean.getAmount()));
                moneyView.setTextColor(context.getResources().getColor(R.color.tab_bar_blue));
                break;
            case 2:
                moneyView.setText("-" + MoneyUtils.format(tradeHistoryBean.getAmount()));
                moneyView.setTextColor(context.getResources().getColor(R.color.tab_bar_blue));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first entry whose key equals the given string, or null when the list is null or
     * nothing matches.
     */
    public IconBean getIconByKey(String key) {
        if (icons == null) {
            return null;
        }
        for (int i = 0; i < icons.size(); i++) {
            if (StringUtils.isEqual(key, icons.get(i).getKey())) {
                return icons.get(i);
            }
        }
        return null;
    }

    /**
     * Each entry fills only the first transaction of its type before breaking out. The other rows
     * get their values from the lookup in convert during the rebind that notifyDataSetChanged
     * triggers.
     */
    public void setIcons(List<IconBean> icons) {
        this.icons = icons;
        for (int i = 0; i < icons.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (StringUtils.isEqual(String.valueOf(data.get(j).getType()), icons.get(i).getKey())) {
                    data.get(j).setName(icons.get(i).getName());
                    data.get(j).setPicUrl(icons.get(i).getPicUrl());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
