/*
 * Binds announcements to message rows that show an icon, title, content, time and an unread
 * marker. The icon comes from the announcement's own picture URL. When the title is empty, it
 * comes instead from the icon whose key matches the message type, taken from the list given to
 * updateIcons; before that call, no icon is found. updateIcons also writes each matching icon's
 * name and picture into the announcements, so later binds use the picture URL. Tapping a row sends
 * a read request and then opens either the link in a web view or the message detail screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.ui.list.base.CommonAdapter;
import app.ui.list.base.CommonViewHolder;

import com.brirafen.courier.db.bean.ResponseBooleanBean;
import com.brirafen.courier.net.HttpApiHelper;
import com.brirafen.courier.net.request.RequestBodyBuilder;
import com.brirafen.couriers.bean.AnnouncementBean;
import com.brirafen.couriers.bean.IconBean;
import com.brirafen.couriers.utils.glide.GlideLoader;
import com.brirafen.couriers.view.message.activity.SystemMessageInfoActivity;
import com.brirafen.couriers.view.user.WebViewActivity;
import com.brirafen.dynetlib.http.callback.ResponseCallback;
import com.tower.courier.R;
import app.courier.core.util.RequestUtils;
import app.courier.core.util.StringUtils;

import java.util.List;
import java.util.Map;

public class SystemMessageAdapter2 extends CommonAdapter<AnnouncementBean> {

    /**
     * Null until updateIcons runs; while it is null, findIconByType returns null.
     */
    private List<IconBean> iconList;

    public SystemMessageAdapter2(Context context, List<AnnouncementBean> datas) {
        super(context, datas, R.layout.item_message_system_model);
    }

    @Override
    protected void convert(final Context context, final CommonViewHolder baseRecyclerHolder, final AnnouncementBean announcementBean, int postion) {
        ImageView iconView = baseRecyclerHolder.getView(R.id.item_message_model_icon);
        // With an empty title, the picture is looked up by message type. When no icon matches, no
        // load is started for this row.
        if(StringUtils.isEmpty(announcementBean.getTitle())){
            IconBean iconBean = findIconByType(announcementBean.getMsgType());
            if (iconBean != null){
                GlideLoader.load(context, iconBean.getPicUrl(), iconView);
            }
        }else{
            GlideLoader.load(context, announcementBean.getPicUrl(), iconView);
        }

        baseRecyclerHolder.setText(R.id.item_message_model_name, announcementBean.getTitle());
        baseRecyclerHolder.setText(R.id.item_message_model_content, announcementBean.getContent());
        baseRecyclerHolder.setText(R.id.item_message_model_time, announcementBean.getCreateTime());

        baseRecyclerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已读
                readAnnouncement(announcementBean.getAnnouncementId());
                if (StringUtils.isNotEmpty(announcementBean.getLink())) {
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("web_type", -1)
                            .putExtra("link", announcementBean.getLink()));
                } else {
                    context.startActivity(new Intent(context, SystemMessageInfoActivity.class)
                            .putExtra("AnnouncementBean", announcementBean).putExtra("come_page", 1));
                }
            }
        });
        ImageView read=baseRecyclerHolder.getView(R.id.item_message_model_read);
        // An isRead of 1 hides the marker and any other value shows it. Both cases are set because
        // rows are recycled.
        if (announcementBean.getIsRead()==1){
            read.setVisibility(View.GONE);
        }else {
            read.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据消息类型查找图标
     */
    public IconBean findIconByType(int msgType) {
        if (iconList == null) {
            return null;
        }
        for (int i = 0; i < iconList.size(); i++) {
            // Keys are strings, so the integer type is compared as text: type 3 matches key "3".
            // The first match wins.
            if (StringUtils.isEqual(String.valueOf(msgType), iconList.get(i).getKey())) {
                return iconList.get(i);
            }
        }
        return null;
    }


    /**
     * Keeps the list for later lookups, then copies each icon's name and picture URL into the
     * announcements of its type.
     */
    public void updateIcons(List<IconBean> iconBeanList) {
        this.iconList = iconBeanList;

        // Every icon is checked against every announcement, so a later icon with the same key
        // overwrites an earlier one's name and picture. The list must not be null.
        for (int i = 0; i < iconBeanList.size(); i++) {
            for (int j = 0; j < mDatas.size(); j++) {
                if (StringUtils.isEqual(String.valueOf(mDatas.get(j).getMsgType()), iconBeanList.get(i).getKey())) {
                    mDatas.get(j).setTitle(iconBeanList.get(i).getName());
                    mDatas.get(j).setPicUrl(iconBeanList.get(i).getPicUrl());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the announcement id to the base request parameters, builds the body with the stored
     * token and subscribes. Both outcome callbacks are empty.
     */
    private void readAnnouncement(String AnnouncementId) {
        Map<String,String> params = RequestUtils.getBaseParams(mContext);
        params.put("AnnouncementId", "" + AnnouncementId);
        okhttp3.RequestBody body = RequestBodyBuilder.buildBody(params, RequestUtils.getToken());
        HttpApiHelper.Companion
                .unwrapResponse(HttpApiHelper.Companion
                        .getInstance()
                        .getUserApi()
                        .readAnnouncement(body))
                .subscribe(new ResponseCallback<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean responseBooleanBean) {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
    }
}
