/*
 * Custom title bar that inflates one layout holding two alternative headers: a plain one, and one
 * with a search text. Each header has its own left text, right text and icons. XML attributes from
 * the CommonFormLayout styleable choose which header shows and set its texts, icons and dark
 * backgrounds. The public setters then change the same views and attach click listeners. Most
 * setters reach only specific views, so a change can land on the header that is currently hidden.
 */
package com.galmevex.customctrls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmevex.R;

public class CommonTitleBar extends RelativeLayout {

    private TextView search_text_search;
    private RelativeLayout header;
    private TextView head_left_text_search;
    private RelativeLayout search_layout_search;
    private TextView head_right_text_search;
    private RelativeLayout head_right_text_search_layout;
    private TextView header_title;
    private RelativeLayout msg_layout_search;
    private ImageView red_point_search;
    private LinearLayout header_with_search;
    private TextView head_right_text;
    private LinearLayout head_right_layout;
    private RelativeLayout msg_layout;
    private TextView head_left_text;
    private ImageView red_point;
    private LinearLayout head_right_layout_search;
    private ImageView msg_img;
    private ImageView msg_img_search;
    private RelativeLayout head_right_text_layout;
    private ImageView setting_img;
    private ImageView setting_img_search;

    /**
     * Passes null attrs, so no XML attribute values apply and the layout's defaults stay.
     */
    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        head_right_text_search = findViewById(R.id.head_right_text_search);
        search_text_search = findViewById(R.id.search_text_search);
        head_left_text_search = findViewById(R.id.head_left_text_search);
        head_left_text = findViewById(R.id.head_left_text);
        header_title = findViewById(R.id.header_title);
        head_right_text = findViewById(R.id.head_right_text);
        head_right_layout_search = findViewById(R.id.head_right_layout_search);
        header_with_search = findViewById(R.id.header_with_search);
        head_right_layout = findViewById(R.id.head_right_layout);
        msg_layout_search = findViewById(R.id.msg_layout_search);
        head_right_text_search_layout = findViewById(R.id.head_right_text_search_layout);
        search_layout_search = findViewById(R.id.search_layout_search);
        msg_layout = findViewById(R.id.msg_layout);
        head_right_text_layout = findViewById(R.id.head_right_text_layout);
        header = findViewById(R.id.header);
        red_point_search = findViewById(R.id.red_point_search);
        setting_img_search = findViewById(R.id.setting_img_search);
        setting_img = findViewById(R.id.setting_img);
        msg_img_search = findViewById(R.id.msg_img_search);
        msg_img = findViewById(R.id.msg_img);
        red_point = findViewById(R.id.red_point);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonFormLayout);

        // getIndexCount covers only the attributes actually given, so any attribute left unset
        // keeps the inflated layout's state instead of being reset.
        for (int j = 0, N = typedArray.getIndexCount(); j < N; ++j) {
            int attr = typedArray.getIndex(j);
            if (attr == R.styleable.CommonFormLayout_ctb00_searchHeader) {//标题栏是否为黑色主题
                // Exactly one of the two headers stays visible: true shows the search header and
                // hides the plain one, false does the reverse.
                boolean blackTheme = typedArray.getBoolean(attr, false);

                if (blackTheme) {//手动搜索黑色主题
                    header_with_search.setVisibility(View.VISIBLE);
                    header.setVisibility(View.GONE);
                } else {//白色主题
                    header_with_search.setVisibility(View.GONE);
                    header.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.CommonFormLayout_ctb04_showRightText) {
                //是否能刷新
                boolean isrefreshable = typedArray.getBoolean(attr, false);
                // Visibility is set on the container, so the right text and anything beside it
                // appear or vanish together.
                if (isrefreshable) {
                    head_right_text_layout.setVisibility(View.VISIBLE);
                } else {
                    head_right_text_layout.setVisibility(View.GONE);
                }
            } else if (attr == R.styleable.CommonFormLayout_ctb03_showMsg) {//右侧是否显示按钮
                boolean vis = typedArray.getBoolean(attr, false);
                if (vis) {
                    msg_layout.setVisibility(View.VISIBLE);
                } else {
                    msg_layout.setVisibility(View.GONE);
                }
            } else if (attr == R.styleable.CommonFormLayout_ctb06_msgIcon) {//无背景，右侧设置(请求)与消息切换
                // True shows the message icon and hides the setting icon; false does the reverse.
                boolean isSetting = typedArray.getBoolean(attr, false);
                if (isSetting) {
                    msg_img.setVisibility(View.VISIBLE);
                    setting_img.setVisibility(View.GONE);
                } else {
                    msg_img.setVisibility(View.GONE);
                    setting_img.setVisibility(View.VISIBLE);
                }
            } else if (attr == R.styleable.CommonFormLayout_ctb15_searchText) {//有背景搜索框提示
                search_text_search.setText(typedArray.getText(attr));
            } else if (attr == R.styleable.CommonFormLayout_ctb05_rightText) {//无背景，右侧刷新标题内容
                head_right_text.setText(typedArray.getText(attr));
            } else if (attr == R.styleable.CommonFormLayout_ctb08_title) {//无背景，标题内容
                // ctb08_title and ctb16_titleText both write header_title; when both are set, the
                // one handled later wins.
                header_title.setText(typedArray.getText(attr));
            } else if (attr == R.styleable.CommonFormLayout_ctb16_titleText) {//title
                header_title.setText(typedArray.getText(attr));
            } else if (attr == R.styleable.CommonFormLayout_ctb15_searchText) {
                header_title.setText(typedArray.getText(attr));
            } else if (attr == R.styleable.CommonFormLayout_ctb01_searchHeaderDark) {
                boolean isheader = typedArray.getBoolean(attr, false);
                // Only true changes the background; false leaves whatever the layout defines.
                if (isheader) {
                    header_with_search.setBackgroundResource(R.color.a_black_1);
                }
            } else if (attr == R.styleable.CommonFormLayout_ctb02_headerDark) {
                boolean chatheader = typedArray.getBoolean(attr, false);
                if (chatheader) {
                    header.setBackgroundResource(R.color.black_8);
                }
            } else if (attr == R.styleable.CommonFormLayout_ctb10_searchLeftIcon) {
                Drawable drawable = typedArray.getDrawable(attr);
                head_left_text_search.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (attr == R.styleable.CommonFormLayout_ctb13_rightTextIcon) {//右侧文字资源
                Drawable drawable = typedArray.getDrawable(attr);
                head_right_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (attr == R.styleable.CommonFormLayout_ctb07_leftIcon) {
                Drawable drawable = typedArray.getDrawable(attr);
                // ctb07_leftIcon and ctb09_leftIconAlt set the same left drawable, so the one
                // handled later overrides the other.
                head_left_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (attr == R.styleable.CommonFormLayout_ctb09_leftIconAlt) {
                Drawable drawable = typedArray.getDrawable(attr);
                head_left_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (attr == R.styleable.CommonFormLayout_ctb12_settingIcon) {//设置右侧图片
                Drawable drawable = typedArray.getDrawable(attr);
                setting_img.setImageDrawable(drawable);
            }
        }
        // Releases the array, so nothing can be read from it afterwards.
        typedArray.recycle();
    }

    public void setLeftImage(int resId) {
        // Changes head_left_text only; the left icon of the search header is set only through the
        // ctb10 attribute.
        setLeftImage(getResources().getDrawable(resId));
    }

    public void setLeftImage(Drawable drawable) {
        head_left_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setRightImage(int resId) {
        setRightImage(getResources().getDrawable(resId));
    }

    public void setRightImage(Drawable drawable) {
        // The icon goes on the search header's right text, and msg_layout_search is hidden so the
        // icon takes the place of that message area.
        head_right_text_search.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        msg_layout_search.setVisibility(GONE);
    }

    public void setTitleText(int resId) {
        setTitleText(getResources().getString(resId));
    }

    public void setTitleText(String title) {
        // Writes header_title only; the search text keeps its own content and hint.
        header_title.setText(title);
    }

    public void setRefreshText(String text) {
        // Changes head_right_text, whose container is shown or hidden by ctb04_showRightText.
        head_right_text.setText(text);
    }

    public void setRefreshTextColor(int color) {
        head_right_text.setTextColor(color);
    }

    public CharSequence getTitleText() {
        return header_title.getText();
    }

    public void setTitleTextColor(int color) {
        header_title.setTextColor(color);
    }

    /**
     * The watcher fires whenever the search text's content changes, including programmatic setText
     * calls.
     */
    public void addTextChangedListener(TextWatcher textChangedListener){
        search_text_search.addTextChangedListener(textChangedListener);
    }
    public void setContentTextHintColor(int color){

        search_text_search.setHintTextColor(color);
    }
    public void setHintText(int resId){
        setHintText(getResources().getString(resId));
    }
    public void setHintText(String text){
        // setContentTextHint sets the same hint, so the call made last decides what shows.
        search_text_search.setHint(text);
    }

    public void setTitleTextStyleBold() {

        // Fake bold thickens the strokes of the current typeface instead of switching to a bold
        // font.
        header_title.getPaint().setFakeBoldText(true);
    }
    public void setContentTextStyleBold() {

        search_text_search.getPaint().setFakeBoldText(true);
    }

    public void setContentTextClickListener(OnClickListener onClickListener) {
        search_text_search.setOnClickListener(onClickListener);
    }

    public void setLeftTextClickListener(OnClickListener onClickListener) {
        head_left_text.setOnClickListener(onClickListener);
    }

    public void setSearchLeftTextClickListener(OnClickListener onClickListener) {
        head_left_text_search.setOnClickListener(onClickListener);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        head_right_text_search.setOnClickListener(onClickListener);
    }

    public void setRefreshClickListener(OnClickListener onClickListener) {
        // Attached to the container, so the whole right-text area responds, not only the text
        // itself.
        head_right_text_layout.setOnClickListener(onClickListener);
    }

    public void setRightStyleClickListener(OnClickListener onClickListener) {
        // Targets msg_layout; the search header's right text takes its listener through
        // setRightClickListener instead.
        msg_layout.setOnClickListener(onClickListener);
    }


    public void setTitleTextSize(int size) {
        // The size is read as sp, so 18 becomes 18sp, scaled by the user's font setting.
        header_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    public void setContentTextSize(int size) {
        search_text_search.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Exposes the search text view for changes the setters do not cover.
     */
    public TextView getSearch_text_search() {
        return search_text_search;
    }

    public void setRootViewBackgroundDrawable(Drawable drawable) {

        // Sets only the plain header's background, unlike setRootViewBackgroundColor, which
        // colours both headers.
        findViewById(R.id.header).setBackgroundDrawable(drawable);
    }

    public void setRootViewBackgroundColor(int color){
        header.setBackgroundColor(color);
        header_with_search.setBackgroundColor(color);
    }

    public void setContentTextHint(String hint)
    {
        search_text_search.setHint(hint);
    }

}
