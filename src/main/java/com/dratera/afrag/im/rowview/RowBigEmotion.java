package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import com.dratera.android.blog.view.MaxWidthLinearLayout;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.message.chat.BigEmotionParser;

/**
 * Chat row that shows a large sticker instead of a text bubble. fill looks up the bitmap by
 * emotion name and package through the shared parser. Only when a bitmap is found does it strip
 * the bubble background and display the image. recycle clears the image for reuse.
 */
public class RowBigEmotion extends BaseRowView {
    
    /** ui相关变量 **/
    private ImageView ivBigEmotion;
    
    /** 表情解析工具类 **/
    private final BigEmotionParser parser;

    public RowBigEmotion(Context context) {
        super(context, 0);
        // The parser comes from getInstance, so all rows share it instead of building their own.
        parser = BigEmotionParser.getInstance(context);
    }
    
    /**
     * 子类用来添加具体的内容（文字、图片等）
     * 
     * @param contentContainer
     *            内容区域容器
     * @param context
     */
    @Override
    public void addContentView(MaxWidthLinearLayout contentContainer, Context context) {
        ivBigEmotion = new ImageView(context);
        contentContainer.addView(ivBigEmotion);
        // Centers the sticker inside the width-limited content area.
        contentContainer.setGravity(Gravity.CENTER);
    }

    @Override
    public void fill(IMMessage msg) {
        super.fill(msg);
        if (msg != null) {
            String emotionId = msg.getEmotionName();
            // A null or empty emotion name leaves the row untouched.
            if (!StringUtil.isNullOrEmpty(emotionId)) {
                Bitmap bmEmotion = parser.getBitmap(emotionId, msg.getEmotionPkgName());
                // When no bitmap is found, the bubble background stays and the image view keeps
                // its current drawable, which is empty after recycle.
                if(bmEmotion != null){
                	BaseRowUtil.cleanSelfOtherBackground(container);
                	ivBigEmotion.setImageBitmap(bmEmotion);
                }
            }
        }
    }
    @Override
    public void recycle() {
        super.recycle();
        ivBigEmotion.setImageDrawable(null);
    }
}
