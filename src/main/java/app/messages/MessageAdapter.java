/*
 * Shows the activity's messages list as rows built from item_message. It keeps no copy: a() and e
 * read activity.messages each time, so whoever changes that list must call d() or notifyChanged
 * afterwards, as DeleteResultCoroutine does. f inflates a row and collects its five TextViews into
 * a binding, throwing if one is absent. e fills a row with a type icon, title, body and age, marks
 * unread rows, and attaches click and long-click listeners that carry the message.
 */
package app.messages;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.account.listeners.ClickDispatcher;
import app.databinding.BillItemBinding;
import app.export.LongPressMenuListener;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import p1.d1_2;
import p1.e0_2;

import app.core2.Message;

import s5.h_2;

public final class MessageAdapter extends e0_2 {

    public final MessageCenterActivity activity;

    public MessageAdapter(MessageCenterActivity messageCenterActivity) {
        this.activity = messageCenterActivity;
    }

    /** Redraws every row (the list was replaced). */
    public final void notifyChanged() {
        d();
    }

    @Override
    public final int a() {
        return this.activity.messages.size();
    }

    @Override
    public final void e(d1_2 holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        MessageCenterActivity messageCenterActivity = this.activity;

        // position indexes activity.messages directly, so it must match the list as it stood at
        // the last refresh.
        Object obj = messageCenterActivity.messages.get(position);
        h_2.d(obj, "get(...)");
        Message message = (Message) obj;

        // Unread rows get a bold title and a visible dot; read rows get a normal title and an
        // INVISIBLE dot, which still takes its space.
        boolean read = message.read;
        BillItemBinding binding = viewHolder.binding;
        String icon;
        // Each listed type maps to a fixed symbol. expire_done and expire_warn share one, as do
        // order_fulfilled and order_renew, and any other type gets the default. type must not be
        // null, since a switch on a null String throws NullPointerException.
        switch (message.type) {
            case "charge_failed":
                icon = "\u26a0\ufe0f";
                break;
            case "profile_change":
                icon = "\u270f\ufe0f";
                break;
            case "promo_new":
                icon = "\ud83c\udf81";
                break;
            case "feedback_reply":
                icon = "\ud83d\udcac";
                break;
            case "expire_done":
                icon = "\u23f0";
                break;
            case "expire_warn":
                icon = "\u23f0";
                break;
            case "device_new":
                icon = "\ud83d\udcf1";
                break;
            case "order_fulfilled":
                icon = "\ud83c\udf89";
                break;
            case "order_renew":
                icon = "\ud83c\udf89";
                break;
            case "system_notice":
                icon = "\ud83d\udce2";
                break;
            case "coupon_grant":
                icon = "\ud83c\udf9f\ufe0f";
                break;
            case "reward_grant":
                icon = "\ud83c\udfc5";
                break;
            default:
                icon = "\ud83d\udd14";
                break;
        }
        ((TextView)binding.tvIcon).setText(icon);
        ((TextView)binding.tvTitle).setText(message.title);
        ((TextView)binding.tvTitle).setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView)binding.tvBody).setText(message.body);
        TextView tvTime = (TextView)binding.tvTime;
        long createdAt = message.createdAt;
        // Age in milliseconds. A createdAt in the future gives a negative value, which shows as
        // msg_just_now.
        long elapsed = System.currentTimeMillis() - createdAt;
        // The thresholds are one minute, one hour, one day and two days in milliseconds, and whole
        // units are rounded down. For example, 150000 gives msg_min_ago with 2, 5400000 gives
        // msg_hour_ago with 1 and 100000000 gives msg_yesterday; from 172800000 on, the row shows
        // MM-dd HH:mm in the default locale.
        String timeText = elapsed < 60000 ? messageCenterActivity.getString(R.string.msg_just_now) : elapsed < 3600000 ? messageCenterActivity.getString(R.string.msg_min_ago, Integer.valueOf((int) (elapsed / 60000))) : elapsed < 86400000 ? messageCenterActivity.getString(R.string.msg_hour_ago, Integer.valueOf((int) (elapsed / 3600000))) : elapsed < 172800000 ? messageCenterActivity.getString(R.string.msg_yesterday) : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(createdAt));
        h_2.d(timeText, "format(...)");
        tvTime.setText(timeText);
        ((TextView)binding.tvDot).setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        ((LinearLayout)binding.getRoot()).setOnClickListener(new ClickDispatcher(messageCenterActivity, 12, message));
        ((LinearLayout)binding.getRoot()).setOnLongClickListener(new LongPressMenuListener(messageCenterActivity, 2, message));
    }

    @Override
    public final d1_2 f(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, so the row is returned unattached.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        // missingId always holds the id about to be looked up, so when q6.d_2.p returns null the
        // exception names that view. The order is body, dot, icon, time, title.
        int missingId = R.id.tv_body;
        TextView tvBody = (TextView)q6.d_2.p(view, R.id.tv_body);
        if (tvBody != null) {
            missingId = R.id.tv_dot;
            TextView tvDot = (TextView)q6.d_2.p(view, R.id.tv_dot);
            if (tvDot != null) {
                missingId = R.id.tv_icon;
                TextView tvIcon = (TextView)q6.d_2.p(view, R.id.tv_icon);
                if (tvIcon != null) {
                    missingId = R.id.tv_time;
                    TextView tvTime = (TextView)q6.d_2.p(view, R.id.tv_time);
                    if (tvTime != null) {
                        missingId = R.id.tv_title;
                        TextView tvTitle = (TextView)q6.d_2.p(view, R.id.tv_title);
                        if (tvTitle != null) {
                            return new MessageViewHolder(new BillItemBinding((LinearLayout) view, tvBody, tvDot, tvIcon, tvTime, tvTitle, 1));
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
