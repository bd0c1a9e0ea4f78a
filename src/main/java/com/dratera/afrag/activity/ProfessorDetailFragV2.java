/*
 * Shows one professor's detail page, reached by one of two paths. If setData supplied a Professor
 * before onCreate, loadInfo fetches the follow state and skill info at once, and onCreateView
 * fills the labels through refresh. If only setId was called, onCreateView shows the ll_pro panel,
 * and loadDetail fetches the profile and then runs loadInfo and refresh. The follow button in
 * onClick depends on isCanLike, which the attention reply sets, and on isLike, which each reply
 * keeps in step with the server. The title bar background fades in as the DampView scrolls, and
 * Holder with CommentListAdapter bind Professor.Comment rows.
 */
package com.dratera.afrag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.FlagUtils;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.view.DampView;
import com.dratera.android.blog.LoginActivity;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.activity.Attention;
import com.dratera.android.dto.activity.Professor;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;
import com.dratera.zhislandim.contacts.UserMenuHelper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own views; onClick dispatches on the view id.
 */
public class ProfessorDetailFragV2 extends FragBase implements View.OnClickListener {
    /***
     * view控件变量
     ***/
    private TextView tv_like_count;//关注人的数量
    private TextView tv_porfeesr_name;
    private View baseView;
    private TextView tv_tel_count;//电话接接通的个数
    private TextView tv_score_count;//评论分数;
    private TextView tv_work_experience;//多少年 达人 或者 个性标签
    private TextView tv_review;//标签
    private TextView tv_skill;//skill
    private TextView tv_comment;//评论数
    private TextView tv_cost;//费用
    private TextView tv_review2;

    ImageView image_like;
    ImageView image_back;
    ImageView image_apply;
    ImageView image_level;
    ImageView professor_detail_avator;
    ImageView iv_share;
    ImageView iv_collect;
    private TextView tv_tel_call;
    private TextView tv_language;
    private TextView tv_user_detail;
    private RelativeLayout re_content;
    private RelativeLayout tel_call_layout;
    private LinearLayout ll_share;
    private LinearLayout ll_collect;
    /**
     * Whether the page thinks the viewer follows this professor. It is set from the attention
     * reply, flipped at once when the follow button is tapped, and then overwritten by the
     * server's reply.
     */
    boolean isLike=false;
    /**
     * True only after the attention query in loadInfo has succeeded. Until then the follow button
     * shows a network toast instead of sending a request.
     */
    boolean isCanLike=false;
    private LinearLayout ll_comment;
    private LinearLayout ll_workcontainer;
    private LinearLayout ll_pro;
    /**
     * Read only when no Professor was supplied; updataView passes it to loadDetail.
     */
    String id;

    private UserMenuHelper menuHelper;
    private CommentListAdapter adapter;

