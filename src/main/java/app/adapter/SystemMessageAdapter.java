/*
 * Lists system messages with an icon, a name, content text and an unread marker, taking icons and
 * display names from IconBean entries matched by message type. setIcons stores the entries and
 * copies each entry's name and picture into the first message of that type in the list. convert
 * falls back to a lookup for messages that still have no title. Tapping a row sends a read request
 * for that message and then opens either the lease order screen or the message detail screen,
 * depending on type.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.db.bean.SystemMessageBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.lease.activity.LeaseOrderInfoActivity;
import com.brirafen.couriers.view.message.activity.SystemMessageInfoActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.google.gson.Gson;
import com.tower.courier.R;

import app.courier.core.util.MoneyUtils;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.SpannableUtils;
import app.courier.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SystemMessageAdapter extends CommonAdapter<SystemMessageBean> {

    /**
     * Empty until setIcons is called. Before then, getIconByType finds nothing, and untitled rows
     * load no icon and keep their own twoName.
     */
    private List<IconBean> icons = new ArrayList<>();

    public SystemMessageAdapter(Context context, List<SystemMessageBean> d) {
        super(context, d, R.layout.item_message_system_model);
    }

    @Override
    protected void convert(Context context, CommonViewHolder viewHolder, SystemMessageBean systemMessage, int position) {
        ImageView icon = viewHolder.getView(R.id.item_message_model_icon);
        TextView name = viewHolder.getView(R.id.item_message_model_name);
        TextView content = viewHolder.getView(R.id.item_message_model_content);
        // An empty title marks a message that setIcons did not fill. The lookup writes the picture
        // URL, and the icon name when it is non-empty, back into the bean, so the detail screen
        // opened on tap receives them. The title itself is not set here, so the lookup runs again
        // on every bind of that row.
        if (StringUtils.isEmpty(systemMessage.getTitle())) {
            IconBean iconBean = getIconByType(systemMessage.getMsgType());
            if (iconBean != null) {
                GlideLoader.load(context, iconBean.getPicUrl(), icon);
                systemMessage.setPicUrl(iconBean.getPicUrl());
                if (StringUtils.isNotEmpty(iconBean.getName())) {
                    systemMessage.setTwoName(iconBean.getName());
                }
            }
        } else {
            GlideLoader.load(context, systemMessage.getPicUrl(), icon);
        }
        name.setText(systemMessage.getTwoName());
        // fund change messages show the amount highlighted
        if (systemMessage.getMsgType() == 1 || systemMessage.getMsgType() == 2
                || systemMessage.getMsgType() == 3 || systemMessage.getMsgType() == 4 || systemMessage.getMsgType() == 11
                || systemMessage.getMsgType() == 24) {
            // For types 1 to 4, 11 and 24, the changed funds are divided by 100 before
            // MoneyUtils.format. For example, 1250 becomes 12.5. The same formatted text is passed
            // as the part to highlight.
            content.setText(SpannableUtils.highlight(systemMessage.getTwoName() + "   ￥" +
                            MoneyUtils.format(systemMessage.getChangeFunds() / 100f),
                    "" + MoneyUtils.format(systemMessage.getChangeFunds() / 100f), context.getResources().getColor(R.color.tab_bar_blue)));
        } else {
            viewHolder.setText(R.id.item_message_model_content, systemMessage.getRemindContent());
            content.setText(systemMessage.getRemindContent());
        }
        viewHolder.setText(R.id.item_message_model_time, systemMessage.getCreateTime());
        ImageView readIcon = viewHolder.getView(R.id.item_message_model_read);
        // A true msgStatus hides the unread marker and false shows it. Both branches set the
        // visibility, so recycled rows match their own message.
        if (systemMessage.isMsgStatus()) {
            readIcon.setVisibility(View.GONE);
        } else {
            readIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read request is sent before navigating, and its result is ignored. This
                // row's marker changes only when the bean's msgStatus changes and the row is
                // rebound.
                markAsRead(systemMessage.getUniqueId());
                // Types 13 and 15 open the lease order screen with the order number. Every other
                // type opens the message detail screen with the whole bean, so the bean must be
                // storable as an Intent extra.
                if (systemMessage.getMsgType() == 13 || systemMessage.getMsgType() == 15) {
                    context.startActivity(new Intent(context, LeaseOrderInfoActivity.class)
                            .putExtra("params_one", systemMessage.getOrderNumber()));
                } else {
                    Log.e("TGA", new Gson().toJson(systemMessage));
                    context.startActivity(new Intent(context, SystemMessageInfoActivity.class)
                            .putExtra("SystemMessageBean", systemMessage)
                            .putExtra("come_page", 0));
                }
            }
        });
    }

    /**
     * Builds the base request parameters plus UniqueId and wraps them, with the stored token, into
     * a request body. It then subscribes to readMessage with success and error callbacks that do
     * nothing.
     */
    private void markAsRead(int uniqueId) {
        Map<String, String> params = RequestUtils.getBaseParams(context);
        params.put("UniqueId", uniqueId + "");
        okhttp3.RequestBody requestBody = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion.unwrapResponse(HttpApiHelper.Companion.getInstance().getUserApi().readMessage(requestBody))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
    }

    /**
     * A linear search that compares the type as a decimal string with each entry's key. It returns
     * the first match, or null when none matches; for example, type 11 matches only the key "11".
     */
    public IconBean getIconByType(int type) {
        for (int i = 0; i < icons.size(); i++) {
            if (StringUtils.isEqual(String.valueOf(type), icons.get(i).getKey())) {
                return icons.get(i);
            }
        }
        return null;
    }

    /**
     * Each icon entry updates at most one message: the first one in list order with a matching
     * type. Later messages of that type are not touched here; if their title is empty, the lookup
     * in convert fills them. notifyDataSetChanged then rebinds every row.
     */
    public void setIcons(List<IconBean> icons) {
        this.icons = icons;
        for (int i = 0; i < icons.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (StringUtils.isEqual(String.valueOf(data.get(j).getMsgType()), icons.get(i).getKey())) {
                    data.get(j).setTitle(icons.get(i).getName());
                    data.get(j).setPicUrl(icons.get(i).getPicUrl());
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
}
