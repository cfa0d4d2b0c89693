/*
 * Binds messages with a title, a creation time and a body built from the item's JSON data.
 */
package com.ixrato.pai.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrato.pai.R;
import com.ixrato.pai.http.response.Message;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageAdapter extends BaseQuickAdapter<Message.DataBean, BaseViewHolder> {
    public MessageAdapter(@LayoutRes int layoutResId, @Nullable List<Message.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Message.DataBean item) {
        helper.setText(R.id.item_message_title, item.title)
            .setText(R.id.item_message_time, item.createTime);

        TextView textView = helper.getView(R.id.item_message_content);

        String content = "";
        // data is parsed as a JSON object, and each entry becomes a "key: value" line. For
        // example, {"a":1,"b":"x"} gives a: 1 and b: x on two lines. A null data leaves content
        // empty, so the text view is cleared rather than keeping a recycled row's text.
        if (item.data != null) {

            Set<Map.Entry<String, Object>> entrySet = JSONObject.parseObject(item.data).entrySet();

            for (Map.Entry<String, Object> entry : entrySet) {
                content += (entry.getKey() + ": " + entry.getValue() + '\n');

            }
            // drop the trailing line break
            if (content.length() > 0) {
                content = content.substring(0, content.length() - 1);
            }
        }

        textView.setText(content);
    }
}