    /**
     * Static, so it is shared by every instance; onCreate resets it to false.
     */
    public static boolean isNeedRefresh = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because refresh uses it to load the avatar.
        loader = ImageLoader.getInstance(getActivity());
        isNeedRefresh = false;
        // On the setData path professor is already set, so both requests go out now. On the id
        // path professor is still null, so this does nothing until loadDetail calls loadInfo
        // again. Its callbacks write to iv_collect and tel_call_layout, which updataView assigns.
        loadInfo();
    }

    /**
     * A value that is not a Professor is ignored and leaves professor unchanged. Call this before
     * onCreate so that loadInfo has something to fetch.
     */
    public void setData(Serializable serializableExtra) {
        if(serializableExtra instanceof Professor)
            professor = (Professor) serializableExtra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Professor getProfessor() {
        return professor;
    }

    /**
     * Replaced by the server copy in loadDetail and in the getProfessorSkillInfo reply.
     */
    private Professor professor;
    private ImageLoader loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to container because the fragment returns it for the framework
        // to add.
        baseView = inflater.inflate(R.layout.fragment_professor_detail, container, false);
        // Binds every view and picks the refresh path or the loading path, so baseView must be set
        // first.
        updataView();
        return baseView;

    }

    /**
     * Does nothing while professor is null. It sends two independent requests, and nothing in the
     * code orders their replies.
     */
    private void loadInfo() {
        if (professor != null) {
            ZHBlogEngineFactory.getActivityApi().getIsAttention(String.valueOf(professor.user.user_id), new TaskCallback<Attention, Failture, Object>() {
                @Override
                public void onSuccess(Attention content) {
                    // attention is read as a String here, while the follow-toggle replies read it
                    // as a Boolean. "no" means not followed, and "yes" or "ok" means followed. Any
                    // other value leaves isLike as it was, but isCanLike still becomes true.
                    if ("no".equals((String)content.attention))
                    {
                        isLike=false;
                        iv_collect.setImageResource( R.drawable.pro_collect );
                    }
                    if ("yes".equals((String)content.attention) || "ok".equals((String)content.attention))
                    {
                        isLike=true;
                        iv_collect.setImageResource( R.drawable.zj_gz_g );
                    }
                    isCanLike=true;
                    Log.d("@@@@@@@@@@@@@@@@@@@",(String)content.attention);

                }

                @Override
                public void onFailure(Failture failture) {
                    isCanLike=false;

                }
            });
            ZHBlogEngineFactory.getActivityApi().getProfessorSkillInfo(professor.user.user_id, professor.skill_id, new TaskCallback<Professor, Failture, Object>() {
                @Override
                public void onSuccess(Professor content) {
                    // When the professor is the logged-in user, the call entry is hidden so the
                    // viewer cannot call themselves.
                    professor = content;
                    long user_id = AppPreference.getInstance().getUserID();
                    if (professor.user.user_id == user_id) {
                        tel_call_layout.setVisibility( View.GONE );
                    }
                    // Built from the refreshed user id.
                    menuHelper = new UserMenuHelper(getActivity(), professor.user.user_id);
                    if (isAdded()) {
                    }

                }

                @Override
                public void onFailure(Failture failture) {
                    if (isAdded()) {
                    }
                }
            });
        }
    }

    private RelativeLayout title_layout;


    /**
     * Looks up every view from baseView, sets up the fading title bar and then shows content or
     * the loading panel.
     */
    private void updataView() {
        tv_like_count = (TextView) baseView.findViewById(R.id.tv_like_count);
        tv_porfeesr_name = (TextView) baseView.findViewById(R.id.tv_porfeesr_name);
        image_like = (ImageView) baseView.findViewById(R.id.image_like);
        image_back = (ImageView) baseView.findViewById(R.id.image_back);
        tel_call_layout = (RelativeLayout) baseView.findViewById(R.id.tel_call_layout);
        professor_detail_avator = (ImageView) baseView.findViewById(R.id.image_user_icon);
        iv_share = (ImageView) baseView.findViewById(R.id.iv_prodetail_share);
        iv_collect = (ImageView) baseView.findViewById(R.id.iv_prodetail_collect );
        ll_share=(LinearLayout)baseView.findViewById(R.id.ll_prodetail_share);
        ll_collect=(LinearLayout)baseView.findViewById(R.id.ll_prodetail_collect);

        tv_user_detail = (TextView) baseView.findViewById(R.id.tv_user_detail);
        tv_tel_count = (TextView) baseView.findViewById(R.id.tv_tel_count);
        tv_score_count = (TextView) baseView.findViewById(R.id.tv_score_count);
        tv_work_experience = (TextView) baseView.findViewById(R.id.tv_work_experience);
        tv_tel_call = (TextView) baseView.findViewById(R.id.tv_tel_call);
        tv_review = (TextView) baseView.findViewById(R.id.tv_review);
        tv_review2 = (TextView) baseView.findViewById(R.id.tv_review2);
        tv_skill = (TextView) baseView.findViewById(R.id.tv_skill);
        tv_comment = (TextView) baseView.findViewById(R.id.tv_prodetail_comment);
        tv_cost = (TextView) baseView.findViewById(R.id.tv_prodetail_cost);
        tv_language = (TextView) baseView.findViewById(R.id.tv_prodetail_language);
        ll_comment = (LinearLayout) baseView.findViewById(R.id.ll_prodetail_comment);
        ll_workcontainer = (LinearLayout) baseView.findViewById(R.id.ll_prodetail_workcontainer);
        re_content = (RelativeLayout) baseView.findViewById(R.id.re_prodetail_content);
        ll_pro = ( LinearLayout ) baseView.findViewById( R.id.ll_prodetail_pro );
        ll_comment.setOnClickListener(this);

        title_layout = (RelativeLayout)baseView.findViewById(R.id.professor_user_title_layout);


        // The title bar starts fully transparent; the touch listener below raises its alpha as the
        // page scrolls.
        title_layout.getBackground().setAlpha(0);//设置透明度

        final ImageView img = (ImageView) baseView.findViewById(R.id.iv_bg_professor_detail);
        DampView view = (DampView) baseView.findViewById(R.id.dampview);
        view.setImageView(img);
        // Returns false so that DampView still receives and handles each touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Alpha grows in step with the scroll offset over 163dp. At density 2,
                        // dip2px gives 326, so scrolling 163px gives 163/326*255 = 127.5, which
                        // the cast makes 127. At 326px or more it is clamped to 255.
                        int upY = v.getScrollY();

                        // 随滚动距离渐显标题栏背景
                        int alph = (int)(upY * 1.0/dip2px(getActivity(),163f) * 255);
                        if(alph >=255)
                            alph = 255;
                        title_layout.getBackground().setAlpha(alph);

                    }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        // With data already present the labels are filled at once. Otherwise the loading panel
        // replaces the content, and if id is also null no request is made.
        if (professor != null) {
            refresh();
        } else {
            ll_pro.setVisibility( View.VISIBLE );
            re_content.setVisibility( View.GONE );
            if (id != null) {
                loadDetail(id);
            }
        }
    }

    /**
     * Copies the professor's user into an IMUserDetail. The skill title goes into approve and the
     * skill description into approve_detail, and the avatar becomes a one-picture list. The result
     * is saved through UserUtilDao.
     */
    private void createIMUser() {
        //将专家当做聊天用户保存
        Professor.User user = professor.user;
        IMUserDetail iMUser = new IMUserDetail();
        iMUser.uid = user.user_id;
        iMUser.name = user.name;
        iMUser.approve_detail = professor.skill.desc;
        ArrayList<ZHPicture> pic = new ArrayList<>();
        ZHPicture p = new ZHPicture();
        p.url = user.avatar_url;
        pic.add(p);
        iMUser.user_pics = pic;
        iMUser.approve = professor.skill.title;
        UserUtilDao.saveIMUser(getActivity(), iMUser);
    }

    /**
     * Needs professor and the views bound by updataView; it is called from updataView and from
     * loadDetail's success. The back, call, share and follow listeners are attached only here, so
     * those controls do nothing until data has arrived.
     */
    public void refresh() {
        createIMUser();
        tv_like_count.setText("" + professor.user.attention);
        tv_comment.setText(""+professor.user.comment_count);
    	tel_call_layout.setOnClickListener(this);
        image_back.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_collect.setOnClickListener(this);

        if(professor!=null){
            tv_porfeesr_name.setText(professor.user.name);
            tv_review.setText(professor.skill.title);
            tv_review2.setText(professor.skill.desc);
            loader.displayImage(professor.user.avatar_url,professor_detail_avator );
            tv_user_detail.setText(professor.user.approve);
            tv_tel_count.setText(String.valueOf(professor.user.call_count));
            tv_score_count.setText(String.valueOf(professor.user.comment_value));
            // For example, price 5 gives "￥5/分钟".
            tv_cost.setText("￥"+professor.skill.price+"/分钟");
            tv_language.setText(getLanguageStr(professor.user.language));
            // For example, 3 years with tag T gives "3年 T".
            tv_work_experience.setText(professor.skill.years+"年"+" "+professor.skill.type_tag_title);

        }
    }
    /**
     * Multiplies dp by the screen density and adds 0.5 so the cast rounds positive values to the
     * nearest pixel. For example, 163dp at density 1.5 is 244.5, plus 0.5 gives 245.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Joins the entries with a trailing space, so ["A","B"] gives "A B " and an empty list gives
     * "". The list must be non-null, because the for-each loop dereferences it.
     */
    private CharSequence getLanguageStr(List<String> languages) {
        String ret = "";
        for (String l : languages) {
            ret += l + " ";
        }

        return ret;
    }
    private void toLogin() {
        Intent i = new Intent(getActivity(),LoginActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // The login flag is read on every click. Every case except back sends a logged-out user to
        // LoginActivity instead.
        boolean iflogin= SharedPreferencesUtils.getBoolean(getActivity(), "iflogin", false);
        switch (v.getId()) {
            case R.id.ll_prodetail_comment:
            {
                if (!iflogin) {
                    toLogin();
                } else {
                    Intent i = new Intent(getActivity(), CommentListActivity.class);
                    // Passes the professor's user id, not the skill id.
                    i.putExtra("INTENT_KEY_FOR_PROFESSOR_ID", professor.user.user_id);
                    getActivity().startActivity(i);
                }
                break;
            }
            case R.id.image_back:
            {
                getActivity().finish();
                break;
            }
            case R.id.ll_prodetail_share:
            {
                if(!iflogin){
                    toLogin();
                }else {
                    Intent intentShare = new Intent(getActivity(), ShareDialogActivity.class);
                    intentShare.putExtra("shareProfessor", professor);
                    getActivity().startActivity(intentShare);
                    // Applies push_bottom_in to the new screen and hold to this one.
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
                }
                break;
            }
            case R.id.ll_prodetail_collect:
            {
                if(!iflogin){
                    toLogin();
                }else{
                    // Both branches send the same attention call with a different code: 2 when
                    // currently followed and 1 when not.
                    if(isCanLike) {
                        if (isLike) {
                            ZHBlogEngineFactory.getActivityApi().getIsAttention(2, String.valueOf(professor.user.user_id), new TaskCallback<Attention, Failture, Object>() {
                                @Override
                                public void onSuccess(Attention content) {
                                    if ((Boolean) content.attention) {
                                        // Both flags are raised only when the server confirms the
                                        // change.
                                        FlagUtils.ifreloadpro = true;
                                        FlagUtils.ifreloadpro2 = true;
                                        // Adjusts the count by parsing the label refresh set; for
                                        // example "12" becomes "11". The label must therefore hold
                                        // a plain integer.
                                        tv_like_count.setText("" + (Integer.parseInt(tv_like_count.getText().toString()) - 1));
                                        iv_collect.setImageResource(R.drawable.pro_collect);
                                        if (getActivity() != null) Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                                        isLike = false;

                                    } else {
                                        iv_collect.setImageResource(R.drawable.zj_gz_g);
                                        if (getActivity() != null) Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
                                        isLike = true;
                                    }
                                    Log.d("@@@@@@@@@@@@@@@@@@@", "" + content);
                                }

                                @Override
                                public void onFailure(Failture failture) {
                                    isLike = true;
                                }
                            });
                        } else {
                            ZHBlogEngineFactory.getActivityApi().getIsAttention(1, String.valueOf(professor.user.user_id), new TaskCallback<Attention, Failture, Object>() {
                                @Override
                                public void onSuccess(Attention content) {
                                    if ((Boolean) content.attention) {
                                        FlagUtils.ifreloadpro = true;
                                        FlagUtils.ifreloadpro2 = true;
                                        iv_collect.setImageResource(R.drawable.zj_gz_g);
                                        if (getActivity() != null) Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                                        isLike = true;
                                        tv_like_count.setText("" + (Integer.parseInt(tv_like_count.getText().toString()) + 1));
                                    } else {
                                        iv_collect.setImageResource(R.drawable.pro_collect);
                                        if (getActivity() != null) Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
                                        isLike = false;
                                    }
                                    Log.d("@@@@@@@@@@@@@@@@@@@", "" + content);

                                }


                                @Override
                                public void onFailure(Failture failture) {
                                    isLike = false;
                                }
                            });
                        }
                        // Flipped as soon as the request is sent, before any reply. A successful
                        // reply then overwrites it with the server's answer; a failed one restores
                        // the previous value.
                        if(isLike){
                            isLike=false;
                        }  else {
                            isLike = true;
                        }
                    }else {
                        Toast.makeText(getActivity(),"网络不给力哦",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.tel_call_layout:
            {
                if(!iflogin){
                    toLogin();
                }else{
                    // Opens the contact screen with the full Professor as a serializable extra.
                    Intent intent = new Intent(v.getContext(), ToContactProfessorActivity.class);
                    intent.putExtra("INTENT_KEY_FOR_PROFESSOR", professor);
                    v.getContext().startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * On success, swaps ll_pro for the content. loadInfo then fetches the follow state and skill
     * info, and refresh fills the labels. On failure ll_pro is hidden and a network toast shows.
     */
    private void loadDetail(String id) {
        ZHBlogEngineFactory.getProfileApi().GetProDetail( id , new TaskCallback<Professor, Failture, Object>() {
            @Override
            public void onSuccess(Professor content) {
                professor = content;
                ll_pro.setVisibility( View.GONE );
                re_content.setVisibility( View.VISIBLE );
                loadInfo();
                refresh();
            }

            @Override
            public void onFailure(Failture failture) {
                // The views and the toast are touched only while the fragment is still attached.
                if (isAdded()) {
                    ll_pro.setVisibility( View.GONE );
                    Toast.makeText(getActivity(),"网络不给力哦",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests comments with the arguments 20 and "0" for this professor's user id; professor must
     * be non-null.
     */
    public void loadComment() {
        ZHBlogEngineFactory.getActivityApi().getComments(20, "0", String.valueOf(professor.user.user_id), new TaskCallback<ZHPageData<String, Professor.Comment>, Failture, Object>() {
            @Override
            public void onSuccess(ZHPageData<String, Professor.Comment> content) {
            }

            @Override
            public void onFailure(Failture failture) {
                if (isAdded()) {
                }
            }
        });
    }

    /**
     * Caches one comment row's views. It keeps the bound comment so that tapping the avatar opens
     * that commenter through IMUIUtils.jumpDratera.
     */
    private class Holder implements View.OnClickListener {
        private ImageView professor_item_avator;
        private TextView professor_item_name;
        private TextView professor_item_approve;
        private TextView comment_item_time;
        private ViewGroup professor_item_appraise_layout;
        private TextView comment_item_content;
        private Professor.Comment comment;

        public Holder(View convertView) {
            professor_item_avator = (ImageView) convertView.findViewById(R.id.professor_item_avator);
            professor_item_name = (TextView) convertView.findViewById(R.id.professor_item_name);
            professor_item_approve = (TextView) convertView.findViewById(R.id.professor_item_approve);
            comment_item_time = (TextView) convertView.findViewById(R.id.comment_item_time);
            professor_item_appraise_layout = (ViewGroup) convertView.findViewById(R.id.professor_item_appraise_layout);
            comment_item_content = (TextView) convertView.findViewById(R.id.comment_item_content);
            professor_item_avator.setOnClickListener(this);
        }

        public void fill(Professor.Comment item) {
            this.comment = item;
            // The avatar URL is stored as the view's tag before loadImage is called with
            // R.drawable.defaultavatar90.
            professor_item_avator.setTag(comment.avatar_url);
            com.dratera.lib.imageloader.ImageLoader.loadImage(professor_item_avator, R.drawable.defaultavatar90);
            professor_item_name.setText(comment.name);
            professor_item_approve.setText(comment.profile);
            comment_item_time.setText(comment.time);
            // Rounds comment.value half up, so 3.5 becomes 4 and 2.4 becomes 2, and passes that
            // number with 5 to ProfessorListAdapterV2.adjustStars.
            ProfessorListAdapterV2.adjustStars(professor_item_appraise_layout, new BigDecimal(comment.value).setScale(0,BigDecimal.ROUND_HALF_UP).intValue(), 5);
            comment_item_content.setText(comment.content);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.professor_item_avator: {
                    IMUIUtils.jumpDratera(getActivity(), comment.user_id);
                    break;
                }
            }
        }
    }

    /**
     * Holds the given list directly and uses the position as the item id.
     */
    public class CommentListAdapter extends BaseAdapter {

        List<Professor.Comment> commentList;

        public CommentListAdapter(List<Professor.Comment> commentList) {
            this.commentList = commentList;
        }

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A recycled row reuses the Holder kept in its tag, so only fill runs again for the
            // new item.
            if (convertView == null) {
                convertView = View.inflate(getActivity(),
                        R.layout.list_item_for_comment, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.fill(commentList.get(position));
            return convertView;
        }
    }
}
