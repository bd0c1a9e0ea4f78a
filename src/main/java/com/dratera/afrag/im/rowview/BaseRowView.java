/*
 * Base for one chat message row: a RelativeLayout holding an avatar, a name label, a width-bounded
 * content container, a sending spinner, an error icon and a reply button. Subclasses put the
 * message content inside the container. For each message the adapter calls fill, which stores the
 * message and picks the outgoing or incoming arrangement by rewriting rules on reused layout
 * params. It then loads the avatar and updates the status icons. recycle clears per-message state
 * before reuse.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.im.ImSessAdapter;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.android.util.IMUIUtils;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.SendUtil;

/**
 * the MessageRowview all extends this class
 * 
 * @see BaseRowView#addContentView(MaxWidthLinearLayout, Context)
 */
public abstract class BaseRowView extends RelativeLayout implements
        View.OnClickListener, OnRowListener, View.OnTouchListener
{
    public static final int CONTENT_TYPE_NORMAL = 0;

    public static final int CONTENT_TYPE_BLOCK = 1;

    public static final int CONTENT_TYPE_NONE = 2;

    static final int AVATOR_LENGTH = DensityUtil.dip2px(40);

    /**
     * Widest the content container may grow: screen width minus three avatar widths. For example,
     * 720 - 3 * 80 = 480 px at a density where 40dp is 80 px.
     */
    static final int MAX_LENGTH = DensityUtil.getWidth() - AVATOR_LENGTH * 3;

    /**
     * Padding inside the reply button; the horizontal value also serves as the button's top and
     * left margin.
     */
    static final int PAD_REPLY_HOR = DensityUtil.dip2px(8);
    static final int PAD_REPLY_VER = DensityUtil.dip2px(5);

    protected CircleImageView ivAvator;

    protected TextView tvName;

    protected MaxWidthLinearLayout container;

    protected TextView replyView;

    protected ProgressBar pbSending;

    protected ImageView ivError;

    protected IMUser userSelf;

    protected IMUser userOther;

    protected Context context;

    protected IMMessage msg;

    private View.OnCreateContextMenuListener menuListener;

    protected LayoutInflater inflater;

    protected ImSessAdapter.OnAdapterListener adapterListener;

    /**
     * These params stay attached to their children for the life of the row. configMyView and
     * configOtherView change their rules in place, so resetParams must clear the old rules first.
     */
    private final RelativeLayout.LayoutParams paramAvator = new RelativeLayout.LayoutParams(
            AVATOR_LENGTH, AVATOR_LENGTH);

    private final RelativeLayout.LayoutParams paramName = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private final RelativeLayout.LayoutParams paramContainer = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private final RelativeLayout.LayoutParams paramSending = new RelativeLayout.LayoutParams(
            DensityUtil.dip2px(15), DensityUtil.dip2px(15));

    private final RelativeLayout.LayoutParams paramError = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    private final RelativeLayout.LayoutParams paramReply = new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Set through setShowReply. The reply button appears only for incoming one-to-one messages,
     * and only when this is true and the message has a property.
     */
    protected boolean showReply = false;

    protected int contentType = CONTENT_TYPE_NORMAL;

    private ImageLoader loader;

    /**
     * contentType is stored before initViews because initViews calls addContentView and the later
     * background padding depends on it. addContentView runs inside this constructor, before the
     * subclass's own field initializers have run.
     */
    public BaseRowView(Context context, int contentType)
    {
        super(context);
        loader = ImageLoader.getInstance(context);
        this.contentType = contentType;
        initViews(context);
    }

    @Override
    public void setUsers(IMUser userSelf, IMUser userOther)
    {
        this.userSelf = userSelf;
        this.userOther = userOther;
    }

    private void initViews(Context context)
    {
        this.context = context;

        int padding = DensityUtil.dip2px(10);
        setPadding(padding, padding, padding, padding);

        // Stores the row as its own tag, so code holding only the View can get back to the row.
        setTag(this);
        inflater = LayoutInflater.from(context);
        ivAvator = new CircleImageView(context);
        ivAvator.setId(R.id.chat_row_avator);

        tvName = new TextView(context);
        tvName.setTextColor(Color.DKGRAY);
        tvName.setId(R.id.chat_row_name);

        pbSending = new ProgressBar(context);
        pbSending.setId(R.id.chat_row_pro_sending);

        ivError = new ImageView(context);
        ivError.setImageResource(R.drawable.chat_error);
        ivError.setId(R.id.chat_row_error);

        container = new MaxWidthLinearLayout(context);
        container.setId(R.id.chat_row_container);
        container.setMaxWidth(MAX_LENGTH);

        replyView = new TextView(context);
        replyView.setId(R.id.chat_reply);
        replyView.setBackgroundResource(R.drawable.sel_bg_btn_green);
        replyView.setTextColor(Color.WHITE);
        replyView.setTextSize(16);
        replyView.setVisibility(GONE);
        replyView.setPadding(PAD_REPLY_HOR, PAD_REPLY_VER, PAD_REPLY_HOR,
                PAD_REPLY_VER);

        // Centres the status icons vertically. resetParams never clears this rule, so it holds in
        // both arrangements.
        paramError.addRule(CENTER_VERTICAL);
        paramSending.addRule(CENTER_VERTICAL);

        // Children are drawn in the order added, so later ones draw above earlier ones where they
        // overlap.
        addView(ivError, paramError);
        addView(pbSending, paramSending);
        addView(container, paramContainer);
        addView(ivAvator, paramAvator);
        addView(tvName, paramName);
        addView(replyView, paramReply);

        addContentView(container, context);

        // onTouch always returns false, so this listener never consumes a touch.
        setOnTouchListener(this);
        setOnClickListener(null);
        // All five children send clicks to onClick. It acts only on the avatar, the error icon and
        // the reply button; spinner and container clicks fall to the default case.
        pbSending.setOnClickListener(this);
        ivAvator.setOnClickListener(this);
        ivError.setOnClickListener(this);
        container.setOnClickListener(this);
        replyView.setOnClickListener(this);
    }

    /**
     * Adds the row's content views to the container.
     * 
     * @param container
     * @param context
     */
    public abstract void addContentView(MaxWidthLinearLayout container,
            Context context);

    /**
     * @see BaseRowView#addContentView(MaxWidthLinearLayout, Context)
     */
    public void configMyView()
    {
        // Clears rules left by an earlier arrangement, since the same row may show an incoming
        // message and then an outgoing one.
        resetParams();

        BaseRowUtil.configSelfBackground(container, contentType);

        // set tvName
        tvName.setVisibility(View.GONE);
        replyView.setVisibility(View.GONE);

        // set ivAvator
        ivAvator.setVisibility(View.VISIBLE);
        // Lays the outgoing row out right to left: avatar at the top right, then the container,
        // the spinner and the error icon, each to the left of the one before.
        paramAvator.addRule(ALIGN_PARENT_RIGHT);
        paramAvator.addRule(ALIGN_PARENT_TOP);

        // set container
        paramContainer.addRule(LEFT_OF, R.id.chat_row_avator);

        // set SendingStatus
        paramSending.addRule(LEFT_OF, R.id.chat_row_container);
        // set ErrorStatus
        paramError.addRule(LEFT_OF, R.id.chat_row_pro_sending);

        // A 5dp gap between each neighbouring pair in that chain.
        int margin = DensityUtil.dip2px(5);
        paramContainer.rightMargin = margin;
        paramSending.rightMargin = margin;
        paramError.rightMargin = margin;
    }

    /**
     * @see BaseRowView#addContentView(MaxWidthLinearLayout, Context)
     */
    public void configOtherView()
    {
        resetParams();

        BaseRowUtil.configOtherBackground(container, contentType);

        // Reads msg, so fill must store the message before calling this. Group messages show the
        // sender's name beside the avatar, with the container below it. One-to-one messages may
        // show the reply button under the container instead.
        if (msg.groupMessage)
        {
            // set tvName
            tvName.setVisibility(View.VISIBLE);
            replyView.setVisibility(View.GONE);
            tvName.setPadding(DensityUtil.dip2px(5), 0, 0,
                    DensityUtil.dip2px(5));
            paramName.addRule(ALIGN_TOP);
            paramName.addRule(RIGHT_OF, R.id.chat_row_avator);

            // set container
            paramContainer.addRule(BELOW, R.id.chat_row_name);
        }
        else
        {
            tvName.setVisibility(GONE);
            if (shouldShowReply())
            {
                replyView.setVisibility(View.VISIBLE);
                // The reply button sits below the container, lined up with its left edge and inset
                // by PAD_REPLY_HOR at the top and left.
                paramReply.addRule(BELOW, R.id.chat_row_container);
                paramReply.addRule(ALIGN_LEFT, R.id.chat_row_container);
                paramReply.topMargin = PAD_REPLY_HOR;
                paramReply.leftMargin = PAD_REPLY_HOR;
            }
        }

        // set ivAvator
        ivAvator.setVisibility(View.VISIBLE);
        // Mirror of the outgoing chain, running left to right from the avatar. The spinner is also
        // pinned to the row's bottom, 7dp above it.
        paramAvator.addRule(ALIGN_PARENT_LEFT);
        paramAvator.addRule(ALIGN_PARENT_TOP);

        // set container

        paramContainer.addRule(RIGHT_OF, R.id.chat_row_avator);

        // set SendingStatus
        paramSending.addRule(RIGHT_OF, R.id.chat_row_container);
        paramSending.addRule(ALIGN_PARENT_BOTTOM);
        paramSending.bottomMargin = DensityUtil.dip2px(7);

        // set ErrorStatus
        paramError.addRule(RIGHT_OF, R.id.chat_row_pro_sending);

        int margin = DensityUtil.dip2px(5);
        paramContainer.leftMargin = margin;
        paramSending.leftMargin = margin;
        paramError.leftMargin = margin;
    }

    private void resetParams()
    {
        // addRule with a subject of 0 removes that rule, so each call here undoes one rule set by
        // either configure method.
        paramContainer.addRule(BELOW, 0);

        paramName.addRule(ALIGN_PARENT_TOP, 0);
        paramName.addRule(RIGHT_OF, 0);

        paramAvator.addRule(ALIGN_PARENT_LEFT, 0);
        paramAvator.addRule(ALIGN_PARENT_TOP, 0);

        paramContainer.addRule(RIGHT_OF, 0);

        // set SendingStatus
        paramSending.addRule(RIGHT_OF, 0);
        // set ErrorStatus
        paramError.addRule(RIGHT_OF, 0);

        // set ivAvator
        paramAvator.addRule(ALIGN_PARENT_RIGHT, 0);
        paramAvator.addRule(ALIGN_PARENT_TOP, 0);

        // set container
        paramContainer.addRule(LEFT_OF, 0);
        paramContainer.addRule(ALIGN_PARENT_RIGHT, 0);

        // set SendingStatus
        paramSending.addRule(LEFT_OF, 0);
        paramSending.addRule(ALIGN_PARENT_BOTTOM, 0);
        paramSending.bottomMargin = 0;

        // set ErrorStatus
        paramError.addRule(LEFT_OF, 0);

        paramReply.addRule(BELOW, 0);
        paramReply.addRule(ALIGN_LEFT, 0);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on the row itself are ignored; only child views are dispatched, by id.
        if (v != this)
        {
            switch (v.getId())
            {
            case R.id.chat_row_avator:
                // Opens the sender's detail screen from the stored message, so msg must be set
                // when this runs.
                IMUIUtils.launchUserDetail(context, msg.senderId);
                break;
            case R.id.chat_row_error:
                resendMsg(msg);
                break;
            case R.id.chat_reply:
                // Passes the message's property to the adapter. Skipped when no adapter listener
                // was set.
                if (adapterListener != null)
                    adapterListener.onReplyClicked(msg.getProperty());
                break;
            default:
                break;
            }
        }

    }

    @Override
    public void fill(IMMessage msg)
    {
        this.msg = msg;

        // Both status views start hidden. Only refreshStatus can show one, and only for an
        // outgoing message of the types listed below.
        pbSending.setVisibility(GONE);
        ivError.setVisibility(GONE);

        // Re-attaches the menu listener and the new message to the container, replacing what
        // recycle cleared.
        fillMenu(container);

        if (msg.outgoing)
        {
            configMyView();
            if (userSelf != null)
            {
                // A null or empty medium avatar URL shows the bundled default avatar; any other
                // URL is fetched by the image loader. When userSelf is null the avatar is left
                // untouched.
                if ("".equals(userSelf.getAvatar_M_Url())
                        || userSelf.getAvatar_M_Url() == null)
                {
                    ivAvator.setImageResource(R.drawable.defaultavatar100);
                }
                else
                {
                    loader.displayImage(userSelf.getAvatar_M_Url(), ivAvator);
                }
            }

            // sending or error status for these message types
            switch (msg.messgeType)
            {
            // Only these message type codes get the sending spinner or error icon; any other type
            // keeps both hidden.
            case 65537:
            case 65538:
            case 131076:
            case 131079:
            case 196610:
            case 262148:
                refreshStatus();
                break;
            default:
                break;
            }

        }
        else
        {
            configOtherView();

            if (shouldShowReply())
            {
                // The reply text is the property's nickname and the formatted message time,
                // separated by one space.
                String timeString = StringUtil.getTimeString(msg.timestamp);
                String text = String.format("%s %s", msg.getProperty()
                        .getNickname(), timeString);
                replyView.setText(text);
            }

            // long click event
            ivAvator.setOnLongClickListener(longClickListener);

            if (userOther != null)
            {
                // set avatar and name
                loader.displayImage(userOther.avatarUrl, ivAvator);
                // The name label is filled only for group messages, the only case in which
                // configOtherView shows it.
                if (msg.groupMessage)
                    tvName.setText(userOther.nickname);
            }
        }
    }

    private boolean shouldShowReply()
    {
        return showReply && msg.getProperty() != null;
    }

    /**
     * Long-pressing an incoming avatar asks the adapter to mention that user by nickname. It
     * always returns true, so the press counts as handled even when no adapter or user is set.
     */
    private final OnLongClickListener longClickListener = new OnLongClickListener()
    {

        @Override
        public boolean onLongClick(View v)
        {
            if (adapterListener != null && userOther != null)
                adapterListener.onUserAt(userOther.nickname);
            return true;
        }
    };

    @Override
    public void recycle()
    {
        // Clears per-message state before the row is reused: the stored message, the avatar
        // long-press, the container's menu data and the reply button. The status views and the
        // avatar image are reset by the next fill instead.
        msg = null;
        ivAvator.setOnLongClickListener(null);
        cleanMenu(container);
        replyView.setVisibility(GONE);
    }

    /**
     * Does nothing in this class, as do both HTTP refresh hooks below.
     */
    @Override
    public void refreshTcpLoadStatus()
    {
    }

    @Override
    public void refreshHttpUpStatus()
    {
    }

    @Override
    public void refreshStatus()
    {
        // State 1 or 2 shows the spinner and state 3 shows the error icon. Any other state leaves
        // both as they are, which right after fill means hidden.
        switch (msg.state)
        {
        case 1:
        case 2:
            ivError.setVisibility(View.GONE);
            pbSending.setVisibility(View.VISIBLE);
            break;
        case 3:
            ivError.setVisibility(View.VISIBLE);
            pbSending.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    @Override
    public void refreshHttpDownStatus()
    {
    }

    @Override
    public View getView()
    {
        return this;
    }

    @Override
    public void performOnClick()
    {
        // Triggers the container's click listener, which is this row's onClick.
        container.performClick();
    }

    @Override
    public void setOnCreateMenuListener(OnCreateContextMenuListener listener)
    {
        // Applied to the container now and also kept, so fillMenu can restore it after cleanMenu
        // has removed it.
        container.setOnCreateContextMenuListener(listener);
        this.menuListener = listener;
    }

    /**
     * the AdapterListener can be NULL
     * 
     * @param listener
     */
    @Override
    public void setOnAdapterListener(ImSessAdapter.OnAdapterListener listener)
    {
        this.adapterListener = listener;
    }

    protected void fillMenu(View view)
    {
        // Passes this row as the OnRowListener stored in the view's tag for the context menu.
        BaseRowUtil.fillMenu(view, menuListener, msg, this);
    }

    /**
     * @param parentView
     * @see BaseRowUtil#cleanMenu(View)
     */
    protected void cleanMenu(View parentView)
    {
        BaseRowUtil.cleanMenu(parentView);
    }

    public void resendMsg(IMMessage msg)
    {
        // A null message is ignored. Each listed type code goes to its own SendUtil resend call;
        // codes not listed here do nothing.
        if (msg != null)
        {
            switch (msg.messgeType)
            {
            case 65537:
                SendUtil.resendTextMessage(context, msg);
                break;
            case 131077:
                SendUtil.resendAudio(context, msg);
                break;
            case 65538:
                SendUtil.resendVcard(context, msg);
                break;
            // These two type codes share the media resend call.
            case 131073:
            case 131075:
                SendUtil.resendMediaMessage(context, msg);
                break;
            case 131076:
                SendUtil.resendLocation(context, msg);
                break;
            case 131074:
                SendUtil.resendGroupAudio(context, msg);
                break;
            case 131079:
                SendUtil.resendEmotionMessage(context, msg);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false lets the touch carry on to the normal click and long-press handling of
        // the row and its children.
        return false;
    }

    @Override
    public void setShowReply(boolean shouldShowReply)
    {
        // Takes effect on the next fill, where configOtherView and the reply text read it.
        this.showReply = shouldShowReply;
    }
}
